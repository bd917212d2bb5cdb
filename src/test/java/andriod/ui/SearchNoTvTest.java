/*
 * Runs the TV search with no FakeTv, so nothing answers. The list offers searching again or
 * quitting, and quitting starts no activity. After a minute, the list offers manual entry instead,
 * which opens IPAddressActivity.
 */
package andriod.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import andriod.ctr.IPAddressActivity;
import andriod.ctr.MainCtr;
import andriod.host.Host;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchNoTvTest
{
	@Test
	public void withNoAnswerTheListOffersSearchingAgainQuittingAndTheSettings()
	{
		// Real time at the start, so the later wait adds only what is left of 61 s. For example,
		// if 3 s have already passed, runFor gets 58000.
		long start = System.currentTimeMillis();
		MainCtr main = Host.startApp();
		AlertDialog tvs = SearchTest.search(main, KeyEvent.KEYCODE_SEARCH);
		assertArrayEquals(new CharSequence[] { "<R>重新搜索", "<Q>退出搜索" }, shadowOf(tvs).getItems());
		shadowOf(tvs).clickOnItem(0);
		// Item 0 searched again, so this waits for the new list that replaces the old one.
		tvs = SearchTest.nextList(tvs);
		shadowOf(tvs).clickOnItem(1);
		Host.runFor(50);
		assertNull(shadowOf((Activity) main).getNextStartedActivity());

		// After a minute with no TV heard, the search offers to type the address instead.
		Host.runFor(61000 - (System.currentTimeMillis() - start));
		tvs = SearchTest.search(main, KeyEvent.KEYCODE_SEARCH);
		assertArrayEquals(new CharSequence[] { "<Q>请检查网络重新开始", "<H>选择手动输入IP地址" }, shadowOf(tvs).getItems());
		shadowOf(tvs).clickOnItem(1);
		assertEquals(IPAddressActivity.class.getName(),
			shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
	}
}
