package com.seltaNor.conecta4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;

/**
 * Plays the host's part that Robolectric leaves out: each SurfaceView's holder hands the loop a
 * real Canvas over a Bitmap, and creaSuperficie tells the view's callbacks that the surface exists.
 */
@Implements(SurfaceView.class)
public class Superficie extends ShadowSurfaceView {

	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static void creaSuperficie(SurfaceView v) {
		Holder h = ((Superficie) Shadow.extract(v)).holder;
		for (SurfaceHolder.Callback c : new ArrayList<>(h.getCallbacks()))
			c.surfaceCreated(h);
	}

	/** The canvas of the view's latest frame. */
	public static Canvas ultimoLienzo(SurfaceView v) {
		return ((Superficie) Shadow.extract(v)).holder.lienzo;
	}

	static class Holder extends FakeSurfaceHolder {
		private final Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		private volatile Canvas lienzo;

		@Override
		public Canvas lockCanvas() {
			// Each frame's drawing is described anew.
			Shadows.shadowOf(bitmap).setDescription("");
			lienzo = new Canvas(bitmap);
			return lienzo;
		}
	}
}
