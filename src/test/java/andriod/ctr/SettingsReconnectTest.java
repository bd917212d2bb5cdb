/*
 * Opens the settings page with the H key on the connected main screen, confirms the address
 * localhost and returns the result to MainCtr. It then waits up to 8 s for the saved state to
 * report a reconnection. Finally it checks that the address was saved and that FakeTv took a
 * second link.
 */
package andriod.ctr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import andriod.host.FakeTv;
import andriod.host.Host;
import andriod.typedef.ConstDef;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsReconnectTest
{
	@Test
	public void aConfirmedAddressIsSavedAndTheAppReconnectsThere() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			MainCtr main = Host.startConnectedApp();
			// Only the key down is dispatched, and that alone opens IPAddressActivity.
			main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_H));
			IPAddressActivity settings = Host.startNext(main, 1000);
			((EditText) settings.findViewById(R.id.ipaddress_text)).setText("localhost");
			Host.tap(settings.findViewById(R.id.conn_button), 50);
			assertTrue(settings.isFinishing());
			Host.returnResult(settings, main);

			SharedPreferences saved = main.getSharedPreferences(ConstDef.PREFS_NAME, Context.MODE_PRIVATE);
			Host.waitFor(() -> saved.getString(ConstDef.PREFS_STATE, "").equals("(^_^) CONNECT SUCCESS@重连成功: localhost"), 8000);
			// At least 2 links: the first from startConnectedApp and the one made after the new
			// address.
			assertTrue(tv.links.get() >= 2);
			assertEquals("localhost", saved.getString(ConstDef.PREFS_ADDR, ""));
		}
	}
}
