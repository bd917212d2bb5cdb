/*
 * Checks the direction pad on tab 1. Presses in five zones, a quick tap, a left-to-right drag and
 * a 1.5 s hold must each send the matching remote key code.
 */
package andriod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.host.FakeTv;
import andriod.host.Host;

import android.view.MotionEvent;
import android.view.View;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DpadTest
{
	/** Touches the pad at a point given as a share of its size, for the time given. */
	private static void press(View pad, float x, float y, long millis)
	{
		// Converts the shares to window coordinates. For example, with the pad at x 100 and 400 px
		// wide, a share of 0.1 gives 100 + 40 = 140.
		int[] at = new int[2];
		pad.getLocationInWindow(at);
		float px = at[0] + x * pad.getWidth();
		float py = at[1] + y * pad.getHeight();
		long down = Host.touch(pad, MotionEvent.ACTION_DOWN, px, py, 0);
		Host.runFor(millis);
		Host.touch(pad, MotionEvent.ACTION_UP, px, py, down);
	}

	@Test
	public void tapsFlingsAndLongPressesSendTheirDirection() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			MainCtr main = Host.startConnectedApp();
			Host.showTab(main, 1);
			View pad = main.findViewById(R.id.view2_pannel);

			// Each row holds the x share, the y share and the expected code: left 45, right 46,
			// top 43, bottom 44, centre 47.
			float[][] zones = { { 0.1f, 0.5f, 45 }, { 0.9f, 0.5f, 46 }, { 0.5f, 0.1f, 43 }, { 0.5f, 0.9f, 44 },
				{ 0.5f, 0.5f, 47 } };
			for (float[] zone : zones)
			{
				press(pad, zone[0], zone[1], 150);
				ByteBuffer packet = tv.next(2, 2000);
				assertEquals((int) zone[2], packet.get(8));
				// No second packet may come within 200 ms, so a 150 ms press must not repeat.
				assertNull(tv.next(2, 200));
			}

			// a quick tap, released before the pad shows its press
			press(pad, 0.5f, 0.5f, 30);
			assertEquals(47, tv.next(2, 2000).get(8));
			assertNull(tv.next(2, 200));

			int[] at = Host.middle(pad);
			// A drag from 40 px left of centre to 40 px right, in 20 ms steps, must give 46, the
			// same code as a right-zone press.
			long down = Host.touch(pad, MotionEvent.ACTION_DOWN, at[0] - 40, at[1], 0);
			Host.runFor(20);
			Host.touch(pad, MotionEvent.ACTION_MOVE, at[0], at[1], down);
			Host.runFor(20);
			Host.touch(pad, MotionEvent.ACTION_UP, at[0] + 40, at[1], down);
			assertEquals(46, tv.next(2, 2000).get(8));
			assertNull(tv.next(2, 200));

			press(pad, 0.1f, 0.5f, 1500);
			int repeats = 0;
			for (ByteBuffer packet = tv.next(2, 500); packet != null; packet = tv.next(2, 500))
			{
				assertEquals(45, packet.get(8));
				repeats++;
			}
			// The loop counts packets until 500 ms pass with none, and a 1.5 s hold must have
			// given at least three packets of code 45.
			assertTrue("long press sent " + repeats, repeats >= 3);
		}
	}
}
