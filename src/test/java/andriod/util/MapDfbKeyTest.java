/*
 * Checks the numbering of DFBInputDeviceKeyIdentifier: values count up by one from 0xF600 for
 * DIKI_UNKNOWN, and DIKI_NUMBER_OF_KEYS holds the ordinal of DIKI_KEYDEF_END.
 */
package andriod.util;

import static org.junit.Assert.assertEquals;

import andriod.util.MAP_DFBKEY.DFBInputDeviceKeyIdentifier;

import org.junit.Test;

public class MapDfbKeyTest
{
	@Test
	public void keyIdentifiersCountOnFromUnknown()
	{
		assertEquals(0xF600, DFBInputDeviceKeyIdentifier.DIKI_UNKNOWN.value);
		assertEquals(0xF601, DFBInputDeviceKeyIdentifier.DIKI_A.value);
		assertEquals(0xF602, DFBInputDeviceKeyIdentifier.DIKI_B.value);
		assertEquals(DFBInputDeviceKeyIdentifier.DIKI_KEYDEF_END.ordinal(), DFBInputDeviceKeyIdentifier.DIKI_NUMBER_OF_KEYS.value);
	}
}
