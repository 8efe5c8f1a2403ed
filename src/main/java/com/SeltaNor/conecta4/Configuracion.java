/*
 * Holds preference keys and default values for names, level and options, and maps a numeric colour
 * preference to a drawable. getOBitmap and getXBitmap use the same table: keys "2" to "9" pick
 * c101 to c108 in order, and any other integer picks c100, so "5" gives c104. Integer.valueOf
 * throws NumberFormatException when the key is null or not an integer.
 */
package com.seltaNor.conecta4;

public class Configuracion
{

	public static final CharSequence PREFS_J1_NAME	= "nombre1";
	public static final CharSequence PREFS_J2_NAME	= "nombre2";
	public static final String PREFS_NIVEL_KEY		= "nivel";
	/**
	 * These booleans are default option values, not preference keys.
	 */
	public static final boolean PREFS_CUADRICULA 	= false;
	public static final boolean PREFS_BLOQ_NEW		= false;
	public static final boolean PREFS_ULTIMO		= false;
	public static final boolean PREFS_SONIDO		= true;
	
	public static final String 	PREFS_OCOLOR_KEY	= "ocolor";
	public static final String 	PREFS_XCOLOR_KEY 	= "xcolor";
	
	public static final String PREFS_AP_KEY			= "ap";
	public static final String PREFS_PUNTUAR_KEY	= "puntuar";
	public static final String PREFS_MORE_KEY 		= "more";
	
	public static final String NIVEL	= "2";
	
	public static final String NAME1		= "Player 1";
	public static final String NAME2		= "Player 2";
	public static final String SHARED_PREFERENCES_STRING = "com.seltaNor.conecta4_preferences";
	
	public static int getOBitmap(String key){
		int tipo; 
		
		switch(Integer.valueOf(key)){
			case 2: tipo= R.drawable.c101; break;
			case 3: tipo= R.drawable.c102; break;
			case 4: tipo= R.drawable.c103; break;
			case 5: tipo= R.drawable.c104; break;
			case 6: tipo= R.drawable.c105; break;
			case 7: tipo= R.drawable.c106; break;
			case 8: tipo= R.drawable.c107; break;
			case 9: tipo= R.drawable.c108; break;
			default: tipo = R.drawable.c100;
		}
		
		return tipo;
	}
	public static int getXBitmap(String key){
		int tipo; 
		
		switch(Integer.valueOf(key)){
			case 2: tipo= R.drawable.c101; break;
			case 3: tipo= R.drawable.c102; break;
			case 4: tipo= R.drawable.c103; break;
			case 5: tipo= R.drawable.c104; break;
			case 6: tipo= R.drawable.c105; break;
			case 7: tipo= R.drawable.c106; break;
			case 8: tipo= R.drawable.c107; break;
			case 9: tipo= R.drawable.c108; break;
			default: tipo = R.drawable.c100;
		}
		
		return tipo;
	}
}
