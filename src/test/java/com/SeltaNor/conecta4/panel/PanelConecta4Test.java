/*
 * Checks PanelConecta4's rules on a 7 by 6 board whose bottom row is y 5. A drop is valid only on
 * the bottom row or on a disc, and a full column refuses drops. removeLast undoes the latest disc,
 * getCuadroRND picks random cells along a line, and SetCuadro rejects cells off the board or
 * marked ANY.
 */
package com.seltaNor.conecta4.panel;

import static org.junit.Assert.*;

import com.seltaNor.conecta4.tipos.TipoFicha;
import com.seltaNor.conecta4.tipos.TipoVector;

import org.junit.Test;

public class PanelConecta4Test {

	private final PanelConecta4 p = new PanelConecta4();

	@Test
	public void tiradaValidaSoloSobreElSueloOUnaFicha() {
		assertTrue(p.esTiradavalida(new Cuadro(3, 5, TipoFicha.CRUZ)));
		assertFalse(p.esTiradavalida(new Cuadro(3, 4, TipoFicha.CRUZ)));
		p.SetCuadro(new Cuadro(3, 5, TipoFicha.CRUZ));
		assertFalse(p.esTiradavalida(new Cuadro(3, 5, TipoFicha.CIRCULO)));
		assertTrue(p.esTiradavalida(new Cuadro(3, 4, TipoFicha.CIRCULO)));
		// After one disc in column 3, the next free row there is 4.
		assertEquals(4, p.getCuadroLibre(3));
	}

	@Test
	public void columnaLlena() {
		for (int y = 5; y >= 0; y--)
			p.SetCuadro(new Cuadro(2, y, TipoFicha.CRUZ));
		assertTrue(p.columnaLlena(2));
		// A full column reports -1 as its free row, and six columns still have free cells.
		assertEquals(-1, p.getCuadroLibre(2));
		assertFalse(p.esTiradavalida(new Cuadro(2, 0, TipoFicha.CRUZ)));
		assertEquals(6, p.getLibres().size());
	}

	@Test
	public void removeLastQuitaLaUltima() {
		p.SetCuadro(new Cuadro(1, 5, TipoFicha.CRUZ));
		p.SetCuadro(new Cuadro(1, 4, TipoFicha.CIRCULO));
		assertTrue(p.removeLast());
		assertEquals(TipoFicha.VACIA, p.getCuadro(1, 4).valor);
		assertEquals(TipoFicha.CRUZ, p.getCuadro(1, 5).valor);
		assertEquals(1, p.getAltura(1));
		assertEquals(1, p.getOcupados());
		// removeLast clears (1,4) and takes back the column height, the count and the record of
		// the last CIRCULO disc.
		assertNull(p.getUltimoCuadro(TipoFicha.CIRCULO));
	}

	@Test
	public void cuadroAlAzarDeUnaLinea() {
		Cuadro c = p.getCuadro(3, 5);
		// The empty row holds no CRUZ, so asking for one gives null.
		assertNull(p.getCuadroRND(TipoFicha.CRUZ, TipoVector.HORIZONTAL, c));
		java.util.Set<Integer> columnas = new java.util.HashSet<Integer>();
		for (int i = 0; i < 50; i++)
			columnas.add(p.getCuadroRND(TipoFicha.ANY, TipoVector.HORIZONTAL, c).x);
		// If all fifty draws with ANY landed in one column, the choice would not be random.
		assertTrue(columnas.size() > 1);
	}

	@Test
	public void cuadrosFueraDeRangoOAnyNoSeEscriben() {
		Cuadro[] malos = { new Cuadro(-1, 0, TipoFicha.CRUZ), new Cuadro(7, 0, TipoFicha.CRUZ),
				new Cuadro(0, -1, TipoFicha.CRUZ), new Cuadro(0, 6, TipoFicha.CRUZ), new Cuadro(0, 5, TipoFicha.ANY) };
		for (Cuadro c : malos) {
			try {
				p.SetCuadro(c);
				fail(c.x + "," + c.y + " " + c.valor);
			} catch (IllegalArgumentException e) {
			}
		}
		// Each rejected write throws IllegalArgumentException and leaves the board empty.
		assertEquals(0, p.getOcupados());
	}
}
