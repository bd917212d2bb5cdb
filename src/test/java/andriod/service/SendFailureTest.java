/*
 * Drops the fake TV's link right after a heartbeat and presses key 1, so the send fails and the
 * app records a socket error. It then presses key 2 and expects it on a new link.
 */
package andriod.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.host.FakeTv;
import andriod.host.Host;
import andriod.typedef.ConstDef;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendFailureTest
{
	@Test
	public void theKeyAfterAFailedSendGoesOutOnANewLink() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			MainCtr main = Host.startConnectedApp();
			SharedPreferences saved = main.getSharedPreferences(ConstDef.PREFS_NAME, Context.MODE_PRIVATE);
			// right after a heartbeat, so that the next one, 1.5 s away, does not mend the link first
			int heartbeats = tv.heartbeats.get();
			Host.waitFor(() -> tv.heartbeats.get() > heartbeats, 5000);
			tv.dropLink();
			Host.tap(main.findViewById(R.id.botton1), 50);
			Host.waitFor(() -> saved.getString(ConstDef.PREFS_STATE, "").startsWith("CONNECT SOCKET@"), 1000);

			Host.tap(main.findViewById(R.id.botton2), 50);
			ByteBuffer key = tv.next(2, 3000);
			assertNotNull(key);
			// The first type 2 packet must carry code 2, which shows that the key 1 pressed during
			// the failed send was not delivered.
			assertEquals(2, key.get(8));
			// Read with no wait: by the time key 2 arrives, the state must already show the
			// reconnect.
			assertEquals("(^_^) CONNECT SUCCESS@重连成功: 127.0.0.1", saved.getString(ConstDef.PREFS_STATE, ""));
		}
	}
}
