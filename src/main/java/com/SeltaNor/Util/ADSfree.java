/*
 * Reports whether the system hosts file mentions ad-serving host names, by returning true once any
 * line contains one of the listed substrings. It throws IOException if the file cannot be opened
 * or read.
 */
package com.SeltaNor.Util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ADSfree
{
	
	
	private static final String HOSTSFILE="/system/etc/hosts";
	
	public static boolean Areadsblocked() throws IOException
	{
		boolean bloqueado=true;
				
		String[] names={
				"googleads.g.doubleclick.net",
				"admob.com",
				"googleadservices.com",
				"adsense",
				"admob"
		};
		
		int cont=0;
		BufferedReader lector = new BufferedReader(new FileReader(HOSTSFILE));
		
		String linea = lector.readLine();
		
		// cont == 0 stops the scan after the first matching line; one line can raise cont more
		// than once.
		while(linea!=null && cont==0)
		{
			for(String s: names)
			{
				if(linea.contains(s))
					cont++;
			}
			
			
			linea=lector.readLine();
		}
		lector.close();
		
		bloqueado=cont>0;
		
		return bloqueado;
		
	}

}
