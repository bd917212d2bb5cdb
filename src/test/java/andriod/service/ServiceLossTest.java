/*
 * Calls the app's own ServiceConnection.onServiceDisconnected to simulate losing DataService. It
 * then checks the failure toast and that a key tapped afterwards sends nothing within 500 ms.
 */
package andriod.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.host.FakeTv;
import andriod.host.Host;

import android.content.ComponentName;
import android.content.ServiceConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceLossTest
{
	@Test
	public void keysAfterTheServiceIsLostAreNotSent() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			MainCtr main = Host.startConnectedApp();
			// The test takes the first connection bound on the application to be the app's binding
			// to DataService.
			ServiceConnection binding = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);
			binding.onServiceDisconnected(new ComponentName(main, DataService.class));
			assertEquals("Service Failed.", ShadowToast.getTextOfLatestToast());

			Host.tap(main.findViewById(R.id.botton1), 50);
			assertNull(tv.next(2, 500));
		}
	}
}
