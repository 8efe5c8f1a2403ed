/*
 * Checks that SoundManager plays the sound stored under the index given, at the volume set, and
 * rejects volumes outside the unit range.
 */
package com.SeltaNor.Sound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.seltaNor.conecta4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void cargaYSuenaPorIndiceASuVolumen() {
		SoundManager s = new SoundManager();
		s.initSounds(RuntimeEnvironment.getApplication());
		s.setVolumen(0.5f);
		s.addSound(1, R.raw.boton);
		s.addSound(2, R.raw.golpe);
		s.playSound(2);
		// The pool is private, so it is read by reflection to ask Robolectric's shadow what was
		// played.
		SoundPool pool = ReflectionHelpers.getField(s, "mSoundPool");
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.boton));
		// Only the resource under index 2 plays, at the 0.5 left volume set before.
		assertEquals(0.5f, shadowOf(pool).getResourcePlaybacks(R.raw.golpe).get(0).leftVolume, 0f);
	}

	@Test
	public void volumenFueraDeRango() {
		SoundManager s = new SoundManager();
		// Validation needs no initSounds call first; 1.1 and -0.1 both throw.
		assertThrows(IllegalArgumentException.class, () -> s.setVolumen(1.1f));
		assertThrows(IllegalArgumentException.class, () -> s.setVolumen(-0.1f));
	}
}
