/*
 * Opens the main screen's options menu with the menu key and runs its items by id. Item 2 starts
 * Help, 3 leads to an alert dialog, and 4 and 5 start IPAddressActivity and CInputView.
 * TextInputTest also uses pickMenuItem.
 */
package andriod.ctr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import andriod.host.Host;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest
{
	/** Presses the menu key and picks the item with the given id from the menu that shows. */
	static void pickMenuItem(MainCtr main, int id)
	{
		Host.pressKey(main, KeyEvent.KEYCODE_MENU);
		Menu menu = shadowOf((Activity) main).getOptionsMenu();
		// Fails at once unless the menu holds exactly four items, before any id is looked up.
		assertEquals(4, menu.size());
		menu.performIdentifierAction(id, 0);
		Host.runFor(50);
	}

	@Test
	public void theItemsOpenHelpSearchSettingsAndTheInputPage()
	{
		MainCtr main = Host.startApp();
		pickMenuItem(main, 2);
		Help help = Host.startNext(main, 1000);
		assertTrue(((TextView) help.findViewById(R.id.view_info2)).getText().length() > 0);
		// Help is closed before the next pick, so the menu key goes to the main screen again.
		Host.tap(help.findViewById(R.id.page_exit), 50);
		assertTrue(help.isFinishing());

		pickMenuItem(main, 3);
		// Item 3 starts no activity, so the test waits up to 5 s for any alert dialog.
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);

		pickMenuItem(main, 4);
		assertEquals(IPAddressActivity.class.getName(),
			shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
		pickMenuItem(main, 5);
		assertEquals(CInputView.class.getName(),
			shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
	}
}
