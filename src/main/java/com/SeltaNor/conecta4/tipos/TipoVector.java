package com.seltaNor.conecta4.tipos;

/**
 * Enumerado de orientación para los vectores en el panel del juego.
 */
public enum TipoVector {
	/**
	 * DIAGONALID and DIAGONALDI pair with getDiagonalID and getDiagonalDI.
	 */
	HORIZONTAL,VERTICAL,DIAGONALID,DIAGONALDI
}
