/*
 * Opens PrefsActivity over the app's default shared preferences file. It checks that each list
 * preference's summary shows the stored or chosen value as text, and that the store entries open
 * market addresses and still cope when no store app exists. It also checks that the check boxes
 * write the keys the game reads. cambia calls a preference's change listener directly and requires
 * it to accept the value, and that call is what updates the summary here.
 */
package com.seltaNor.conecta4.actividades;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.seltaNor.conecta4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The options screen, as MenuView starts it. */
@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.seltaNor.conecta4_preferences", Context.MODE_PRIVATE);
	}

	private PrefsActivity abre() {
		return Robolectric.buildActivity(PrefsActivity.class).setup().get();
	}

	/** Changes a preference as its dialog does: the listener first, then the stored value. */
	private static void cambia(Preference p, Object valor) {
		assertTrue(p.getOnPreferenceChangeListener().onPreferenceChange(p, valor));
	}

	@Test
	public void resumenesDesdeLoGuardadoYTrasUnCambio() {
		// Values are written before the activity opens, so the summaries below must come from
		// storage.
		prefs().edit().putString("xcolor", "5").putString("nivel", "0").putString("nombre1", "Ana").commit();
		PrefsActivity a = abre();
		Preference x = a.findPreference("xcolor"), o = a.findPreference("ocolor"), nivel = a.findPreference("nivel");
		// xcolor 5 reads Orange; ocolor was never stored and shows Blue.
		assertEquals("Orange", x.getSummary());
		assertEquals("Blue", o.getSummary());
		// nivel 0 reads FACIL, and a stored name is shown as it is.
		assertEquals("FACIL", nivel.getSummary());
		assertEquals("Ana", a.findPreference("nombre1").getSummary());

		// Through the listener, colour 1 maps to Red, colour 9 to White and level 2 to EXPERTO,
		// and a new name becomes its own summary.
		cambia(x, "1");
		assertEquals("Red", x.getSummary());
		cambia(o, "9");
		assertEquals("White", o.getSummary());
		cambia(nivel, "2");
		assertEquals("EXPERTO", nivel.getSummary());
		cambia(a.findPreference("nombre2"), "Luis");
		assertEquals("Luis", a.findPreference("nombre2").getSummary());
	}

	@Test
	public void acercaDe() {
		Preference ap = abre().findPreference("ap");
		assertEquals("Conecta 4", ap.getTitle());
		assertEquals("Conecta 4 by SeltaNor. Ver. 1.0", ap.getSummary());
	}

	@Test
	public void paginasDeLaTienda() {
		PrefsActivity a = abre();
		a.findPreference("more").performClick(a.getPreferenceScreen());
		// more opens a store search and puntuar opens the store page of the app's own package.
		assertEquals("market://search?q=examplesoft", shadowOf(a).getNextStartedActivity().getDataString());
		a.findPreference("puntuar").performClick(a.getPreferenceScreen());
		assertEquals("market://details?id=com.seltaNor.conecta4", shadowOf(a).getNextStartedActivity().getDataString());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		a.findPreference("more").performClick(a.getPreferenceScreen());
		// With activity checking on and no handler, nothing starts and the screen stays open, so
		// the failed start does not end the activity.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}

	@Test
	public void casillasGuardanLoQueLeeElJuego() {
		PrefsActivity a = abre();
		// Once the screen is open, sonido reads true even when asked with a default of false, so
		// true is stored by then.
		assertTrue(prefs().getBoolean("sonido", false));
		for (String clave : new String[] { "ultimo", "sonido", "cuadricula", "bloqnew", "fondo" }) {
			boolean antes = ((CheckBoxPreference) a.findPreference(clave)).isChecked();
			a.findPreference(clave).performClick(a.getPreferenceScreen());
			// Each click flips the box and stores the new state under the same key.
			assertEquals(clave, !antes, prefs().getBoolean(clave, antes));
		}
	}
}
