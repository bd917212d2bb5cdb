/*
 * Opens IPAddressActivity from the second row of the list on tab 4 and checks three paths.
 * Connecting with an empty address keeps the page open and shows a centred toast. The vibration
 * button toggles the number pad's key vibration and finishes the page. The exit button finishes it
 * with RESULT_CANCELED.
 */
package andriod.ctr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import andriod.host.Host;

import android.app.Activity;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest
{
	private static IPAddressActivity openSettings(MainCtr main)
	{
		Host.showTab(main, 4);
		// Picks row index 1 among the list's visible children; Host.tap waits long enough for the
		// list's pressed state to end so the click fires.
		Host.tap(((ListView) main.findViewById(R.id.mylists)).getChildAt(1), 50);
		return Host.startNext(main, 1000);
	}

	/** Taps the key 1 on the number pad and tells whether the phone vibrates for it. */
	private static boolean keyVibrates(MainCtr main)
	{
		Host.showTab(main, 0);
		Host.runFor(100);
		View key = main.findViewById(R.id.botton1);
		int[] at = Host.middle(key);
		// The down and up go straight to the window with no wait between them, and the vibration
		// is read right after the up.
		long down = Host.touch(key, MotionEvent.ACTION_DOWN, at[0], at[1], 0);
		Host.touch(key, MotionEvent.ACTION_UP, at[0], at[1], down);
		return shadowOf((Vibrator) main.getSystemService(Activity.VIBRATOR_SERVICE)).isVibrating();
	}

	@Test
	public void emptyAddressVibrationAndBack()
	{
		MainCtr main = Host.startApp();
		IPAddressActivity settings = openSettings(main);
		Host.tap(settings.findViewById(R.id.conn_button), 50);
		assertFalse(settings.isFinishing());
		Toast hint = ShadowToast.getLatestToast();
		assertEquals(Gravity.CENTER_HORIZONTAL, hint.getGravity());
		assertEquals(-100, hint.getYOffset());

		assertTrue(keyVibrates(main));
		Button vibration = (Button) settings.findViewById(R.id.vibrator_button);
		assertEquals("点击关闭按键震动", vibration.getText().toString());
		Host.tap(vibration, 50);
		assertTrue(settings.isFinishing());
		// The result is handed back before the key is tapped again, and the next assertion expects
		// vibration to be off by then.
		Host.returnResult(settings, main);
		assertFalse(keyVibrates(main));

		settings = openSettings(main);
		// Reopened, the button's label shows the setting as changed.
		assertEquals("点击开启按键震动", ((Button) settings.findViewById(R.id.vibrator_button)).getText().toString());
		Host.tap(settings.findViewById(R.id.helppage_exit), 50);
		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
	}
}
