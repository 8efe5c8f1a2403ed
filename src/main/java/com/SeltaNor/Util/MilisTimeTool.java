/*
 * Formats millisecond durations as hour, minute and second strings, and converts milliseconds to
 * whole units by truncating integer division.
 */
package com.SeltaNor.Util;

public class MilisTimeTool
{
	
	public static String milisDiffToHMSString(long milisStart, long milisEnd)
	{
		// Equal values are allowed and give "0m 0s".
		if(milisEnd < milisStart)
			throw new IllegalArgumentException("MilisEnd ha de ser mayor o igual que milisStart");
		long milisOut = milisEnd - milisStart;
		return milisToHMSString(milisOut);
	}
	
	public static long milisToSeconds(long milis)
	{
		// Division truncates toward zero: 1999 gives 1, and -1500 gives -1.
		return (milis/1000);
	}
	public static long milisToMinutes(long milis)
	{
		return (milis/1000 /60);
	}
	public static long milisToHours(long milis)
	{
		return (milis/1000/60/60);
	}
	
	public static String milisToHMSString(long milis)
	{
		// 3725000 gives 3725 s, which is 1 h with 125 s left over, that is 2 m 5 s, formatted
		// "1h2m 5s". 125000 gives "2m 5s", because zero hours are omitted. Hours are never split
		// into days, so 90000000 gives "25h0m 0s".
		long segundos = milis/1000;
		long horas = segundos/3600;
		long restohoras = segundos%3600;
		long minutos = (restohoras/60);
		long resto_minutos = restohoras%60;
		
		String s = "";
		if(horas >0)
			s = s +String.valueOf(horas) + "h";
		s = s + String.valueOf(minutos) + "m " + String.valueOf(resto_minutos) + "s";
		
		return s;
	}
	
}
