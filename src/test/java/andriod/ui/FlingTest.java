/*
 * Flings horizontally across a key on tab 0 and checks the TabHost's tab. A leftward fling moves
 * to tab 1, and a rightward fling from tab 0 goes to tab 4.
 */
package andriod.ui;

import static org.junit.Assert.assertEquals;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.host.Host;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlingTest
{
	/**
	 * Moves dx pixels from the view's middle in two halves, 20 ms apart; a negative dx goes left.
	 */
	private static void fling(View from, int dx)
	{
		int[] at = Host.middle(from);
		long down = Host.touch(from, MotionEvent.ACTION_DOWN, at[0], at[1], 0);
		Host.runFor(20);
		Host.touch(from, MotionEvent.ACTION_MOVE, at[0] + dx / 2, at[1], down);
		Host.runFor(20);
		Host.touch(from, MotionEvent.ACTION_UP, at[0] + dx, at[1], down);
	}

	@Test
	public void aFlingSwitchesTabs()
	{
		MainCtr main = Host.startApp();
		fling(main.findViewById(R.id.botton5), -100);
		assertEquals(1, main.getTabHost().getCurrentTab());
		Host.showTab(main, 0);
		fling(main.findViewById(R.id.botton5), 100);
		assertEquals(4, main.getTabHost().getCurrentTab());
	}
}
