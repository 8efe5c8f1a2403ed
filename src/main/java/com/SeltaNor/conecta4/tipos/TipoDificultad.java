package com.seltaNor.conecta4.tipos;

/**
 * Enumerado de tipo de dificultad de los jugadores contra la CPU
 */
public enum TipoDificultad {
	/**
	 * Ordered from easiest to hardest, which ordinal() follows.
	 */
	FACIL,MEDIO,EXPERTO
}
