/*
 * Drives MenuActivity as the launcher starts it, with Superficie shadowing SurfaceView so the
 * MenuView's surface callbacks run. arranca launches it and creates the surface, and the @After
 * method tears it down and restores the default locale. Buttons are pressed by reading an HBitmap
 * field of the view by name and dispatching a down and an up at the centre of its rect. Started
 * activities are taken one at a time from the activity's shadow, and each read consumes one.
 */
package com.seltaNor.conecta4.actividades;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.seltaNor.GraphUtil.conecta4.HBitmap;
import com.seltaNor.conecta4.R;
import com.seltaNor.conecta4.Superficie;
import com.seltaNor.conecta4.views.MenuView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** MenuActivity as Android's launcher starts it, its cookie notice and its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Superficie.class)
public class MenuTest {

	private ActivityController<MenuActivity> controlador;
	private MenuActivity menu;
	private MenuView vista;
	/**
	 * Captured when the test object is built and restored after each test, because two tests
	 * replace the default.
	 */
	private final Locale local = Locale.getDefault();

	private void arranca() {
		controlador = Robolectric.buildActivity(MenuActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		menu = controlador.get();
		vista = menu.findViewById(R.id.menuView1);
		Superficie.creaSuperficie(vista);
	}

	@After
	public void para() {
		Locale.setDefault(local);
		controlador.pause().stop().destroy();
	}

	private AlertDialog avisoDeCookies() {
		// Scans every dialog shown so far, so after a restart the list must be reset or the
		// earlier notice would still be found.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if ("Cookies".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
				return (AlertDialog) d;
		return null;
	}

	private void pulsa(String boton) {
		// The rect is copied before the down event, so the centre comes from the button's resting
		// position.
		Rect r = new Rect(((HBitmap) ReflectionHelpers.getField(vista, boton)).getDimensiones());
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		// Nothing may start on the down; the action belongs to the release.
		assertNull(shadowOf(menu).peekNextStartedActivity());
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
	}

	@Test
	public void avisoDeCookiesHastaQueSeAcepta() {
		Locale.setDefault(new Locale("es", "ES"));
		arranca();
		AlertDialog aviso = avisoDeCookies();
		// The notice cannot be dismissed by cancelling, only through its buttons.
		assertFalse(shadowOf(aviso).isCancelable());
		assertEquals(new Cookies("ES").getMensajeCookies(), shadowOf(aviso).getMessage().toString());
		assertEquals("Ver detalles", aviso.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		aviso.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("http://www.google.com/intl/es/policies/privacy/partners/"),
				shadowOf(menu).getNextStartedActivity().getData());
		assertFalse(menu.getSharedPreferences("com.seltaNor.conecta4_preferences", Context.MODE_PRIVATE).contains("cookies"));

		// Accepting is remembered, so after a full restart no notice appears.
		aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		controlador.pause().stop().destroy();
		// Clears the shown-dialog list so the search below sees only the second launch's dialogs.
		ShadowDialog.reset();
		arranca();
		assertNull(avisoDeCookies());
	}

	@Test
	public void avisoEnInglesParaUnPaisQueNoLista() {
		Locale.setDefault(Locale.US);
		arranca();
		// US is not a listed country, so the notice is the English one, the same as for "gb".
		assertEquals(new Cookies("gb").getMensajeCookies(), shadowOf(avisoDeCookies()).getMessage().toString());
	}

	@Test
	public void botonesDelMenu() {
		arranca();
		pulsa("onep");
		Intent i = shadowOf(menu).getNextStartedActivity();
		assertEquals(Conecta4Activity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("Jugadores", 0));
		pulsa("twop");
		assertEquals(2, shadowOf(menu).getNextStartedActivity().getIntExtra("Jugadores", 0));
		pulsa("bprefs");
		assertEquals(PrefsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		pulsa("bfacebook");
		// onep and twop start the game with 1 and 2 in the Jugadores extra, bprefs opens the
		// options screen and the last button starts a view intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
	}

	private AlertDialog dialogoDeLaTienda() {
		pulsa("b_promo");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The promotion button opens a dialog titled with the mensajeplaystore string.
		assertEquals(menu.getString(R.string.mensajeplaystore), String.valueOf(shadowOf(d).getTitle()));
		return d;
	}

	@Test
	public void promocionAbreLaTienda() {
		arranca();
		AlertDialog d = dialogoDeLaTienda();
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		// The negative button only closes the dialog.
		assertNull(shadowOf(menu).getNextStartedActivity());

		dialogoDeLaTienda().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button first tries the store app's market address.
		assertEquals("market", shadowOf(menu).getNextStartedActivity().getData().getScheme());

		// Without a store app, the web store.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=examplestudio&hl=es"));
		ResolveInfo navegador = new ResolveInfo();
		navegador.activityInfo = new ActivityInfo();
		navegador.activityInfo.packageName = "navegador";
		navegador.activityInfo.name = "Navegador";
		shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, navegador);
		dialogoDeLaTienda().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https", shadowOf(menu).getNextStartedActivity().getData().getScheme());
	}
}
