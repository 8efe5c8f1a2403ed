/*
 * Exercises Conecta4_Engine on a bare PanelConecta4 whose cells are written directly with
 * SetCuadro, even where the column below is empty, so any position can be set up in one go. The
 * board is 7 columns by 6 rows with y 5 at the bottom. Player 1 is a human with CRUZ and player 2
 * the CPU with CIRCULO. Jugador.turno is static and is set before each engine call.
 */
package com.seltaNor.conecta4;

import static org.junit.Assert.*;

import com.seltaNor.conecta4.panel.Cuadro;
import com.seltaNor.conecta4.panel.PanelConecta4;
import com.seltaNor.conecta4.tipos.TipoDificultad;
import com.seltaNor.conecta4.tipos.TipoFicha;
import com.seltaNor.conecta4.tipos.TipoJugador;

import org.junit.Test;

public class Conecta4_EngineTest {

	private PanelConecta4 p;
	private Conecta4_Engine motor;

	private void nuevo(TipoDificultad nivel) {
		nuevo(nivel, 4);
	}

	private void nuevo(TipoDificultad nivel, int match) {
		p = new PanelConecta4();
		// The second argument is the run length that wins: 4 unless a test asks otherwise.
		motor = new Conecta4_Engine(p, match, nivel);
		motor.setJugadores(new Jugador("A", TipoJugador.HUMANO, TipoFicha.CRUZ),
				new Jugador("CPU", TipoJugador.CPU, TipoFicha.CIRCULO));
	}

	/** Puts f on each (x, y) pair given. */
	private void pon(TipoFicha f, int... xy) {
		for (int i = 0; i < xy.length; i += 2)
			p.SetCuadro(new Cuadro(xy[i], xy[i + 1], f));
	}

	/** The engine's verdict after player 1's (CRUZ) last move. */
	private Conecta4_Engine.Ganador trasJugada() {
		Jugador.turno = 1;
		return motor.ActualizaEstado();
	}

	@Test
	public void cuatroEnRayaEnCadaDireccionYNoConTres() {
		int[][] lineas = {
				{ 0, 5, 1, 5, 2, 5, 3, 5 }, // horizontal
				{ 2, 5, 2, 4, 2, 3, 2, 2 }, // vertical
				{ 0, 2, 1, 3, 2, 4, 3, 5 }, // diagonal down to the right
				{ 3, 2, 2, 3, 1, 4, 0, 5 } }; // diagonal down to the left
		for (int[] linea : lineas) {
			nuevo(TipoDificultad.EXPERTO);
			pon(TipoFicha.CIRCULO, 6, 5);
			// copyOf keeps the first six numbers, which are the line's first three cells and must
			// not win yet.
			pon(TipoFicha.CRUZ, java.util.Arrays.copyOf(linea, 6));
			assertNull(trasJugada());
			pon(TipoFicha.CRUZ, linea[6], linea[7]);
			Conecta4_Engine.Ganador g = trasJugada();
			assertEquals(TipoFicha.CRUZ, g.FichaGanadora);
			// The verdict names the winning disc and the four cells of the run.
			assertEquals(4, g.lcontiguas.size());
		}
	}

	@Test
	public void tableroLlenoSinRayaEsEmpate() {
		nuevo(TipoDificultad.EXPERTO);
		for (int y = 0; y < 6; y++)
			for (int x = 0; x < 7; x++)
				pon((x / 2 + y) % 2 == 0 ? TipoFicha.CRUZ : TipoFicha.CIRCULO, x, y);
		assertEquals(TipoFicha.ANY, trasJugada().FichaGanadora);
	}

	/** The CPU's (CIRCULO) move after player 1's last one. */
	private Cuadro jugadaCpu() {
		trasJugada();
		// After the verdict on player 1's move, turno 2 makes the engine choose a move for the
		// CPU.
		Jugador.turno = 2;
		return motor.obtenerMovimiento();
	}

	@Test
	public void laCpuCompletaSuRayaEnTodoNivel() {
		for (TipoDificultad nivel : TipoDificultad.values()) {
			nuevo(nivel);
			pon(TipoFicha.CIRCULO, 4, 5, 5, 5, 6, 5);
			pon(TipoFicha.CRUZ, 4, 4, 5, 4, 0, 5);
			Cuadro c = jugadaCpu();
			// With three of its own at x 4 to 6 on the bottom row, every level plays (3,5) to make
			// four.
			assertEquals(nivel.toString(), 3, c.x);
			assertEquals(5, c.y);
		}
	}

	@Test
	public void conTresLaCpuVeSuRayaTrasUnaFichaAjena() {
		// Each level is tried five times, so a move that varied between runs would show up.
		for (TipoDificultad nivel : TipoDificultad.values())
			for (int vez = 0; vez < 5; vez++) {
				nuevo(nivel, 3);
				pon(TipoFicha.CRUZ, 3, 5);
				pon(TipoFicha.CIRCULO, 4, 5, 5, 5);
				Cuadro c = jugadaCpu();
				// With three to win, the CRUZ disc at x 3 closes the left side, so (6,5) is the
				// only winning cell.
				assertEquals(nivel.toString(), 6, c.x);
				assertEquals(5, c.y);
			}
	}

	@Test
	public void laCpuCortaElTresDelJugadorSalvoEnFacil() {
		for (TipoDificultad nivel : TipoDificultad.values()) {
			nuevo(nivel);
			pon(TipoFicha.CIRCULO, 0, 4, 1, 4);
			pon(TipoFicha.CRUZ, 0, 5, 1, 5, 2, 5);
			Cuadro c = jugadaCpu();
			if (nivel == TipoDificultad.FACIL) {
				assertEquals(2, c.x);
				// FACIL plays (2,4) beside its own two on row 4, a cell made playable by the CRUZ
				// at (2,5), instead of blocking.
				assertEquals(4, c.y);
			} else {
				// Every other level blocks the player's three on the bottom row at (3,5).
				assertEquals(nivel.toString(), 3, c.x);
				assertEquals(5, c.y);
			}
		}
	}
}
