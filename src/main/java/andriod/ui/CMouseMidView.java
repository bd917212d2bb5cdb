/*
 * A square touch pad view split into four triangles (left, right, up and down) that meet at its
 * centre turns gestures into mouse actions sent through
 * MainTabUI.BelongToActivity.ToSendMouseAction. Each touch event first rebuilds the triangles from
 * the view's on-screen position, then swaps the pressed or released bitmap, then goes to the
 * GestureDetector. A long press picks the triangle under the finger and starts a thread that
 * repeats one action every 200 ms while longPressState stays true. Up, cancel, or a move out of
 * that triangle clears the flag. Each scroll callback sends a single action along the dominant
 * axis.
 */
package andriod.ui;

import andriod.assist.CMoveCalcHelper;
import andriod.ctr.R;
import andriod.typedef.MouseEvent;
import andriod.util.CLog;
import andriod.util.Trangle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/*
  function:中间三角区域检测
  */

class CMouseMidView extends ImageView implements View.OnTouchListener, GestureDetector.OnGestureListener
{
	private static final String LOG_TAG = "CMouseMidView";

	/**
	 * Built with this view as its listener and fed every event from onTouch, so the gesture
	 * callbacks below run from inside onTouch.
	 */
	public GestureDetector MyDetector;// 声明手势探测器

 	/**
 	 * getGlobalVisibleRect fills rt_image and pt; pt receives the view's global offset, which is
 	 * used as the top-left corner of the triangles.
 	 */
 	private Rect rt_image = new Rect();
 	private Point pt = new Point();
 	
	public Trangle rt_left = new Trangle();
	public Trangle rt_right = new Trangle();
	public Trangle rt_down = new Trangle();
	public Trangle rt_up = new Trangle();
	
 	/**
 	 * Stays true until the first getRectMyArea call reads the layout size, so w and h are read
 	 * once and kept.
 	 */
 	private boolean tag = true;
 	
 	private float w = 0;
	private float h = 0;
 	
 	/**
 	 * Null means no triangle is held; ACTION_MOVE hit-tests only when this is set.
 	 */
 	private Trangle pressRt = new Trangle();// 当前按下的三角区域
 	
 	/**
 	 * Read from the first CMouseMidView styled attribute, default -1; it only appears in log
 	 * messages.
 	 */
 	private int id = -1; // 卡片来自哪里
 	
 	private static byte[] buffer = new byte[MouseEvent.SizeOf()]; //缓存
 	
 	/**
 	 * Written on the UI thread and read by the repeat thread, so volatile makes a cleared flag
 	 * visible to the loop.
 	 */
 	private volatile boolean longPressState = false;
 	
	private CMoveCalcHelper movecalchelper = new CMoveCalcHelper();
 	
	private LayoutInflater mInflater;
	private Bitmap mIconUp;
	private Bitmap mIconDown;
	
 	public CMouseMidView(Context context) 
 	{
 		 super(context);
		 CLog.vLog(LOG_TAG, "Context context");
		 setOnTouchListener(this); 
		 MyDetector=new GestureDetector(this);
 	}
 	
 	/**
 	 * Only this constructor reads id and decodes the released (mousecenter) and pressed
 	 * (selectcenter) bitmaps that onTouch swaps.
 	 */
 	public CMouseMidView(Context context, AttributeSet attrs) 
 	{
 		 super(context, attrs);
 		 CLog.vLog(LOG_TAG, "Context context, AttributeSet attrs");
 		 setOnTouchListener(this);
 		 MyDetector=new GestureDetector(this);
 		
 		 getMyAttrs(context,attrs);
 		mInflater = LayoutInflater.from(context);
 		mIconUp = BitmapFactory.decodeResource(context.getResources(), R.drawable.mousecenter);
 		mIconDown = BitmapFactory.decodeResource(context.getResources(), R.drawable.selectcenter);
 	}

 	public CMouseMidView(Context context, AttributeSet attrs,int defStyle)
 	{
 		 super(context, attrs, defStyle);
 		 CLog.vLog(LOG_TAG, "Context context, AttributeSet attrs, int defStyle");
 		 setOnTouchListener(this);
 		 MyDetector = new GestureDetector(this);
 		 
 	}

