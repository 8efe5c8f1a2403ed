/*
 * Checks the hour, minute and second text built from a millisecond count or from a start and an
 * end time.
 */
package com.SeltaNor.Util;

import static org.junit.Assert.*;

import org.junit.Test;

public class MilisTimeToolTest {

	@Test
	public void horasMinutosYSegundos() {
		assertEquals("1h2m 5s", MilisTimeTool.milisToHMSString(3725000));
		// 125999 ms is 2 minutes 5.999 seconds: the fraction is dropped and a zero hour part is
		// left out.
		assertEquals("2m 5s", MilisTimeTool.milisToHMSString(125999));
		// 3726000 minus 1000 is the same 3725000 ms as above.
		assertEquals("1h2m 5s", MilisTimeTool.milisDiffToHMSString(1000, 3726000));
	}

	@Test
	public void finAntesDelInicio() {
		assertThrows(IllegalArgumentException.class, () -> MilisTimeTool.milisDiffToHMSString(5, 4));
	}
}
