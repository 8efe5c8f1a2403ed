/*
 * Receives the HButton and the triggering MotionEvent on press and on release, so a handler tells
 * them apart by the event's action.
 */
package com.seltaNor.GraphUtil.conecta4;

import android.view.MotionEvent;

public interface HButtonClickListener {

	void onHBClick(HButton b, MotionEvent m);
	
}