 	/*
 	 * 获取卡片所在的Table ID
 	 */
 	private void getMyAttrs(Context context,AttributeSet attrs)
	{
		TypedArray a;
		try
		{
			a = context.obtainStyledAttributes(attrs,R.styleable.CMouseMidView);	
			id = a.getInteger(0, -1);
			a.recycle(); // 重复使用TypedArray
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
 	
 	public Rect getRectMyArea()
	{
		if(tag)
		{
			// The cast assumes the parent is a LinearLayout; the size comes from layout params,
			// not the measured size.
			LinearLayout.LayoutParams lp = ( LinearLayout.LayoutParams )getLayoutParams();
			w = lp.width;
			h = lp.height;
			tag = false;
			CLog.vLog(LOG_TAG, "get width height: " + w + " "+ h);
		}
		boolean visible = this.getGlobalVisibleRect(rt_image, pt);
		CLog.vLog(LOG_TAG, "getRec: " + rt_image.left 
				+ " " + rt_image.top 
				+ " " + rt_image.right 
				+ " " + rt_image.bottom);
		CLog.vLog(LOG_TAG, "getPoint: " + pt.x + " " + pt.y);
		// The triangles are rebuilt only while the view is visible. Otherwise the previous
		// triangles stay in place, and before the first rebuild they are empty Trangle objects.
		if(visible)
		{
			Point center = new Point();
			// The int casts truncate, so an odd size puts the centre half a pixel up and to the
			// left.
			center.x = (int)(pt.x + w * 0.5);
			center.y = (int)(pt.y + h * 0.5);
			Point leftup = pt;
			Point leftdown = new Point();
			leftdown.x = (int)(pt.x + w * 0.0f);
			leftdown.y = (int)(pt.y + h * 1.0f);
			Point rightup = new Point();
			rightup.x = (int)(pt.x + w * 1.0f);
			rightup.y = (int)(pt.y + h * 0.0f);
			Point rightdown = new Point();
			rightdown.x = (int)(pt.x + w * 1.0f);
			rightdown.y = (int)(pt.y + h * 1.0f);
			rt_left = new Trangle(leftup, leftdown, center);
			rt_right = new Trangle(center, rightup, rightdown);
			rt_down = new Trangle(center, leftdown, rightdown);
			rt_up = new Trangle(leftup, rightup, center);
			return rt_image;
		}
		else
		{
			CLog.vLog(LOG_TAG, "getPoint: error 12345");
		}
		return rt_image;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Rebuilt on every event so that hit tests against raw screen coordinates follow the view
		// if it moves.
		getRectMyArea();
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			setImageBitmap(mIconDown);  //设置图像
			invalidate();
			// A new touch starts with no triangle; only onLongPress can choose one.
			pressRt = null;
			longPressState = false;
			break;
		case MotionEvent.ACTION_UP:
			setImageBitmap(mIconUp);
			invalidate();//重画图像
			// 停止按键动作
			pressRt = null;
			longPressState = false;
			break;
		case MotionEvent.ACTION_MOVE:
			setImageBitmap(mIconDown);
			invalidate();//重画图像
			if(pressRt != null)
			{
				// Raw coordinates match the global frame of the triangles; leaving the held
				// triangle stops the repeat loop.
				if(!onDealPos((int)event.getRawX(), (int)event.getRawY(), pressRt))
					longPressState = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setImageBitmap(mIconUp);
			invalidate();//重画图像
			// 停止按键动作
			pressRt = null;
			longPressState = false;
			break;
		default:
			break;
		}
		// Runs after the switch, so the flag reset on down or up happens before the detector sees
		// the same event.
		MyDetector.onTouchEvent(event);
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
	
    @Override
    public boolean onDown(MotionEvent event)
    {
    	CLog.vLog(LOG_TAG, "onDown");
        // Returning true lets the detector go on to long press and scroll detection.
        return true;
    }
     
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
    	CLog.vLog(LOG_TAG, "onFling");
        return true;
    }
     
    @Override
    public void onLongPress(MotionEvent event)
    {
    	CLog.vLog(LOG_TAG, "onLongPress 13123");
		// KeyVal codes: 1 left, 2 right, 3 up, 4 down. Triangles are tested left, right, down, up,
		// so a point on a shared edge goes to the first match.
		int KeyVal = 0;
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		if(rt_left.IsIn(x, y))
		{
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_left");
			pressRt = rt_left;
			KeyVal = 1;
		}
		else if(rt_right.IsIn(x, y))
		{
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_right");
			pressRt = rt_right;
			KeyVal = 2;
		}
		else if(rt_down.IsIn(x, y))
		{
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_down");
			pressRt = rt_down;
			KeyVal = 4;
		}
		else if(rt_up.IsIn(x, y))
		{
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_up");
			pressRt = rt_up;
			KeyVal = 3;
		}
		else
		{
			pressRt = null;
		}
		if(pressRt != null)
		{
			invalidate();//重画图像
			// This is set before the thread starts. The loop reads it on each pass, and it stays
			// true until an up, a cancel, or a move out of the triangle clears it.
			longPressState = true;
			// Each long press starts a separate thread.
			toSendKeyVal(KeyVal);
		}
    }
    
	/**
	 * Maps KeyVal to ToSendMouseAction arguments: 1 gives (10,-4), 2 gives (10,4), 3 gives (9,-4),
	 * 4 gives (9,4). These are the same pairs onScroll sends.
	 */
	private void toSendKeyVal(final int KeyVal)
	{
    	CLog.vLog(LOG_TAG, "toSendKeyVal ");
		Thread repeatThread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					CLog.vLog(LOG_TAG, "1212 ");
					// The flag is checked before each send. A flag cleared during the sleep ends
					// the loop with no further send, so a one-second hold sends about five
					// actions.
					while (longPressState) 
					{
						CLog.vLog(LOG_TAG, "1324 ");
						switch(KeyVal)
						{
						case 1:
            				MainTabUI.BelongToActivity.ToSendMouseAction(10, -4);
            				break;
            			case 2:
            				MainTabUI.BelongToActivity.ToSendMouseAction(10, 4);
            				break;
            			case 3:
            				MainTabUI.BelongToActivity.ToSendMouseAction(9, -4);
            				break;
            			case 4:
            				MainTabUI.BelongToActivity.ToSendMouseAction(9, 4);
            				break;
						default:
							break;
						}
						SystemClock.sleep(200L);
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				} 
				finally 
				{
					interrupt();
				}
			}
		};
		repeatThread.start();
	}
    
