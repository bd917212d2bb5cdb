/*
 * Starts the app from its launcher intent and checks the splash screen welcome3c: its underlined
 * text and animated image. It checks the hand-over to MainCtr, which finishes the splash and leads
 * to one link to FakeTv and a saved success state. It also checks that a touch ends the splash
 * within a second, and that the back key finishes it with nothing started afterwards.
 */
package andriod.ctr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import andriod.host.FakeTv;
import andriod.host.Host;
import andriod.typedef.ConstDef;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	private static Intent launcher()
	{
		Application app = RuntimeEnvironment.getApplication();
		// The intent comes from the package manager, so the tests reach the splash the way the
		// manifest declares it.
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	@Test
	public void theSplashHandsOverAndTheAppConnectsToTheSavedAddress() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			// Must run before the splash starts, so that the app's bindService call gets
			// DataService's binder.
			Host.bindDataService();
			welcome3c splash = Host.start(launcher());
			assertTrue(((TextView) splash.findViewById(R.id.welcome)).getPaint().isUnderlineText());
			assertTrue(((ImageView) splash.findViewById(R.id.Imagejiazai)).getBackground() instanceof AnimationDrawable);

			MainCtr main = Host.startNext(splash, 5000);
			assertTrue(splash.isFinishing());
			// The toast names the address connected to, 127.0.0.1.
			Host.waitFor(() -> "连接建立: 127.0.0.1".equals(ShadowToast.getTextOfLatestToast()), 5000);
			assertEquals(1, tv.links.get());
			assertTrue(MainCtr.connTag);
			String state = main.getSharedPreferences(ConstDef.PREFS_NAME, Context.MODE_PRIVATE).getString(ConstDef.PREFS_STATE, "");
			assertTrue(state, state.startsWith("(^_^) CONNECT SUCCESS@"));
		}
	}

	@Test
	public void aTouchEndsTheSplashAtOnce()
	{
		welcome3c splash = Host.start(launcher());
		long start = System.currentTimeMillis();
		splash.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// getNextStartedActivity gives null until the splash starts MainCtr, so waitFor keeps
		// stepping the looper. The elapsed time then shows that the touch cut the wait short.
		Intent next = Host.waitFor(shadowOf(splash)::getNextStartedActivity, 5000);
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertEquals(MainCtr.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backDuringTheSplashLeavesTheApp()
	{
		welcome3c splash = Host.start(launcher());
		Host.pressKey(splash, KeyEvent.KEYCODE_BACK);
		assertTrue(splash.isFinishing());
		// Lets 2.5 s pass on the looper clock and in real time, so that any delayed start would
		// have fired by then.
		Host.runFor(2500);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
