/*
 * Plays short sounds through a SoundPool of up to 10 music streams. initSounds must run before
 * addSound, which loads a resource and maps the caller's index to the pool's sound ID. playSound
 * plays a sound once and playLoopedSound loops it without end, both at the volume setVolumen keeps
 * within 0.0 to 1.0.
 */
package com.seltaNor.conecta4;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager
{
	private SoundPool mSoundPool;
	private HashMap<Integer,Integer> mSoundPoolMap;
	private Context mContext;
	private float volumen=0.9f;

	//--------------------------------
	public void setVolumen(float vol)
	{
	    if(vol < 0.0f || vol > 1.0f)
    	{
    		throw new IllegalArgumentException("El Volumen debe estar entre 0.0 y 1.0");
    	}
		volumen=vol;
	}
	//--------------------------------
	public void initSounds(Context theContext) 
	{
	     mContext = theContext;
	     mSoundPool  = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	     mSoundPoolMap = new HashMap<Integer, Integer>();
	}
	//--------------------------------
	public void addSound(int Index,int SoundID)
	{
	     mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}
	//--------------------------------
	public void playSound(int index) 
	{
	    // An index never passed to addSound makes get return null, and unboxing that null throws
	    // NullPointerException.
	    mSoundPool.play(mSoundPoolMap.get(index), volumen, volumen, 1, 0, 1f);
	    
	}
	//--------------------------------
	public void playLoopedSound(int index) 
	{
	    mSoundPool.play(mSoundPoolMap.get(index), volumen, volumen, 1, -1, 1f);
	    
	}
	//--------------------------------
	public void release()
	{
	    mSoundPool.release();
	}
	//--------------------------------
}
