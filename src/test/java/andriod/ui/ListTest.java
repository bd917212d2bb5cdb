/*
 * Taps the three items of the list on tab 4. The first must bring up the TV search list dialog,
 * the second must start IPAddressActivity and the third must start Help.
 */
package andriod.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import andriod.ctr.Help;
import andriod.ctr.IPAddressActivity;
import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.host.FakeTv;
import andriod.host.Host;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListTest
{
	@Test
	public void theItemsOpenSearchSettingsAndHelp() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			MainCtr main = Host.startConnectedApp();
			Host.showTab(main, 4);
			ListView list = (ListView) main.findViewById(R.id.mylists);
			assertEquals(3, list.getChildCount());

			Host.tap(list.getChildAt(0), 50);
			// Only a dialog with a list view counts, so a plain alert is not taken for the search
			// list; waitFor yields the dialog the condition returned.
			AlertDialog tvs = Host.waitFor(() -> {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && dialog.getListView() != null ? dialog : null;
			}, 5000);
			tvs.dismiss();

			Host.tap(list.getChildAt(1), 50);
			// getNextStartedActivity takes one intent off Robolectric's queue, so each tap is
			// checked against its own start.
			assertEquals(IPAddressActivity.class.getName(),
				shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
			Host.tap(list.getChildAt(2), 50);
			assertEquals(Help.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
