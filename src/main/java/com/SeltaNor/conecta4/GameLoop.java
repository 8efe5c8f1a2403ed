/*
 * Runs a render thread that, while running is true, locks the canvas, passes HView the seconds
 * since the previous frame, renders and posts. Because running is volatile, setRunning(false) from
 * another thread ends the loop after the current frame. A 16,000,000 ns frame gives elapsed 0.016.
 */
package com.seltaNor.conecta4;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.seltaNor.GraphUtil.conecta4.HView;

public class GameLoop extends Thread
{
	private SurfaceHolder holder;
	private HView hview;
	private volatile boolean running;
	
	public GameLoop(SurfaceHolder sh, HView cv)
	{
		holder=sh;
		hview=cv;
	}
	
	public void setRunning (boolean running) {this.running = running;}
	public boolean getRunning() {return running;}
	
	@Override
	public void run()
	{
		Canvas canvas;
		long start= System.nanoTime();
		float elapsed;
		while(running)
		{
			canvas=holder.lockCanvas();
			
			elapsed= (System.nanoTime()-start)/1000000000f;
			
			start=System.nanoTime();
				
			hview.update(elapsed);
			hview.render(canvas);
			holder.unlockCanvasAndPost(canvas);
		}
	}
}
