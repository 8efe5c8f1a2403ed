/*
 * Launches MenuActivity with the launcher's intent through the full setup lifecycle, with
 * SurfaceView shadowed by Superficie, then checks the first screen. The activity stays open in
 * full screen and shows a dialog saying the services it needs are not available in the test
 * environment. It also puts an ad view first in the publi layout.
 */
package com.seltaNor.conecta4;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.seltaNor.conecta4.actividades.MenuActivity;
import com.seltaNor.conecta4.views.MenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as Android does: the launcher's MenuActivity, then its surface. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Superficie.class)
public class ArranqueTest {

	@Test
	public void abreElMenu() {
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<MenuActivity> c = Robolectric.buildActivity(MenuActivity.class, lanzador).setup();
		MenuActivity menu = c.get();
		MenuView vista = menu.findViewById(R.id.menuView1);
		// Robolectric creates no surface, so without this the view's surface callbacks would never
		// fire.
		Superficie.creaSuperficie(vista);

		assertFalse(menu.isFinishing());
		assertNotEquals(0, menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		AlertDialog playServices = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(playServices.isShowing());
		assertTrue(shadowOf(playServices).getMessage().toString().contains("not available"));
		assertTrue(((LinearLayout) menu.findViewById(R.id.publi)).getChildAt(0) instanceof AdView);
		// Tears the activity down so nothing it started outlives the test.
		c.pause().stop().destroy();
	}
}
