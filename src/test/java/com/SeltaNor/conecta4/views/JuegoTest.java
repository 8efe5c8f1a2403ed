/*
 * Plays Conecta4Activity's JuegoView through real touch and key events while its game loop runs on
 * its own thread, which starts once Superficie reports the surface created. Private fields are
 * read by reflection through campo. Because the loop works apart from the test thread, each step
 * polls with espera until the board count, the fall animation flag or the thread state shows it is
 * done. JuegoView.STATE and Jugador.turno are static, so the loop must be stopped before another
 * one starts. Timed work such as the CPU's move and the interstitial is pushed along with idle on
 * the main looper's virtual clock.
 */
package com.seltaNor.conecta4.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.seltaNor.GraphUtil.conecta4.HBitmap;
import com.seltaNor.conecta4.IncDec_Vector;
import com.seltaNor.conecta4.Jugador;
import com.seltaNor.conecta4.R;
import com.seltaNor.conecta4.Superficie;
import com.seltaNor.conecta4.actividades.Conecta4Activity;
import com.seltaNor.conecta4.panel.Cuadro;
import com.seltaNor.conecta4.panel.PanelConecta4;
import com.seltaNor.conecta4.tipos.TipoFicha;
import com.seltaNor.conecta4.tipos.TipoJugador;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The game screen, opened as MenuView opens it and played with touches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Superficie.class)
public class JuegoTest {

