/*
 * Drives myKeyboard through orientation changes. Turning to landscape on the mouse tab makes the
 * main screen start the keyboard activity, which shows a LatinKeyboardView and hides the main
 * screen's top bar and tab widget. Back in portrait it shows the mouse layout, and once it is told
 * of the change itself, it finishes.
 */
package andriod.ctr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import andriod.host.Host;
import andriod.ui.LatinKeyboardView;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardOrientationTest
{
	/** Turns the phone; the activities that handle the change themselves are told of it. */
	private static void turn(String orientation, Activity... activities)
	{
		// The + prefix adds the qualifier to the current ones instead of replacing them all.
		RuntimeEnvironment.setQualifiers("+" + orientation);
		for (Activity activity : activities)
		{
			activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
		}
	}

	@Test
	public void landscapeOnTheMouseTabOpensTheKeyboardAndPortraitClosesIt()
	{
		MainCtr main = Host.startApp();
		Host.showTab(main, 2);
		turn("land", main);
		myKeyboard keyboard = Host.startNext(main, 1000);
		ViewGroup shown = (ViewGroup) keyboard.findViewById(R.id.SoftLayout1);

		keyboard.decToDisplay();
		assertTrue(shown.getChildAt(0) instanceof LatinKeyboardView);
		assertEquals(View.GONE, main.findViewById(R.id.top_beijing).getVisibility());
		assertEquals(View.GONE, main.getTabHost().getTabWidget().getVisibility());

		// Only the qualifiers change here, so decToDisplay reads the new orientation without the
		// keyboard's onConfigurationChanged being called.
		turn("port");
		keyboard.decToDisplay();
		assertNotNull(shown.getChildAt(0).findViewById(R.id.mouseleft));

		turn("port", keyboard);
		assertTrue(keyboard.isFinishing());
	}
}
