/*
 * Holds a player's name, type and piece type, plus turno, a static turn number shared by all
 * players. Conecta4_Engine compares turno with 1 to choose j1, and each constructor call resets it
 * to 0.
 */
package com.seltaNor.conecta4;

import com.seltaNor.conecta4.tipos.TipoFicha;
import com.seltaNor.conecta4.tipos.TipoJugador;

public class Jugador {

	private String Nombre;
	private TipoJugador tipo;
	private TipoFicha ficha;
	public static volatile int turno;
	
	public Jugador(String nombre, TipoJugador tipo, TipoFicha ficha) {
		this.Nombre = nombre;
		this.tipo = tipo;
		this.ficha= ficha;
		turno=0;
	}
	
	
	public String getNombre() {
		return Nombre;
	}

	public void setNombre(String nombre) {
		Nombre = nombre;
	}

	public TipoJugador getTipo() {
		return tipo;
	}
	public TipoFicha getTipoficha(){
		return ficha;
	}
	public void setTipo(TipoJugador tipo) {
		this.tipo = tipo;
	}
}
