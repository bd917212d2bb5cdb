/*
 * Builds the main screen's five tabs on the activity's TabHost and routes touches. The constructor
 * publishes the activity, tab host and mouse control in static fields that the page classes it
 * then creates read, and it registers its gesture detector with MainCtr. onTouch sends every event
 * to the mouse control while tab 2 is shown and to the detector otherwise. The detector calls
 * onFling, which turns a fast, long horizontal swipe into a tab change.
 */
package andriod.ui;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.typedef.ConstDef;
import andriod.util.CLog;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

/**
 * The main screen's five tabs: number pad, control panel, mouse, function grid and list. MainCtr
 * hands it every touch that no view takes: on the mouse tab the touch moves the TV's pointer, on
 * the other tabs a horizontal fling switches to the next or the previous tab.
 */
public class MainTabUI extends View implements View.OnTouchListener, GestureDetector.OnGestureListener
{
	private static final String LOG_TAG = "MainTabUI";
	/**
	 * Must equal the number of addTab calls in the constructor, since onFling wraps tab indexes
	 * modulo this count.
	 */
	private static final int TAB_COUNT = 5;
	private static final int MOUSE_TAB = 2;

	/**
	 * Static, so other classes reach the screen's activity, tab host and mouse control without a
	 * reference to this view. Each new MainTabUI overwrites them.
	 */
	public static MainCtr BelongToActivity = null;
	public static TabHost MyTabHost = null;
	public static CMouseCtl mv = null;

	public LayoutInflater InflaterHelper = null;
	private GestureDetector detector = null;

	public MainTabUI(MainCtr activity)
	{
		super(activity);
		CLog.iLog(LOG_TAG, "MainTabUI create");
		// The pages below read BelongToActivity in their constructors.
		BelongToActivity = activity;
		InflaterHelper = activity.getLayoutInflater();
		detector = new GestureDetector(this);
		MainCtr.CurDetector = detector;

		MyTabHost = activity.getTabHost();
		// Tabs are indexed in the order added, 0 to 4, and MOUSE_TAB relies on that order.
		addTab(R.id.tab0, "数字", R.drawable.tabnum_1, R.drawable.tabnum_2);
		addTab(R.id.tab1, "控制", R.drawable.tabctr_1, R.drawable.tabctr_2);
		addTab(R.id.tab2, "鼠标", R.drawable.tabboard_1, R.drawable.tabboard_2);
		addTab(R.id.tab3, "快捷", R.drawable.tab4_1, R.drawable.tab4_2);
		addTab(R.id.tab4, "更多", R.drawable.tab5_1, R.drawable.tab5_2);

		mv = new CMouseCtl(this);
		mv.UpdateView();
		new GridTabPage(this).UpdateView();
		new CListView(this).UpdateView();
	}

	/**
	 * The indicator shows the second icon while its tab is selected.
	 */
	private void addTab(int contentId, String label, int iconId, int selectedIconId)
	{
		Resources res = getResources();
		StateListDrawable icon = new StateListDrawable();
		// The selected state goes in first because a StateListDrawable picks the first matching
		// state set, and the empty set matches every state.
		icon.addState(new int[] { android.R.attr.state_selected }, res.getDrawable(selectedIconId));
		icon.addState(new int[0], res.getDrawable(iconId));
		MyTabHost.addTab(MyTabHost.newTabSpec(label).setIndicator(label, icon).setContent(contentId));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (MyTabHost.getCurrentTab() == MOUSE_TAB)
		{
			// On this tab the mouse control alone decides whether the touch is handled, and no
			// flings are detected.
			return mv.onTouch(v, event);
		}
		return detector.onTouchEvent(event);
	}

	/**
	 * Right to left goes to the next tab and left to right to the one before; the last tab wraps to
	 * the first and the first to the last.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		CLog.iLog(LOG_TAG, "onFling");
		int tab = MyTabHost.getCurrentTab();
		// A fling that is too slow changes nothing, whatever its distance.
		if (Math.abs(velocityX) <= ConstDef.FLING_MIN_VELOCITY)
		{
			return false;
		}
		if (e1.getX() - e2.getX() > ConstDef.FLING_MIN_DISTANCE)
		{
			// Example: on tab 4, a right-to-left fling gives (4 + 1) % 5 = 0.
			MyTabHost.setCurrentTab((tab + 1) % TAB_COUNT);
			return true;
		}
		if (e2.getX() - e1.getX() > ConstDef.FLING_MIN_DISTANCE)
		{
			// Adding TAB_COUNT before subtracting keeps the remainder non-negative: on tab 0, (0 +
			// 5 - 1) % 5 = 4.
			MyTabHost.setCurrentTab((tab + TAB_COUNT - 1) % TAB_COUNT);
			return true;
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
}
