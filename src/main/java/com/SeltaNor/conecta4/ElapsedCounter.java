/*
 * Measures time from a start mark: resume records e only on its first call after construction or
 * reset, and getElapsed returns e minus that mark.
 */
package com.seltaNor.conecta4;

public class ElapsedCounter 
{
	private float count;
	private int tick = 0;
	
	//--------------------------------
	public void resume (float e) 
	{
		if (tick == 0) {
			count = e;
			tick = 1;
		}
	}
	//--------------------------------
	public float getElapsed (float e) { return e - count;}
	//--------------------------------
	public void reset() {tick = 0;}
	//--------------------------------
}