	private Conecta4Activity actividad;
	private JuegoView juego;

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.seltaNor.conecta4_preferences", Context.MODE_PRIVATE);
	}

	private void abre(int jugadores) {
		// A second open in one test first stops the running loop, so two loops never share the
		// static state.
		if (juego != null)
			para();
		// The Jugadores extra selects one player against the CPU or two players.
		actividad = Robolectric.buildActivity(Conecta4Activity.class, new Intent().putExtra("Jugadores", jugadores)).setup().get();
		juego = actividad.findViewById(R.id.juegoView1);
		Superficie.creaSuperficie(juego);
	}

	@After
	public void para() {
		juego.onPause();
		// Waits for the loop thread to end after onPause, so it cannot touch the static state of
		// the next game.
		espera(() -> !((Thread) campo("gameloop")).isAlive());
	}

	private <T> T campo(String nombre) {
		return ReflectionHelpers.getField(juego, nombre);
	}

	private PanelConecta4 p() {
		return campo("p");
	}

	private void toca(int accion, float x, float y) {
		juego.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, x, y, 0));
	}

	/**
	 * Waits, as a player would, until the loop has stopped itself where it does so: a touch that
	 * comes while it is stopping is not seen by the loop.
	 */
	private void quieto() {
		// The loop counts as settled once its thread has stopped, the game is over, turnos is
		// non-zero or the CPU is to play.
		espera(() -> !((Thread) campo("gameloop")).isAlive() || JuegoView.STATE.finpartida
				|| JuegoView.STATE.turnos != 0 || ((Jugador) campo("jugador")).getTipo() == TipoJugador.CPU);
	}

	private void tocaColumna(int columna) {
		int padX = campo("padX"), t = campo("tamcasilla"), padY = campo("padY");
		quieto();
		// Touches the centre of the column, one cell below the top padding; with padX 10 and
		// tamcasilla 40, for example, column 2 is touched at x 110.
		toca(MotionEvent.ACTION_DOWN, padX + columna * t + t / 2f, padY + t);
		quieto();
		toca(MotionEvent.ACTION_UP, padX + columna * t + t / 2f, padY + t);
	}

	private static void espera(BooleanSupplier condicion) {
		for (int i = 0; !condicion.getAsBoolean(); i++) {
			// Polls every 2 ms and gives up with "no llega" after 10000 tries, at least 20
			// seconds.
			assertTrue("no llega", i < 10000);
			try { Thread.sleep(2); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}

	/** Drops a disc in each column given, waiting for each to land. */
	private void tira(int... columnas) {
		for (int c : columnas) {
			int n = p().getOcupados();
			tocaColumna(c);
			// A drop counts as landed once one more cell is filled and the fall animation has
			// ended.
			espera(() -> p().getOcupados() == n + 1 && !JuegoView.STATE.animacion_caida);
		}
	}

	private void pulsa(String boton) {
		Rect r = new Rect(((HBitmap) campo(boton)).getDimensiones());
		toca(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		toca(MotionEvent.ACTION_UP, r.centerX(), r.centerY());
	}

	private String banner() {
		// The banner is the vganador text object's current string, read from its private field.
		return ReflectionHelpers.getField(campo("vganador"), "texto");
	}

	private int marcador(int i) {
		// Games won so far by player i, 1 or 2.
		return ((IncDec_Vector) campo("contadorPartidas")).getValue(i);
	}

	private long vibrado() {
		// Total milliseconds the shadowed vibrator has been asked to vibrate.
		return shadowOf((Vibrator) actividad.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	private boolean sono(int sonido) {
		// Whether the activity's SoundManager pool has played the given raw resource.
		SoundPool pool = ReflectionHelpers.getField(actividad.getSoundManager(), "mSoundPool");
		return shadowOf(pool).wasResourcePlayed(sonido);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Player 1 (CRUZ) wins across the bottom row, player 2 holding the row above. */
	private void ganaJugador1() {
		// Moves alternate from player 1, so its discs land in columns 0 to 3 of the bottom row and
		// player 2's in columns 0 to 2 of the row above.
		tira(0, 0, 1, 1, 2, 2, 3);
	}

	@Test
	public void dosJugadores() {
		abre(2);
		tira(0, 0, 0, 0, 0, 0);
		assertEquals(TipoFicha.CRUZ, p().getCuadro(0, 5).valor);
		assertEquals(TipoFicha.CIRCULO, p().getCuadro(0, 4).valor);
		assertEquals(TipoFicha.CIRCULO, p().getCuadro(0, 0).valor);
		// Six drops alternate CRUZ and CIRCULO up column 0, ending with CIRCULO at the top, so it
		// is player 1's turn again.
		assertEquals(1, Jugador.turno);

		tocaColumna(0);
		// A touch on the full column starts no fall and adds nothing.
		assertFalse(JuegoView.STATE.animacion_caida);
		assertEquals(6, p().getOcupados());

		tira(1, 1, 2, 2, 3);
		// With CRUZ already at (0,5), player 1's drops in columns 1, 2 and 3 complete the bottom
		// row.
		assertEquals("Player 1 wins!", banner());
		assertEquals(1, marcador(1));
		assertEquals(0, marcador(2));

		// Neither the full column nor the win vibrated.
		assertEquals(0, vibrado());
		tocaColumna(5);
		// After the game ends, a touch on the board vibrates for 10 ms and drops nothing, so the
		// count stays at 6 plus 5, which is 11.
		assertEquals(10, vibrado());
		assertEquals(11, p().getOcupados());
	}

	@Test
	public void tableroLlenoEsEmpate() {
		abre(2);
		for (int y = 0; y < 6; y++)
			for (int x = 0; x < 7; x++)
				if (x + y > 0)
					p().SetCuadro(new Cuadro(x, y, (x / 2 + y) % 2 == 0 ? TipoFicha.CRUZ : TipoFicha.CIRCULO));
		// Every cell but (0,0) holds the engine test's pattern, and player 1's CRUZ there fills
		// the board without a line, giving a draw with no score change.
		tira(0);
		assertEquals("Draw!", banner());
		assertEquals(0, marcador(1));
		assertEquals(0, marcador(2));
	}

	@Test
	public void contraLaCpu() {
		abre(1);
		PanelConecta4 p = p();
		for (int x = 4; x < 7; x++)
			p.SetCuadro(new Cuadro(x, 5, TipoFicha.CIRCULO));
		p.SetCuadro(new Cuadro(4, 4, TipoFicha.CRUZ));
		p.SetCuadro(new Cuadro(5, 4, TipoFicha.CRUZ));
		tira(0);
		idle(500);
		// The CPU has three CIRCULO at x 4 to 6 on the bottom row; half a second of looper time
		// after the player's drop, it has not moved yet.
		assertEquals(6, p.getOcupados());

		idle(100);
		// By 600 ms it has moved, and the landing is awaited in real time because the fall runs on
		// the loop thread.
		espera(() -> p.getOcupados() == 7 && !JuegoView.STATE.animacion_caida);
		assertEquals(TipoFicha.CIRCULO, p.getCuadro(3, 5).valor);
		assertEquals("CPU wins!", banner());
		assertEquals(1, marcador(2));
		// The CPU completes the row at (3,5) and wins, and the wow sound plays.
		assertTrue(sono(R.raw.wow));
	}

	@Test
	public void deshacer() {
		abre(1);
		tira(3);
		pulsa("bundo");
		// Undo does nothing while the CPU's reply is still pending.
		assertEquals(1, p().getOcupados());

		idle(600);
		espera(() -> p().getOcupados() == 2 && !JuegoView.STATE.animacion_caida);
		pulsa("bundo");
		assertEquals(0, p().getOcupados());
		// Once the CPU has replied, one undo removes both discs and gives the turn back to player
		// 1.
		assertEquals(1, Jugador.turno);

		abre(2);
		ganaJugador1();
		pulsa("bundo");
		assertEquals(0, marcador(1));
		// Undoing the winning drop removes it and its point, leaving six discs, and the game goes
		// on.
		assertEquals(6, p().getOcupados());
		tira(4);
		assertEquals(TipoFicha.CRUZ, p().getCuadro(4, 5).valor);
		// Player 1 drops again after the undo, so turno moves to 2.
		assertEquals(2, Jugador.turno);
	}

	@Test
	public void nuevaPartida() {
		prefs().edit().putBoolean("bloqnew", true).commit();
		abre(2);
		tira(6, 6);
		pulsa("bnew");
		// With bloqnew set, the new game button is ignored while a game is in progress.
		assertEquals(2, p().getOcupados());

		ganaJugador1();
		pulsa("bnew");
		assertEquals(0, p().getOcupados());
		// After a finished game, the button clears the board and keeps the score.
		assertEquals(1, marcador(1));
		tira(3);
		// The next game's first disc is CIRCULO, so player 1 does not open it.
		assertEquals(TipoFicha.CIRCULO, p().getCuadro(3, 5).valor);
		// The ignored press did not vibrate either.
		assertEquals(0, vibrado());
	}

	@Test
	public void nuevaPartidaNoPermitidaVibra() {
		abre(1);
		tira(3);
		pulsa("bnew");
		// Against the CPU, pressing new game mid-game vibrates for 10 ms and clears nothing; the
		// CPU has not replied because the looper was not advanced.
		assertEquals(10, vibrado());
		assertEquals(1, p().getOcupados());
	}

	@Test
	public void salir() {
		abre(2);
		juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(actividad.getString(R.string.mensaje_abandonar), shadowOf(d).getMessage().toString());
		// Back asks for confirmation; the negative button closes the dialog and the game stays
		// open.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(d.isShowing());
		assertFalse(actividad.isFinishing());

		pulsa("bback");
		AlertDialog d2 = ShadowAlertDialog.getLatestAlertDialog();
		// The bback button raises a fresh dialog, and its positive button ends the activity.
		assertNotSame(d, d2);
		d2.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(actividad.isFinishing());
	}

	@Test
	public void salirTrasLaPartida() {
		abre(2);
		ganaJugador1();
		juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Once the game is over, back finishes the activity at once with no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(actividad.isFinishing());
	}

	@Test
	public void sonido() {
		abre(2);
		ganaJugador1();
		assertTrue(sono(R.raw.golpe));
		assertTrue(sono(R.raw.fallo));
		// A game between two people plays golpe and fallo but not wow.
		assertFalse(sono(R.raw.wow));

		pulsa("bsonido");
		assertTrue(sono(R.raw.boton));
		// The sound button still plays its own sound, then mutes and stores sonido as false.
		assertFalse(prefs().getBoolean("sonido", true));
		SoundPool pool = ReflectionHelpers.getField(actividad.getSoundManager(), "mSoundPool");
		shadowOf(pool).clearPlayed();
		pulsa("bnew");
		tira(3);
		assertFalse(sono(R.raw.boton));
		// While muted, neither buttons nor drops play anything.
		assertFalse(sono(R.raw.golpe));

		abre(2);
		tira(3);
		// A new activity reads the stored setting and stays silent.
		assertFalse(sono(R.raw.golpe));
	}

	private int rejilla() {
		// Identifies the drawable resource the grid bitmap was decoded from.
		return shadowOf(((HBitmap) campo("cuadricula")).getBitmap()).getCreatedFromResId();
	}

	@Test
	public void cuadricula() {
		abre(2);
		assertEquals(R.drawable.cuadriculahd, rejilla());
		pulsa("bcp");
		// Each press of bcp advances the stored cuadriculabitmap index and swaps the grid
		// drawable; the stored value is awaited rather than assumed written when the press
		// returns.
		espera(() -> prefs().getInt("cuadriculabitmap", 2) == 3);
		assertEquals(R.drawable.cuadriculahd4, rejilla());
		pulsa("bcp");
		espera(() -> prefs().getInt("cuadriculabitmap", 2) == 4);
		assertEquals(R.drawable.cuadriculahd5, rejilla());

		abre(2);
		// A reopened game keeps the last grid chosen.
		assertEquals(R.drawable.cuadriculahd5, rejilla());
	}

	@Test
	public void opciones() {
		prefs().edit().putString("xcolor", "5").putString("ocolor", "9").putString("nombre1", "Ana")
				.putString("nombre2", "Luis").putBoolean("ultimo", true).putBoolean("cuadricula", true)
				.putBoolean("fondo", true).commit();
		abre(2);
		tira(0, 1, 0);
		espera(() -> !((Thread) campo("gameloop")).isAlive());
		// The last frame drawn before the loop stopped holds the settled board.
		String cuadro = shadowOf(Superficie.ultimoLienzo(juego)).getDescription();
		assertTrue(cuadro.contains("drawable/c104"));
		assertTrue(cuadro.contains("drawable/c108"));
		// With these options the frame includes the c104 and c108 drawables and centro twice, and
		// draws no grid, cp or fnd1 image.
		assertEquals(2, cuadro.split("drawable/centro").length - 1);
		assertFalse(cuadro.contains("cuadriculahd"));
		assertFalse(cuadro.contains("drawable/cp"));
		assertFalse(cuadro.contains("fnd1"));
		ShadowCanvas lienzo = shadowOf(Superficie.ultimoLienzo(juego));
		// Exactly two texts are drawn, both in the white that HSimpleText starts with.
		assertEquals(2, lienzo.getTextHistoryCount());
		for (int i = 0; i < 2; i++)
			assertEquals(Color.WHITE, lienzo.getDrawnTextEvent(i).paint.getColor());

		tira(1, 0, 1, 2, 1);
		// Player 2 gets four down column 1, and the banner carries the stored second name.
		assertEquals("Luis wins!", banner());
	}

	@Test
	public void intersticialTrasLaPartida() {
		abre(2);
		ganaJugador1();
		idle(999);
		// The interstitial timestamp stays 0 until 1000 ms of looper time after the win and is set
		// at exactly that point.
		assertEquals(0L, (long) ReflectionHelpers.getField(actividad, "lastLapInterstitial"));
		idle(1);
		assertNotEquals(0L, (long) ReflectionHelpers.getField(actividad, "lastLapInterstitial"));
		// No dialog appears, and a new game can still be started.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		pulsa("bnew");
		assertEquals(0, p().getOcupados());
	}
}
