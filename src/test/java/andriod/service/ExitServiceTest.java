/*
 * Drives the quit dialog that the Back key raises. Choosing No must leave MainCtr running.
 * Choosing Yes must make the service call System.exit with status 0, and a temporary
 * SecurityManager catches that call.
 */
package andriod.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import andriod.ctr.MainCtr;
import andriod.host.Host;

import android.app.AlertDialog;
import android.view.KeyEvent;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitServiceTest
{
	/**
	 * Each call sends one Back key-down and returns whichever alert dialog Robolectric saw last.
	 */
	private static AlertDialog askToQuit(MainCtr main)
	{
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	@SuppressWarnings("removal")
	public void noKeepsTheAppAndYesEndsTheServicesProcess()
	{
		MainCtr main = Host.startApp();
		// The condition itself presses Back, so each time waitFor evaluates it, another key is
		// sent, until a dialog is showing.
		Host.waitFor(() -> askToQuit(main).isShowing(), 1000);
		askToQuit(main).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.runFor(50);
		assertFalse(main.isFinishing());

		AlertDialog quit = askToQuit(main);
		// System.exit throws here instead of ending the test's JVM, and keeps its status.
		int[] exit = { -1 };
		System.setSecurityManager(new SecurityManager()
		{
			// Allowing every other permission stops this manager from refusing anything else the
			// test does, including removing it later.
			@Override
			public void checkPermission(Permission perm)
			{
			}

			@Override
			public void checkExit(int status)
			{
				exit[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.runFor(50);
			// This line is reached only if the click and 50 ms of running passed without checkExit
			// throwing.
			throw new AssertionError("the service did not end its process");
		}
		catch (SecurityException e)
		{
			assertEquals(0, exit[0]);
		}
		finally
		{
			// Removes the manager even when an assertion fails, so later tests run without it.
			System.setSecurityManager(null);
		}
	}
}
