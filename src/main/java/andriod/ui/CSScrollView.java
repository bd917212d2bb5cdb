/*
 * Routes each touch on a scroll view. On tab 2, a touch inside the current tab's CSImageView goes
 * to that image's onTouch; on tab 0 the touch goes to MainTabUI.mv. Every other touch goes to the
 * gesture detector shared through MainCtr.CurDetector. The detector and both flags are static, so
 * all instances share them.
 */
package andriod.ui;

import andriod.ctr.MainCtr;
import andriod.util.CLog;
import andriod.util.CTools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class CSScrollView extends ScrollView implements View.OnTouchListener {
	private static final String LOG_TAG = "CSScrollView";
	private static GestureDetector detector = null;
	private static boolean tag = false;

	private static boolean Scroll_tag = false;

	private CSImageView curChoiceImageView = null;

	public CSScrollView(Context context) {
		super(context);
		displayCtl();
	}

	public CSScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		displayCtl();
	}

	/**
	 * Every constructor calls this. A display height of 533 or more hides the vertical scroll bar
	 * and sets both static flags.
	 */
	private void displayCtl() {
		detector = MainCtr.CurDetector;
		this.setOnTouchListener(this);

		if (MainCtr.displayHeight >= 533) {
			Scroll_tag = true;

			this.setVerticalScrollBarEnabled(false);// 不显示滚动条
			tag = true;
		}
	}

	public CSScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		displayCtl();
	}

	@Override
	public boolean arrowScroll(int direction) {
		boolean scrolled = super.arrowScroll(direction);
		CLog.eLog(LOG_TAG,
				String.valueOf(scrolled) + " 123456");
		return scrolled;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		CLog.vLog(LOG_TAG, "onTouch 11111 " + event.getAction());
		// Reading the position can throw ArrayIndexOutOfBoundsException; such an event is logged
		// and consumed without being routed.
		try {
			CLog.vLog(LOG_TAG, "onTouch " + "getX= " + event.getX() + " "
					+ "getY= " + event.getY() + "\n");
		} catch (ArrayIndexOutOfBoundsException e) {
			CLog.eLog(LOG_TAG, "MotionEvent have ArrayIndexOutOfBoundsException " + e.getMessage());
			return true; // 此次事件丢弃
		}

		curChoiceImageView = CSImageView.getCurChoiceImageView();
		if (MainTabUI.MyTabHost.getCurrentTab() == 2) {
			CLog.vLog(LOG_TAG, "cur tab = 2 ,curChoiceImageView: "
					+ curChoiceImageView);

			// On tab 2, a touch outside the image refreshes detector from MainCtr, so the fallback
			// below uses the current one.
			if (null != curChoiceImageView
					&& CTools.IsInRect((int) event.getX(),
							(int) event.getY(),
							curChoiceImageView.getRectMyArea())) {
				CLog.vLog(LOG_TAG, "CSImageView.curChoiceImageView obj is pressed!!");
				curChoiceImageView.onTouch(view, event);
				return true;
			} else {
				detector = MainCtr.CurDetector;
			}
		} else if (MainTabUI.MyTabHost.getCurrentTab() == 0) {
			return MainTabUI.mv.onTouch(view, event);
		}

		// The static detector may be null if MainCtr had none when the view was constructed, so it
		// is fetched again before use.
		if (null == detector)
		{
			CLog.eLog(LOG_TAG, "onTouch detector == null, need to reset!");
			detector = MainCtr.CurDetector;
		}
		
		return detector.onTouchEvent(event);
	}
}
