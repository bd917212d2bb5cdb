/*
 * Checks that CMoveCalcHelper limits its output. After one down event, 40 moves 40 px apart in
 * quick succession must make onDealEvent's return values add up to 28.
 */
package andriod.assist;

import static org.junit.Assert.assertEquals;

import andriod.typedef.MouseEvent;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CMoveCalcHelperTest
{
	@Test
	public void atMost28MovesGoOutWithinOneSecond() throws Exception
	{
		// Waits until the first half of a wall-clock second, so that all 40 moves fall within one
		// second.
		while (System.currentTimeMillis() % 1000 > 500)
		{
			Thread.sleep(10);
		}
		CMoveCalcHelper helper = new CMoveCalcHelper();
		byte[] buffer = new byte[MouseEvent.SizeOf()];
		helper.onDealEvent(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0), buffer);
		int sent = 0;
		for (int move = 1; move <= 40; move++)
		{
			sent += helper.onDealEvent(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, move * 40, 0, 0), buffer);
		}
		assertEquals(28, sent);
	}
}
