package andriod.ctr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import andriod.host.Host;

import android.app.Activity;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest
{
	@Test
	public void theItemsOpenHelpSearchSettingsAndTheInputPage()
	{
		MainCtr main = Host.startApp();
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertEquals(4, menu.size());

		main.onOptionsItemSelected(menu.getItem(0));
		Help help = Host.startNext(main, 1000);
		assertTrue(((TextView) help.findViewById(R.id.view_info2)).getText().length() > 0);
		Host.tap(help.findViewById(R.id.page_exit), 50);
		assertTrue(help.isFinishing());

		main.onOptionsItemSelected(menu.getItem(1));
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);

		main.onOptionsItemSelected(menu.getItem(2));
		assertEquals(IPAddressActivity.class.getName(),
			shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
		main.onOptionsItemSelected(menu.getItem(3));
		assertEquals(CInputView.class.getName(),
			shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
	}
}
