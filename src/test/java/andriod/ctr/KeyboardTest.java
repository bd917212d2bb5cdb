/*
 * Taps keys on myKeyboard's KeyboardView with real touch events and checks the packets that reach
 * FakeTv. It covers a single key, a combination begun and ended with KEY_COMB, the symbol layout,
 * caps lock, and the key that closes the keyboard activity.
 */
package andriod.ctr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import andriod.host.FakeTv;
import andriod.host.Host;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest
{
	private KeyboardView board;
	private FakeTv tv;

	/** Taps the key of the shown layout whose code is given. */
	private Keyboard.Key press(int code)
	{
		for (Keyboard.Key key : board.getKeyboard().getKeys())
		{
			// Only the first code of each key is compared.
			if (key.codes[0] == code)
			{
				int[] at = new int[2];
				board.getLocationInWindow(at);
				// Window coordinates of the key's centre: the board's window position plus the
				// key's offset and half its size.
				int x = at[0] + key.x + key.width / 2;
				int y = at[1] + key.y + key.height / 2;
				long down = Host.touch(board, MotionEvent.ACTION_DOWN, x, y, 0);
				// Running the looper after the down and after the up lets the board handle each
				// event before the next one comes.
				Host.runFor(30);
				Host.touch(board, MotionEvent.ACTION_UP, x, y, down);
				Host.runFor(30);
				return key;
			}
		}
		throw new AssertionError("no key " + code + " in this layout");
	}

	/** The keycode of the next keyboard packet. */
	private short nextKey() throws InterruptedException
	{
		// Waits up to 3 s for a type-8 packet; the keycode is the short just after the 8-byte
		// header.
		ByteBuffer packet = tv.next(8, 3000);
		assertNotNull(packet);
		return packet.getShort(8);
	}

	@Test
	public void keysCapsCombinationSymbolsAndClose() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			this.tv = tv;
			MainCtr main = Host.startConnectedApp();
			Host.showTab(main, 2);
			Host.tap(main.findViewById(R.id.boardicon), 50);
			myKeyboard keyboard = Host.startNext(main, 1000);
			board = (KeyboardView) ((ViewGroup) keyboard.findViewById(R.id.SoftLayout1)).getChildAt(0);

			press('a');
			assertEquals('a', nextKey());

			press(myKeyboard.KEY_COMB);
			press(myKeyboard.KEY_SHIFT);
			press('b');
			press(myKeyboard.KEY_COMB);
			// The whole combination arrives as one type-9 packet, whose length field at offset 0
			// must be 10.
			ByteBuffer comb = tv.next(9, 3000);
			assertEquals(10, comb.getShort(0));
			assertEquals(66, comb.getShort(8));
			assertEquals("shift + b", ShadowToast.getTextOfLatestToast());

			// a key pressed again lets go of it, also after an earlier slot was let go
			press(myKeyboard.KEY_COMB);
			// With x and y each pressed twice, both are let go again, so z is the only key left in
			// the combination.
			for (char key : "xyxyz".toCharArray())
			{
				press(key);
			}
			press(myKeyboard.KEY_COMB);
			assertEquals(90, tv.next(9, 3000).getShort(8));
			assertEquals("z", ShadowToast.getTextOfLatestToast());

			press(myKeyboard.KEY_SWITCH_VIEW);
			press(10122);
			assertEquals(47, tv.next(2, 3000).get(8));
			press(10123);
			assertEquals(48, tv.next(2, 3000).get(8));
			press(myKeyboard.KEY_SWITCH_VIEW);

			press(myKeyboard.KEY_CAP);
			// Drops the packets queued so far, so that nextKey reads the packet of c.
			tv.clear();
			press('c');
			assertEquals('C', nextKey());

			press(myKeyboard.KEY_SWITCH_ACTIVITY);
			assertTrue(keyboard.isFinishing());
		}
	}
}
