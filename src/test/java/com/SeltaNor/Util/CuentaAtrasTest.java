/*
 * Runs CuentaAtras on Robolectric's main looper, whose clock is advanced by hand, and records each
 * listener call as a letter plus the ID 7 given at construction. The expected strings read as
 * event sequences: S start, T tick, P pause, R resume, F finish.
 */
package com.SeltaNor.Util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CuentaAtrasTest {

	private final StringBuilder sucesos = new StringBuilder();

	private CuentaAtras cuenta(int segundos) {
		CuentaAtras c = new CuentaAtras(segundos, 7);
		c.setOnCuentatrasListener(new CuentaAtrasListener() {
			public void onCuentaAtrasStart(int ID) { sucesos.append("S").append(ID); }
			public void onCuentaAtrasTick(int ID) { sucesos.append("T").append(ID); }
			public void onCuentaAtrasPause(int ID) { sucesos.append("P").append(ID); }
			public void onCuentaAtrasResume(int ID) { sucesos.append("R").append(ID); }
			public void onCuentaAtrasFinish(int ID) { sucesos.append("F").append(ID); }
		});
		return c;
	}

	private static void pasa(long ms) {
		// Runs everything on the main looper that falls due within the next ms of its virtual
		// clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void cuentaUnPasoPorSegundo() {
		CuentaAtras c = cuenta(3);
		c.start();
		assertEquals("S7", sucesos.toString());
		pasa(1000);
		assertEquals(2, c.getContador());
		pasa(2000);
		// Three seconds give three ticks, taking the counter from 3 through 2 and 1 to 0, and then
		// the finish.
		assertEquals("S7T7T7T7F7", sucesos.toString());
		assertTrue(c.ready());
		c.start();
		// A finished countdown can be started again and announces a new start.
		assertEquals("S7T7T7T7F7S7", sucesos.toString());
	}

	@Test
	public void pausaYSigueDondeEstaba() {
		CuentaAtras c = cuenta(3);
		c.start();
		pasa(1000);
		c.pause();
		pasa(5000);
		// Five paused seconds tick nothing; resume carries on from 2, so two more seconds reach
		// the finish.
		assertEquals(2, c.getContador());
		assertFalse(c.ready());
		c.resume();
		pasa(2000);
		assertEquals("S7T7P7R7T7T7F7", sucesos.toString());
	}

	@Test
	public void cancelarTerminaEnElActo() {
		CuentaAtras c = cuenta(10);
		c.start();
		pasa(1000);
		c.cancel();
		pasa(0);
		// Cancel at counter 9 gives one more tick and the finish without waiting out the remaining
		// nine seconds, and leaves the countdown ready.
		assertEquals("S7T7T7F7", sucesos.toString());
		assertTrue(c.ready());
	}

	@Test
	public void rechazaCambiosEnMarchaYCuentasNegativas() {
		CuentaAtras c = cuenta(3);
		c.start();
		pasa(1000);
		// Changing the length while running throws IllegalStateException; a negative length throws
		// IllegalArgumentException at construction.
		assertThrows(IllegalStateException.class, () -> c.setSegundos(5));
		assertThrows(IllegalArgumentException.class, () -> new CuentaAtras(-1, 1));
	}
}
