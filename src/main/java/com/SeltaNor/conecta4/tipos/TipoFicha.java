package com.seltaNor.conecta4.tipos;

/**
 * Enumerado de tipo de ficha en el juego del Conecta 4
 */
public enum TipoFicha {
	/**
	 * ANY and VACIA are not pieces; ANY is set on query squares.
	 */
	CRUZ,CIRCULO,VACIA,ANY
}
