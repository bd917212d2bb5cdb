/*
 * Sends text and keys from CInputView to FakeTv. Typed text goes out as one type-9 packet and the
 * field empties. An empty field sends nothing and shows a centred toast. Each arrow and delete
 * button sends a type-2 packet with its own code byte.
 */
package andriod.ctr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import andriod.host.FakeTv;
import andriod.host.Host;

import android.view.Gravity;
import android.widget.EditText;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextInputTest
{
	@Test
	public void textAndKeysReachTheTv() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			MainCtr main = Host.startConnectedApp();
			OptionsMenuTest.pickMenuItem(main, 5);
			CInputView input = Host.startNext(main, 1000);
			EditText edit = (EditText) input.findViewById(R.id.imfedit);

			edit.setText("你好 TV");
			Host.tap(input.findViewById(R.id.sendbt), 50);
			ByteBuffer text = tv.next(9, 3000);
			// The length field at offset 0 gives the data size, and the data after the 8-byte
			// header is compared as UTF-8.
			byte[] sent = new byte[text.getShort(0)];
			text.position(8);
			text.get(sent);
			assertEquals("你好 TV", new String(sent, StandardCharsets.UTF_8));
			assertEquals("", edit.getText().toString());

			Host.tap(input.findViewById(R.id.sendbt), 50);
			// 300 ms with no type-9 packet shows that the second, empty send put nothing out.
			assertNull(tv.next(9, 300));
			assertEquals(Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());

			int[][] keys = { { R.id.leftbt, 45 }, { R.id.downbt, 44 }, { R.id.upbt, 43 }, { R.id.rightbt, 46 },
				{ R.id.delebt, 14 } };
			for (int[] key : keys)
			{
				Host.tap(input.findViewById(key[0]), 50);
				assertEquals(key[1], tv.next(2, 3000).get(8));
			}
		}
	}
}
