package com.seltaNor.GraphUtil.conecta4;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

/**
 * The button listens to itself. Each release toggles checked and swaps between the normal and
 * pressed bitmaps.
 */
public class HCheckButton extends HButton implements HButtonClickListener {

	/**
	 * The pressed bitmap. The one shown is HBitmap's b, here super.b.
	 */
	private Bitmap b_pulsado;
	private Bitmap b_aux; //bitmap normal
	private int checked;
	private HButtonClickListener onclick;

	public HCheckButton(Resources res, int id_normal, int id_pulsado,
			BitmapFactory.Options opt, hoverMode mode) {
		super(res, id_normal, opt, mode);
		b_pulsado = BitmapFactory.decodeResource(res, id_pulsado, opt);
		// This class overrides setOnHBClickListener to keep the outer listener, so the base link
		// needs super.
		super.setOnHBClickListener(this);
		checked = 0;
		// b_aux holds the normal bitmap, to restore when unchecked.
		b_aux = super.b;
	}

	public boolean Checked() {
		return checked == 1;
	} 

	public void procesaEventos(MotionEvent m) {
		super.procesaEventos(m);
	}

	public void setOnHBClickListener(HButtonClickListener h) {
		this.onclick = h;
	}

	@Override
	public void onHBClick(HButton b, MotionEvent m) {

		// On release, the toggle runs before the outer listener is called, so Checked() already
		// gives the new state there.
		if (m.getAction() == MotionEvent.ACTION_DOWN) {
			this.onclick.onHBClick(b, m);
		}

		if (m.getAction() == MotionEvent.ACTION_UP) {

			// SEGUN ESTE MARCADO O NO...
			switch (this.checked) {
			case 0:
				// CAMBIAMOS EL BITMAP DE SUPERBASE A B
				this.b_aux = super.b;
				super.setBitmap(this.b_pulsado);

				// ACTUALIZAMOS LA VARIABLE checked
				this.checked = 1;

				// LLAMAMOS AL LISTENER
				onclick.onHBClick(b, m);
				break;
			case 1:
				// volvemos el bitmap a su estado anterior
				super.setBitmap(this.b_aux);

				// ACTUALIZAMOS LA VARIABLE checked
				checked = 0;

				// LLAMAMOS AL LISTENER
				onclick.onHBClick(b, m);
				break;

			}

		}// FIN SI SE HA SOLTADO

	}

	/**
	 * Changes the state and bitmap without calling the listener.
	 */
	public void setChecked(boolean c) {
		if (c == true) {
			checked = 1;
			// Only the normal bitmap is saved, so a second call keeps it.
			if (super.b != this.b_pulsado) this.b_aux = super.b;
			super.setBitmap(this.b_pulsado);

		} else if (c == false) {
			this.checked = 0;
			super.setBitmap(this.b_aux);
		}
	}

}
