/*
 * For each of four keys on tab 1, a 50 ms tap must send its code once. A 1 s hold must send it
 * four to seven times, with nothing in the following 300 ms.
 */
package andriod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.host.FakeTv;
import andriod.host.Host;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepeatingKeysTest
{
	private static final int[][] KEYS = { { R.id.view2_yinliangshang, 19 }, { R.id.view2_yinliangxia, 18 },
		{ R.id.view2_jiemoshang, 17 }, { R.id.view2_jiemoxia, 16 } };

	/**
	 * Counts packets until 500 ms pass with none, and fails on any packet carrying another code.
	 */
	private static int count(FakeTv tv, int code) throws InterruptedException
	{
		int count = 0;
		for (ByteBuffer packet = tv.next(2, 500); packet != null; packet = tv.next(2, 500))
		{
			assertEquals(code, packet.get(8));
			count++;
		}
		return count;
	}

	@Test
	public void aTapSendsOnceAndAHeldKeyRepeats() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			MainCtr main = Host.startConnectedApp();
			Host.showTab(main, 1);
			for (int[] key : KEYS)
			{
				Host.tap(main.findViewById(key[0]), 50);
				assertEquals(1, count(tv, key[1]));
				Host.tap(main.findViewById(key[0]), 1000);
				int held = count(tv, key[1]);
				assertTrue("held for 1 s, sent " + held, held >= 4 && held <= 7);
				// Silence here shows that the repeat stopped when the key was released.
				assertNull(tv.next(2, 300));
			}
		}
	}
}
