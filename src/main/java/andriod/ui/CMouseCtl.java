/*
 * Turns touches on a touchpad area into mouse packets sent to the activity. Each touch event goes
 * to CMoveCalcHelper, which fills a shared static buffer. When it reports a positive size, the
 * buffer is passed to toDirectSend unchanged. Two ACTION_UP events less than 333 ms apart also
 * send a left-button down/up pair. Init and UpdateView place the inflated mymouse layout in the
 * activity's tab2 and hook the keyboard icon to open the myKeyboard activity. The gesture
 * callbacks act on nothing and return false.
 */
package andriod.ui;

import andriod.assist.CMoveCalcHelper;
import andriod.ctr.R;
import andriod.ctr.myKeyboard;
import andriod.typedef.MouseEvent;
import andriod.util.CLog;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class CMouseCtl extends View implements View.OnTouchListener,GestureDetector.OnGestureListener
{

	private static final String LOG_TAG = "CMouseCtl";
	private GestureDetector	MyDetector	= null;
	private MainTabUI ParentObj = null;	
	private myKeyboard KeyObj = null;
	private LayoutInflater mInflate = null;
	private LinearLayout mView = null;
	private LinearLayout layout = null;
	private CMoveCalcHelper movecalchelper = new CMoveCalcHelper();
	
	// max interval between two taps counted as a double click, in ms
	private final static long diffTime = 333;
	/**
	 * The buffer is sized by MouseEvent.SizeOf() and reused for every event, so each send receives
	 * the same array. It is static, so all instances share it.
	 */
	private static byte[] buffer = new byte[MouseEvent.SizeOf()];
	/**
	 * Holds the time of the last ACTION_UP. It starts at 0, so the first release is never counted
	 * as a double click.
	 */
	private static long cacheTime = 0;
	
	private static float lastX = 0;
	private static float lastY = 0;

	private static float _velocityX = 0;
	private static float _velocityY = 0;
	
	/**
	 * This constructor listens on the keyboard activity's layout rather than on this view.
	 */
	public CMouseCtl(myKeyboard cThis) {
		super(cThis.getBaseContext());
		CLog.iLog(LOG_TAG, "CMouseCtl create");
		cThis.layout.setOnTouchListener(this);

		MyDetector = new GestureDetector(this);
		KeyObj = cThis;
		Init();
	}
	
	public CMouseCtl(MainTabUI cThis)
	{
		super(MainTabUI.BelongToActivity.getBaseContext());
		CLog.iLog(LOG_TAG, "CMouseCtl create");
		this.setOnTouchListener(this);
		 MyDetector = new GestureDetector(this);
		this.Init();
	}
	
	public CMouseCtl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		CLog.vLog("CMouseCtl", "Context context");
		this.setOnTouchListener(this);
		 MyDetector = new GestureDetector(this);
		this.Init();
	}
	
	/**
	 * Requires MainTabUI.BelongToActivity to be set and to contain tab2, since both the inflater
	 * and the target layout come from it.
	 */
	public void Init()
	{
		mInflate = (LayoutInflater)MainTabUI.BelongToActivity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = (LinearLayout) mInflate.inflate(R.layout.mymouse, null);
		layout = (LinearLayout) MainTabUI.BelongToActivity.findViewById(R.id.tab2);
	}
	
	public void UpdateView()
	{
		// Clearing tab2 first means a repeated call does not add mView twice. mView is detached
		// before it is added again, so addView does not fail because the view already has a
		// parent.
		layout.removeAllViews();
		layout.addView(mView);
		// The id is searched in the whole activity after mView has been attached, so a button that
		// is part of mymouse can be found.
		Button keyboard_button = (Button) MainTabUI.BelongToActivity.findViewById(R.id.boardicon);
		keyboard_button.setOnClickListener(keyboard_button_listener);
	}
	
	public LinearLayout GetView()
	{
		return mView;
	}
	
	public void iSetParentView(MainTabUI parent)
	{
		ParentObj = parent;
	}
	
	private View.OnClickListener keyboard_button_listener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			CLog.wLog(LOG_TAG, "onClick keyboard_button_listener");
	        Intent intent0 = new Intent(MainTabUI.BelongToActivity, myKeyboard.class);
    		MainTabUI.BelongToActivity.startActivity(intent0);
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Movement data is sent before the action is examined, so every event can produce a packet
		// whatever the switch below decides.
		int size = movecalchelper.onDealEvent(v, event, buffer);
		if(size>0)
		{
			MainTabUI.BelongToActivity.toDirectSend(buffer);
		}
		boolean result = false;
		// DOWN and UP return true. Other actions, such as moves, return false.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			result = true;
			break;
		case MotionEvent.ACTION_UP:
			{
				CLog.eLog(LOG_TAG, "click had happen ! " + System.currentTimeMillis() + " " +cacheTime);
				// For example, a release at 1000 ms after one at 800 ms gives 200 < 333, which
				// sends a click. A release at 1400 ms after one at 1000 ms gives 400, which sends
				// nothing.
				if (System.currentTimeMillis()-cacheTime <  diffTime)
				{
					CLog.eLog(LOG_TAG, "double click had happen!");
					// left button down, then up
					MainTabUI.BelongToActivity.ToSendMouseAction(3, (byte) 0);
					MainTabUI.BelongToActivity.ToSendMouseAction(4, (byte) 0);
				}
				// The time is updated on every release, including one that sent a click. Three
				// taps 200 ms apart therefore send two click pairs.
				cacheTime = System.currentTimeMillis();
			}
			result = true;
			break;
		}
		return result;
	}

	/**
	 * Nothing passes events to MyDetector in onTouch, and these callbacks return false or do
	 * nothing.
	 */
	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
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
