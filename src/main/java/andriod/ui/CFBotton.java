/*
 * A Button that feeds every touch event to a gesture detector taken from MainCtr.CurDetector
 * before doing its normal button handling. The detector field is static, so every instance shares
 * it. Each constructor overwrites it with the current value of MainCtr.CurDetector, and
 * dispatchTouchEvent fetches it again when it is still null.
 */
package andriod.ui;

import andriod.ctr.MainCtr;
import andriod.util.CLog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class CFBotton extends Button
{
	private final static String	LOG_TAG		= "CBotton";
	/**
	 * This field is shared by all CFBotton instances, so the value assigned by the most recently
	 * constructed button applies to all of them.
	 */
	private static GestureDetector		gestureDetector =	null;

	public CFBotton(Context context)
	{
		super(context);
		gestureDetector = MainCtr.CurDetector;
	}

	public CFBotton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		gestureDetector = MainCtr.CurDetector;
	}

	public CFBotton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		gestureDetector = MainCtr.CurDetector;
	}

	 @Override  
	    public boolean onTouchEvent(MotionEvent event) {  
	         CLog.dLog(LOG_TAG, "onTouchEvent");

	         // dispatchTouchEvent has handed the event to the gesture detector already
	         return super.onTouchEvent(event);  
	    }  
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		CLog.dLog(LOG_TAG, "dispatchTouchEvent");
		if (gestureDetector != null) 
			gestureDetector.onTouchEvent(ev);
		else
		{
			gestureDetector = MainCtr.CurDetector;
			gestureDetector.onTouchEvent(ev);
		}
		// The result of the superclass call is ignored. Returning true marks every event as
		// consumed, so the later events of the same gesture keep arriving here.
		super.dispatchTouchEvent(ev);
		return true;
	}
	
	/**
	 * This is not an override of View. It returns the detector's result, or, when no detector is
	 * set yet, stores MainCtr.CurDetector for later calls and returns false for this event.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		CLog.vLog(LOG_TAG, "onTouch getX= " + event.getX() + " getY= " + event.getY() +"\n");

		boolean result = false;
		if (gestureDetector != null)
		{
			result = gestureDetector.onTouchEvent(event);
		}
		else
		{
			gestureDetector = MainCtr.CurDetector;
			CLog.eLog(LOG_TAG, "onTouch detector == null, need to reset!");
		}
		return result;
	}
}
