/*
 * Declares the operations of a game board made of Cuadro squares, each holding a TipoFicha value:
 * placing and removing pieces, reading single squares, and collecting lines of squares by
 * direction (horizontal, vertical and the two diagonals), neighbours and random picks.
 * PanelConecta4 relies on this contract to keep per-column fill counts and to find the free square
 * of a column.
 */
package com.seltaNor.conecta4.panel;

import com.seltaNor.conecta4.tipos.TipoFicha;
import com.seltaNor.conecta4.tipos.TipoVector;

import java.util.List;

public interface PanelI {

	public abstract boolean panelLleno();

	/**
	 * PanelConecta4.removeLast calls this with null just before removing, so it can read the
	 * column of the square about to be taken out.
	 */
	public abstract Cuadro getUltimoCuadro(TipoFicha valor);

	/**
	 * Returns whether a square was actually removed; PanelConecta4 decrements its column count
	 * only when this is true.
	 */
	public abstract boolean removeLast();

	public abstract void SetCuadro(Cuadro c);

	public abstract TipoFicha getValorCuadro(Cuadro c);

	public abstract Panel getPanel();

	public abstract List<Cuadro> GetAdyacentes(Cuadro c, TipoFicha tipo);

	public abstract List<Cuadro> getCuadroAdyacente_Y(Cuadro c, TipoFicha tipo);

	public abstract List<Cuadro> getCuadroAdyacente_X(Cuadro c, TipoFicha tipo);

	public abstract List<Cuadro> getCuadroAdyacente_D(Cuadro c, TipoFicha tipo);

	public abstract Cuadro getCuadroAdyacenteRND(Cuadro c, TipoFicha tipo);

	public abstract Cuadro getCuadro(int x, int y);

	public abstract Cuadro getCuadro(int x);

	public abstract Cuadro getCuadroRND(TipoFicha tipo);

	public abstract Cuadro getCuadroRND(TipoFicha tipo, TipoVector vector, Cuadro c);

	public abstract int getOcupados();

	public abstract void print(int c);

	public abstract List<Cuadro> getListaCuadros(TipoFicha tipo);

	/**
	 * Returns the diagonals as a VectorList, one inner list per diagonal through c.
	 */
	public abstract VectorList<Cuadro> getDiagonales(Cuadro c);

	public abstract List<Cuadro> getTipoVector(TipoVector vector, Cuadro c);

	public abstract List<Cuadro> getDiagonalID(Cuadro c);

	public abstract List<Cuadro> getDiagonalDI(Cuadro c);

	/**
	 * PanelConecta4.getCuadroLibre counts VACIA squares from the start of this list, so it expects
	 * column c.x ordered from the top row down.
	 */
	public abstract List<Cuadro> getVertical(Cuadro c);

	public abstract List<Cuadro> getHorizontal(Cuadro c);

}
