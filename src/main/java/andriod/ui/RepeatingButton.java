/*
 * Adds auto-repeat to a button. A press schedules a Runnable that calls performClick and reposts
 * itself every REPEAT_INTERVAL ms until the finger lifts or the gesture is cancelled. The normal
 * touch handling still runs, so the release also produces the usual click.
 */
package andriod.ui;

import andriod.ctr.MainCtr;
import andriod.util.CLog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Button for volume and channel: a tap clicks once, and held down it clicks again every 200 ms
 * until it is released. Its click listener sends the code.
 */
public class RepeatingButton extends Button
{
	private static final String LOG_TAG = "RepeatingButton";
	private static final long REPEAT_INTERVAL = 200;

	private static MainCtr ParentObj = null;
	private int CtlId = 0;

	private final Runnable repeater = new Runnable()
	{
		@Override
		public void run()
		{
			CLog.vLog(LOG_TAG, "repeat " + CtlId + " on " + ParentObj);
			performClick();
			postDelayed(this, REPEAT_INTERVAL);
		}
	};

	public RepeatingButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static void SetParentObj(MainCtr parent)
	{
		ParentObj = parent;
	}

	public void SetCtlId(int id)
	{
		CtlId = id;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// The first repeat comes only after a full interval, so a tap shorter than 200 ms
			// yields just the click on release.
			postDelayed(repeater, REPEAT_INTERVAL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Removing the callback is what stops the self-posting loop. It also runs on cancel,
			// as when a parent view takes the gesture.
			removeCallbacks(repeater);
			break;
		}
		return super.onTouchEvent(event);
	}
}
