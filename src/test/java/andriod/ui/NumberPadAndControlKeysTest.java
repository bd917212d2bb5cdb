/*
 * Taps every key of tabs 0 and 1 listed in KEYS and checks that the fake TV receives its code. It
 * then checks how D-pad focus moves on the control panel.
 */
package andriod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.host.FakeTv;
import andriod.host.Host;

import android.view.KeyEvent;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberPadAndControlKeysTest
{
	/** Tab, key and the code that CButtonList sends for it. */
	private static final int[][] KEYS = {
		{ 0, R.id.botton1, 1 }, { 0, R.id.botton2, 2 }, { 0, R.id.botton3, 3 }, { 0, R.id.botton4, 4 },
		{ 0, R.id.botton5, 5 }, { 0, R.id.botton6, 6 }, { 0, R.id.botton7, 7 }, { 0, R.id.botton8, 8 },
		{ 0, R.id.botton9, 9 }, { 0, R.id.botton0, 0 }, { 0, R.id.bottonxinxi, 10 },
		{ 0, R.id.bottonhuikan, 14 }, { 0, R.id.bottonliebiao, 42 }, { 0, R.id.bottonqingren, 47 },
		{ 0, R.id.bottonxiai, 37 }, { 1, R.id.view2_jingyin, 20 }, { 1, R.id.view2_caidan, 21 },
		{ 1, R.id.view2_fanhui, 48 }, { 1, R.id.view2_red, 26 }, { 1, R.id.view2_green, 22 },
		{ 1, R.id.view2_yellow, 12 }, { 1, R.id.view2_blue, 31 }, { 1, R.id.view2_shangyiye, 39 },
		{ 1, R.id.view2_xiayiye, 36 } };

	@Test
	public void everyKeySendsItsCode() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			MainCtr main = Host.startConnectedApp();
			for (int[] key : KEYS)
			{
				// KEYS is ordered by tab, so the tab switches once, from 0 to 1.
				if (main.getTabHost().getCurrentTab() != key[0])
				{
					Host.showTab(main, key[0]);
				}
				Host.tap(main.findViewById(key[1]), 50);
				ByteBuffer packet = tv.next(2, 3000);
				// The message names the expected code, so a missing packet shows which key failed.
				assertNotNull("no packet for code " + key[2], packet);
				assertEquals(key[2], packet.get(8));
			}

			// an arrow key moves the control panel's focus one row down
			main.findViewById(R.id.view2_jingyin).requestFocus();
			// Focus starts on view2_jingyin, and DPAD_DOWN must move it to view2_red in the row
			// below.
			Host.pressKey(main, KeyEvent.KEYCODE_DPAD_DOWN);
			assertTrue(main.findViewById(R.id.view2_red).isFocused());
		}
	}
}
