/*
 * Drives the mouse pad on tab 2 and checks the type 4 packets. A drag gives moves with positive x
 * and y, while taps or the left key give actions 3 and 4, and the right key gives 5 and 6. The
 * scroll strip gives action 9, with wheel 4 for a drag down and -4 while its upper end is held.
 */
package andriod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.ctr.myKeyboard;
import andriod.host.FakeTv;
import andriod.host.Host;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MouseTabTest
{
	/**
	 * Set by the test so that expect reads from the FakeTv opened in its try block.
	 */
	private FakeTv tv;

	/** Checks that the next mouse packets carry these actions, and their wheel value. */
	private void expect(int wheel, int... actions) throws InterruptedException
	{
		for (int action : actions)
		{
			ByteBuffer packet = tv.next(4, 2000);
			assertEquals(action, packet.get(8));
			// The action is byte 8 of the packet and the wheel is the short at byte 13.
			assertEquals(wheel, packet.getShort(13));
		}
		assertNull(tv.next(4, 200));
	}

	/** Drags from a point of the view by the given offset, in three steps 50 ms apart. */
	private static void drag(View view, int x, int y, int dx, int dy)
	{
		long down = Host.touch(view, MotionEvent.ACTION_DOWN, x, y, 0);
		for (int step = 1; step <= 3; step++)
		{
			Host.runFor(50);
			// Integer steps: with dx = 60 the moves land at offsets 20, 40 and 60.
			Host.touch(view, MotionEvent.ACTION_MOVE, x + dx * step / 3, y + dy * step / 3, down);
		}
		Host.touch(view, MotionEvent.ACTION_UP, x + dx, y + dy, down);
	}

	@Test
	public void thePadMovesClicksAndScrollsTheTvsPointer() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			this.tv = tv;
			MainCtr main = Host.startConnectedApp();
			Host.showTab(main, 2);
			View pad = main.findViewById(R.id.tab2);
			int[] at = Host.middle(pad);

			drag(pad, at[0] - 30, at[1] - 30, 60, 45);
			int moves = 0;
			for (ByteBuffer packet = tv.next(4, 500); packet != null; packet = tv.next(4, 500))
			{
				assertEquals(1, packet.get(8));
				// x and y are the shorts at bytes 9 and 11; the drag goes right and down, so both
				// must be positive.
				assertTrue(packet.getShort(9) > 0 && packet.getShort(11) > 0);
				moves++;
			}
			assertTrue(moves > 0);

			Host.runFor(400);
			for (int tap = 0; tap < 2; tap++)
			{
				long down = Host.touch(pad, MotionEvent.ACTION_DOWN, at[0], at[1], 0);
				Host.touch(pad, MotionEvent.ACTION_UP, at[0], at[1], down);
			}
			// The two taps, with no time between events, must give exactly one action 3 and one
			// action 4 and nothing more.
			expect(0, 3, 4);

			Host.tap(main.findViewById(R.id.mouseleft), 50);
			expect(0, 3, 4);
			Host.tap(main.findViewById(R.id.mouseright), 50);
			expect(0, 5, 6);

			View strip = main.findViewById(R.id.mousecenter);
			int[] mid = Host.middle(strip);
			drag(strip, mid[0], mid[1] - 30, 0, 60);
			ByteBuffer scroll = tv.next(4, 2000);
			assertEquals(9, scroll.get(8));
			assertEquals(4, scroll.getShort(13));
			Host.runFor(300);
			// Clears the queue so that the long-press loop below does not count scroll packets
			// left from the drag.
			tv.clear();

			// a long press on the strip's upper end scrolls up until it is let go
			long down = Host.touch(strip, MotionEvent.ACTION_DOWN, mid[0], mid[1] - 30, 0);
			Host.runFor(1000);
			Host.touch(strip, MotionEvent.ACTION_UP, mid[0], mid[1] - 30, down);
			int ups = 0;
			for (ByteBuffer packet = tv.next(4, 500); packet != null; packet = tv.next(4, 500))
			{
				assertEquals(9, packet.get(8));
				assertEquals(-4, packet.getShort(13));
				ups++;
			}
			assertTrue(ups > 0);

			Host.tap(main.findViewById(R.id.boardicon), 50);
			assertEquals(myKeyboard.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
