/*
 * Picks buttons advertising other apps. The constructor lists every APPS value except the excluded
 * one, and getAppArt draws one at random, setting its bitmap and an ID from 10000 to 50000 on a
 * single HButton. getRateArt gives its button the ID 11000. Each method returns the same object on
 * every call, so a later call changes a button already handed out.
 */
package com.seltaNor.conecta4;

import android.content.res.Resources;

import com.seltaNor.GraphUtil.conecta4.HButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Promo 
{
	private Random rnd;
	private HButton boton;
	private HButton botonrate;
	
	private List<APPS> l;

	public Promo(Resources res,APPS excluido){
		
		rnd= new Random();
		l = new ArrayList<APPS>();
		
		for(int a=0; a < APPS.values().length;a++){
			// Comparing ordinals leaves four of the five APPS values in l.
			if(a != excluido.ordinal()){
				l.add(APPS.values()[a]);
			}
		}
		
		boton = new HButton(res,R.drawable.ic_conecta,null, HButton.hoverMode.Bigger);
		botonrate = new HButton(res,R.drawable.ic_conecta,null, HButton.hoverMode.Bigger);
	}

	public HButton getRateArt(){
		botonrate.setBitmap(R.drawable.ic_rate);
		botonrate.setID(11000);
		return botonrate;
	}
	
	public HButton getAppArt(){
		APPS i= l.get(rnd.nextInt(l.size()));
		
		switch(i){
		case PENTRIS:
			boton.setBitmap(R.drawable.ic_pentris);
			boton.setID(10000);
		break;
		case TOUCH_NUMBERS:
			boton.setBitmap(R.drawable.ic_tapfast);
			boton.setID(20000);
		break;
		case TRES_EN_RAYA:
			boton.setBitmap(R.drawable.ic_tres);
			boton.setID(30000);
		break;
		case CONECTA:
			boton.setBitmap(R.drawable.ic_conecta);
			boton.setID(40000);
		break;
		case ARKAMASTER:
			boton.setBitmap(R.drawable.ic_arkanoid);
			boton.setID(50000);
		break;
		}
		
		return boton;
	}
	
	public static enum APPS	
	{
		PENTRIS, TOUCH_NUMBERS,TRES_EN_RAYA,CONECTA,ARKAMASTER
	}
	
}
