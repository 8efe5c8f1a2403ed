package com.SeltaNor.Util;

import android.os.Handler;

/**
 * Counts down one step per second on the thread whose Looper the Handler was created with. The
 * constructor builds that Handler, so it must run on a Looper thread.
 */
public class CuentaAtras implements Runnable 
{

	// Handler para programar un
	// envio de nuevo del mensaje
	// con un retraso.
	private Handler hnd;
	// Variable que almacena el maximo
	// valor del contador.
	private int MAX;
	// Valor actual del contador
	private int contador;
	// Variable para controlar la pausa.
	private boolean paused;
	// Identificador
	private int ID;
	
	private CuentaAtrasListener listener;
	
	public CuentaAtras(int segundos, int id) 
	{
		hnd = new Handler();
		MAX = segundos;
		contador = segundos;
		paused = false;
		if(contador < 0)
			throw new IllegalArgumentException("ERROR: El contador debe ser mayor o igual que cero");
		ID = id;
	}

	
	public void setSegundos(int segundos)
	{
		if(!ready())
			throw new IllegalStateException("no es posible cambiar este parametro hasta que no este reseteado el contador");
		MAX = segundos;
		contador = segundos;	
	}
	
	/**
	 * Indica si el objeto esta listo para utilizarse de nuevo
	 * @return : Boolean si el objeto es listo para utilizarse de nuevo
	 */
	public boolean ready() 
	{
		// True before a start (contador equals MAX) and again after a finish, because
		// finalizar_cuenta sets contador back to MAX. With 0 seconds it is always true.
		return ((contador == 0 || contador == MAX) && !paused);
	}
	
	/**
	 * Empieza el conteo
	 */
	public void start()
	{
		if(hnd == null)
			throw new NullPointerException("ERROR: Handler es null");
		if(ready())
		{
			if(listener!=null)
				listener.onCuentaAtrasStart(ID);
			// The first tick comes a second after start. For 3 seconds the ticks come at 1, 2 and
			// 3 s, and the last one is followed by finish.
			hnd.postDelayed(this, 1000);
		}
	}

	
	public void setOnCuentatrasListener(CuentaAtrasListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Pone el contador a uno y lo ejecuta de inmediato, para que
	 * finalice el ciclo
	 */
	public void cancel() 
	{
		// With contador at 1, the immediate run drops it to 0, fires one last tick and then
		// finish.
		contador = 1;
		hnd.removeCallbacks(this);
		hnd.post(this);	
	}
		
	/**
	 * Devuelve el contador a su valor maximo y detiene el cron.
	 */
	public void reset() 
	{
		contador = MAX;
		hnd.removeCallbacks(this);
		paused = false;	
	}

	/**
	 * Continua el cron al punto donde lo dejo.
	 */
	public void resume() 
	{
		paused = false;
		// The run is posted at once, so the next tick does not wait out the rest of the
		// interrupted second.
		hnd.post(this);
		if(listener != null)
			listener.onCuentaAtrasResume(ID);
	}

	/**
	 * Pausa el cron
	 */
	public void pause() 
	{
		paused = true;
		hnd.removeCallbacks(this);
		if(listener != null)
			listener.onCuentaAtrasPause(ID);
	}
	
	public boolean isPaused()
	{
		return paused;
	}
	
	public int getContador()
	{
		return contador;
	}
	
	/**
	 * Destruye el cron para evitar memory leaks :)
	 */
	public void destroy()
	{
		hnd.removeCallbacks(this);
		// After this, start throws its NullPointerException, and cancel, reset, pause and resume
		// fail too.
		hnd = null;
		listener = null;
	}

	@Override
	public void run() 
	{
		// A run with contador already at 0 does nothing.
		if(contador > 0)
		{
			contador--;
			if(listener != null)
				listener.onCuentaAtrasTick(ID);
			if(contador > 0) // Si no hemos terminado todavia
			{
				// Reactualizamos handler antes de programar otro envio de mensajes
				hnd.removeCallbacks(this);
				// Removing first leaves at most one pending run, even after resume posted an extra
				// one.
				hnd.postDelayed(this, 1000);
			}
			else
				// Hemos llegado a cero, terminamos.
				finalizar_cuenta();
		}
	}

	private void finalizar_cuenta() 
	{
		if(listener!=null)
			listener.onCuentaAtrasFinish(ID);
		// reseteamos contador para poder utilizar de nuevo la clase.
		contador = MAX;
	}

	
}
