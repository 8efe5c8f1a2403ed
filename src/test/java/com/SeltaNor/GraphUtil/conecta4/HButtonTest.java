/*
 * Checks how HButton and HCheckButton react to touches fed straight into procesaEventos, under
 * Robolectric with the app's real drawables. A press grows, shrinks or darkens the button, and a
 * release or a move out undoes it. Each test's buttons sit at the rect (50,50,150,150), and their
 * click listener appends the event's action code to the shared vistos buffer, so the expected
 * strings read as sequences of actions.
 */
package com.seltaNor.GraphUtil.conecta4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.seltaNor.conecta4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HButtonTest {

	/**
	 * Action codes the listener saw, in order: 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE.
	 */
	private final StringBuilder vistos = new StringBuilder();

	private HButton boton(HButton.hoverMode modo) {
		HButton b = new HButton(RuntimeEnvironment.getApplication().getResources(), R.drawable.onep, null, modo);
		b.setDimensiones(50, 50, 150, 150);
		b.setOnHBClickListener((h, m) -> vistos.append(m.getAction()));
		return b;
	}

	/**
	 * Builds a bare event at (x, y) with zero down time, event time and meta state, and hands it
	 * to the button with no view dispatch in between.
	 */
	private static void toca(HButton b, int accion, int x, int y) {
		b.procesaEventos(MotionEvent.obtain(0, 0, accion, x, y, 0));
	}

	@Test
	public void crecePulsadoYVuelveAlSoltarOAlSalir() {
		HButton b = boton(HButton.hoverMode.Bigger);
		toca(b, MotionEvent.ACTION_DOWN, 100, 100);
		// Bigger moves left and top out by 9 and right and bottom out by 5, so the 100-pixel
		// square becomes 114 across.
		assertEquals(new Rect(41, 41, 155, 155), b.getDimensiones());
		toca(b, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(new Rect(50, 50, 150, 150), b.getDimensiones());

		toca(b, MotionEvent.ACTION_DOWN, 100, 100);
		toca(b, MotionEvent.ACTION_MOVE, 300, 300);
		assertEquals(new Rect(50, 50, 150, 150), b.getDimensiones());
		toca(b, MotionEvent.ACTION_UP, 300, 300);
		// Only the two presses and the first release reach the listener; the move out of the rect
		// and the release outside it are not reported, giving "010".
		assertEquals("010", vistos.toString());

		HButton s = boton(HButton.hoverMode.Smaller);
		// A move inside the rect counts as hovering even with no down before it; Smaller moves
		// left and top in by 9 and right and bottom in by 5, 86 across.
		toca(s, MotionEvent.ACTION_MOVE, 100, 100);
		assertEquals(new Rect(59, 59, 145, 145), s.getDimensiones());
	}

	@Test
	public void oscurecePulsadoYVuelveAlSoltarOAlSalir() {
		HButton b = boton(HButton.hoverMode.Darker);
		toca(b, MotionEvent.ACTION_DOWN, 100, 100);
		// Darker changes only the paint's colour filter, which is set while pressed and cleared on
		// release or on leaving, and leaves the rect alone.
		assertNotNull(b.p.getColorFilter());
		assertEquals(new Rect(50, 50, 150, 150), b.getDimensiones());
		toca(b, MotionEvent.ACTION_UP, 100, 100);
		assertNull(b.p.getColorFilter());
		toca(b, MotionEvent.ACTION_DOWN, 100, 100);
		toca(b, MotionEvent.ACTION_MOVE, 10, 10);
		assertNull(b.p.getColorFilter());
		assertEquals("01", vistos.substring(0, 2));
	}

	@Test
	public void desactivadoNoAtiende() {
		HButton b = boton(HButton.hoverMode.Bigger);
		b.setDesactivado(true);
		// Disabling drops the alpha to 100; while disabled there are no listener calls and no
		// resizing, and enabling again restores both.
		assertEquals(100, b.getAlpha());
		toca(b, MotionEvent.ACTION_DOWN, 100, 100);
		toca(b, MotionEvent.ACTION_UP, 100, 100);
		assertEquals("", vistos.toString());
		assertEquals(new Rect(50, 50, 150, 150), b.getDimensiones());
		b.setDesactivado(false);
		toca(b, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals("0", vistos.toString());
	}

	@Test
	public void casillaCambiaAlSoltar() {
		HCheckButton c = new HCheckButton(RuntimeEnvironment.getApplication().getResources(), R.drawable.sound_u,
				R.drawable.sound_c, null, HButton.hoverMode.Smaller);
		c.setDimensiones(50, 50, 150, 150);
		c.setOnHBClickListener((h, m) -> vistos.append(m.getAction()).append(((HCheckButton) h).Checked() ? "+" : "-"));
		Bitmap normal = c.getBitmap();
		toca(c, MotionEvent.ACTION_DOWN, 100, 100);
		assertFalse(c.Checked());
		toca(c, MotionEvent.ACTION_UP, 100, 100);
		assertTrue(c.Checked());
		assertNotSame(normal, c.getBitmap());
		toca(c, MotionEvent.ACTION_DOWN, 100, 100);
		toca(c, MotionEvent.ACTION_UP, 100, 100);
		assertFalse(c.Checked());
		assertSame(normal, c.getBitmap());
		// Down leaves the state alone and up flips it before the listener runs, so the pairs read
		// 0-, 1+, 0+, 1-; the bitmap follows the state and returns to the very same unchecked
		// object.
		assertEquals("0-1+0+1-", vistos.toString());
		c.setChecked(true);
		c.setChecked(true);
		c.setChecked(false);
		// Setting the same state twice and then clearing it still ends on the original unchecked
		// bitmap.
		assertSame(normal, c.getBitmap());
	}

	@Test
	public void rotarGiraSobreElPivote() {
		Canvas lienzo = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		boton(HButton.hoverMode.Bigger).rotar(lienzo, 90, 100, 100);
		// The shadow canvas description records the angle and pivot that rotar applied.
		assertTrue(shadowOf(lienzo).getDescription().contains("rotate 90.0 100.0 100.0"));
	}
}
