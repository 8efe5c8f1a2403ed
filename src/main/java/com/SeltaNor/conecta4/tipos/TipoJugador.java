package com.seltaNor.conecta4.tipos;

/**
 * Enumerado de tipo de jugador en la partida
 */
public enum TipoJugador {
	/**
	 * Who controls a player: local touch, CPU or Bluetooth.
	 */
	HUMANO,CPU,BLUETOOTH
}
