/*
 * Checks that Cookies picks its notice texts by country code, ignoring letter case, and falls back
 * to English for a code it does not list.
 */
package com.seltaNor.conecta4.actividades;

import static org.junit.Assert.*;

import org.junit.Test;

public class CookiesTest {

	@Test
	public void porCodigoDePaisSinMayusculasYEnInglesSiNoLoLista() {
		Cookies es = new Cookies("ES");
		assertTrue(es.getMensajeCookies().startsWith("En este sitio"));
		assertEquals("Ver detalles", es.getMensajeMasInfo());
		// "eS" gives the same text as "ES", and "De" gives the German one.
		assertEquals(es.getMensajeCookies(), new Cookies("eS").getMensajeCookies());
		assertEquals("Details ansehen", new Cookies("De").getMensajeMasInfo());
		Cookies otro = new Cookies("US");
		assertTrue(otro.getMensajeCookies().startsWith("We use device identifiers"));
		assertEquals("See details", otro.getMensajeMasInfo());
	}
}
