/*
 * Closes the fake TV after two heartbeats and waits for the app to record a broken link. A key
 * press with no TV must then yield a connect exception. With a new FakeTv up, the next key must
 * reconnect and arrive as code 2.
 */
package andriod.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.host.FakeTv;
import andriod.host.Host;
import andriod.typedef.ConstDef;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkLossTest
{
	@Test
	public void heartbeatsThenBrokenThenAKeyPressTriesToReconnect() throws Exception
	{
		// Declared outside the first try so that they outlive the first FakeTv, which closes at
		// the end of its block.
		MainCtr main;
		SharedPreferences saved;
		try (FakeTv tv = new FakeTv())
		{
			main = Host.startConnectedApp();
			saved = main.getSharedPreferences(ConstDef.PREFS_NAME, Context.MODE_PRIVATE);
			Host.waitFor(() -> tv.heartbeats.get() >= 2, 5000);
		}
		Host.waitFor(() -> saved.getString(ConstDef.PREFS_STATE, "").equals("CONNECT BROKEN@连接断开!"), 8000);
		assertFalse(MainCtr.connTag);

		Host.tap(main.findViewById(R.id.botton1), 50);
		Host.waitFor(() -> saved.getString(ConstDef.PREFS_STATE, "").startsWith("CONNECT EXCEPTION@"), 5000);

		try (FakeTv tv = new FakeTv())
		{
			Host.tap(main.findViewById(R.id.botton2), 50);
			assertEquals(2, tv.next(2, 3000).get(8));
			Host.waitFor(() -> saved.getString(ConstDef.PREFS_STATE, "").equals("(^_^) CONNECT SUCCESS@重连成功: 127.0.0.1"), 5000);
		}
	}
}
