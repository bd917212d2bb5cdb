/*
 * Waits for the fake TV's first heartbeat and sends a close-connection message through DataHelper.
 * It then checks that the saved state records the close, that MainCtr.connTag is cleared, and that
 * heartbeats stop.
 */
package andriod.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import andriod.assist.DataHelper;
import andriod.ctr.MainCtr;
import andriod.host.FakeTv;
import andriod.host.Host;
import andriod.typedef.ConstDef;
import andriod.typedef.MsgDef;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CloseConnTest
{
	@Test
	public void closeConnEndsTheLink() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			MainCtr main = Host.startApp();
			Host.waitFor(() -> tv.heartbeats.get() >= 1, 5000);
			MsgDef.MsgInner close = new MsgDef.MsgInner();
			close.setCloseConn();
			// the reply is the caller's to recycle
			ShadowLog.setWtfIsFatal(true);
			DataHelper.GetDataHelper().SendDataToService(close).recycle();
			Host.waitFor(() -> main.getSharedPreferences(ConstDef.PREFS_NAME, Context.MODE_PRIVATE).getString(ConstDef.PREFS_STATE, "")
				.startsWith("Q_Q CONNECT CLOSE@"), 5000);
			assertFalse(MainCtr.connTag);
			int heartbeats = tv.heartbeats.get();
			// 3.5 s covers more than two of the 1.5 s heartbeat intervals, so an unchanged count
			// shows the heartbeats have stopped.
			Host.runFor(3500);
			assertEquals(heartbeats, tv.heartbeats.get());
		}
	}
}
