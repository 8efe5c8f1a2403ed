/*
 * Plays short samples through a SoundPool keyed by caller-chosen indices. initSounds must run
 * before addSound or play, because it creates both the pool and the index map. The pool plays at
 * most 10 streams at once on the music stream, and the current volume is applied to both channels
 * at each play.
 */
package com.SeltaNor.Sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager
{ 
	private SoundPool mSoundPool; 
	private HashMap<Integer, Integer> mSoundPoolMap; 
	private Context mContext;
	private float volumen=0.9f;
		
	public void setVolumen(float vol){
		// Accepts 0.0 to 1.0 inclusive.
		if(vol<0.0f 
				|| vol> 1.0f)
			throw new IllegalArgumentException("El Volumen debe estar entre 0.0 y 1.0");
		volumen= vol;
	}
	public void initSounds(Context theContext) {
		 mContext = theContext; 
		 mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); 
		 mSoundPoolMap = new HashMap<Integer, Integer>(); 
	
	} 
	
	public void addSound(int Index,int SoundID) { 
		 // load returns an ID at once while decoding continues, and playing a sample not yet
		 // loaded gives no sound.
		 mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1)); 
	} 

	public void playSound(int index) {
		// An index never added makes get return null, and unboxing it throws NullPointerException.
		mSoundPool.play(mSoundPoolMap.get(index), volumen, volumen, 1, 0, 1.0f);	} 
	
	public void playLoopedSound(int index) {
		// A loop value of -1 repeats the sample until the stream is stopped.
		mSoundPool.play(mSoundPoolMap.get(index), volumen, volumen, 1, -1, 1.0f);	}

}
