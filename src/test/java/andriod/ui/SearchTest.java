package andriod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import andriod.ctr.MainCtr;
import andriod.host.FakeTv;
import andriod.host.Host;
import andriod.typedef.ConstDef;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest
{
	/** Presses the key and waits for the list of TVs that the search shows. */
	static AlertDialog search(MainCtr main, int keyCode)
	{
		// The dialog shown before the key press is kept so that the wait accepts only a newer
		// list.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return nextList(before);
	}

	/** Waits for a list dialog other than the one given. */
	static AlertDialog nextList(AlertDialog before)
	{
		return Host.waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// When no dialog had been shown, both values are null and the check stops at the first
			// test, before isShowing is called.
			return dialog != before && dialog.isShowing() && dialog.getListView() != null ? dialog : null;
		}, 5000);
	}

	@Test
	public void theSearchListsTheTvThatAnswersAndConnectsToIt() throws Exception
	{
		try (FakeTv tv = new FakeTv().answerProbes())
		{
			MainCtr main = Host.startConnectedApp();
			// another TV announces itself on port 2001
			try (DatagramSocket other = new DatagramSocket(new InetSocketAddress("127.0.0.2", 0)))
			{
				other.send(new DatagramPacket(new byte[4], 4, new InetSocketAddress("127.0.0.1", 2001)));
			}
			Host.runFor(2000);
			AlertDialog tvs = search(main, KeyEvent.KEYCODE_R);
			assertEquals(new HashSet<CharSequence>(Arrays.asList("127.0.0.1", "127.0.0.2")),
				new HashSet<CharSequence>(Arrays.asList(shadowOf(tvs).getItems())));

			SharedPreferences saved = main.getSharedPreferences(ConstDef.PREFS_NAME, Context.MODE_PRIVATE);
			// Emptied first so that the wait below cannot be met by a state saved before the
			// click.
			saved.edit().putString(ConstDef.PREFS_STATE, "").commit();
			shadowOf(tvs).clickOnItem(Arrays.asList(shadowOf(tvs).getItems()).indexOf("127.0.0.1"));
			Host.waitFor(() -> saved.getString(ConstDef.PREFS_STATE, "").equals("(^_^) CONNECT SUCCESS@连接建立: 127.0.0.1"), 8000);
			assertTrue(tv.links.get() >= 2);

			// the app started again in this process binds a new service, which shares the search
			List<Throwable> died = new CopyOnWriteArrayList<Throwable>();
			// Records exceptions that end any thread, since a failure on a service thread would
			// not fail the test by itself.
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
			Host.bindDataService();
			Host.runFor(1500);
			assertEquals(Collections.emptyList(), died);
		}
	}
}