    /**
     * Returns true when (x,y) is inside rt; otherwise it also nulls pressRt, so later moves skip
     * the check.
     */
    private boolean onDealPos(int x, int y, Trangle rt)
    {
    	CLog.vLog(LOG_TAG, "onDealPos ");
    	if(rt.IsIn(x, y))
		{
			CLog.vLog(LOG_TAG, "you press tab " + id + " Rect " + rt.toString());
			return true;
		}
		else
		{
			pressRt = null;
		}
    	return false;
    }
     
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
    	CLog.iLog(LOG_TAG, "onScroll x1 x2 vX vY " + e1.getRawX() + " " + e2.getRawX() + " " + distanceX + " " + distanceY);
    	// Equal magnitudes fall to the vertical branch.
    	if(Math.abs(distanceX) > Math.abs(distanceY))
    	{
    		CLog.iLog(LOG_TAG, "onScroll  X.....");
        	// Direction comes from the start position (e1) against the current one (e2), not from
        	// the distance sign. For example, a start at x=100 and a current x=160 with
        	// distanceX=-5 and distanceY=2 goes right and sends (10,4).
        	if(e1.getRawX() < e2.getRawX()) //from left to right
        	{
        		CLog.iLog(LOG_TAG, "onScroll  X.....right");
        		MainTabUI.BelongToActivity.ToSendMouseAction(10, 4);
        	}
        	else
        	{
        		CLog.iLog(LOG_TAG, "onScroll  X.....left");
        		MainTabUI.BelongToActivity.ToSendMouseAction(10, -4);
        	}
    	}
    	else
    	{
    		CLog.iLog(LOG_TAG, "onScroll  Y.....");
    		if(e1.getRawY() < e2.getRawY()) //from top to bottom
        	{
        		CLog.iLog(LOG_TAG, "onScroll  Y.....down");
        		MainTabUI.BelongToActivity.ToSendMouseAction(9, 4);
        	}
        	else
        	{
        		CLog.iLog(LOG_TAG, "onScroll  Y.....up");
        		MainTabUI.BelongToActivity.ToSendMouseAction(9, -4);
        	}
    	}
        // Each callback sends exactly one action, so the number sent depends on how often the
        // detector reports a scroll.
        return true;
    }
     
    @Override
    public void onShowPress(MotionEvent event)
    {
    	CLog.vLog(LOG_TAG, "onShowPress");
    }
     
    @Override
    public boolean onSingleTapUp(MotionEvent event)
    {
    	CLog.vLog(LOG_TAG, "onSingleTapUp");
        return true;
    }
    
    @SuppressWarnings("unused")
	private void Print(Rect rt)
    {
    	CLog.vLog(LOG_TAG, "Print getRec: " + rt.left 
				+ " " + rt.top 
				+ " " + rt.right 
				+ " " + rt.bottom);
    }
}
