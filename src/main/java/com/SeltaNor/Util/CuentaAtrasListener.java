package com.SeltaNor.Util;

/**
 * Called by CuentaAtras with the ID it was built with.
 */
public interface CuentaAtrasListener
{
	void onCuentaAtrasStart(int ID);
	
	void onCuentaAtrasTick(int ID);
	
	void onCuentaAtrasPause(int ID);
	
	void onCuentaAtrasResume(int ID);
	
	void onCuentaAtrasFinish(int ID);
}
