/*
 * Turns an image into a five-zone directional pad. Each touch is hit-tested against up, down,
 * left, right and center rectangles built from the view's on-screen position, and the matching key
 * code is sent through MainTabUI.BelongToActivity.ToSendData. onTouch first refreshes the zones
 * and updates the shared state for the event, then feeds the event to a GestureDetector whose
 * callbacks handle show-press marking, taps, flings and long presses. stateShowPress, pressRt,
 * curPressRt and longPressState are shared between the touch handler, the gesture callbacks and a
 * background repeat thread. Views built by the two-argument constructor register in a static map
 * keyed by their id attribute.
 */
package andriod.ui;

import andriod.assist.CMoveCalcHelper;
import andriod.ctr.R;
import andriod.typedef.KKTVCODE;
import andriod.typedef.MouseEvent;
import andriod.util.CLog;
import andriod.util.CTools;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

class CSImageView extends ImageView implements View.OnTouchListener,
		GestureDetector.OnGestureListener {

	private static final String LOG_TAG = "CSImageView";

	private Bitmap mIconUp;
	private Bitmap mIconDown;
	private Bitmap mIconCenter;
	private Bitmap mIconLeft;
	private Bitmap mIconRight;
	private Bitmap mIconNormal;

	private LayoutInflater mInflater;

	/**
	 * Keyed by the id attribute, which getCurChoiceImageView looks up with the current tab index,
	 * so that attribute has to equal the tab index to be found. A later view with the same id
	 * replaces the earlier one.
	 */
	private static Map<Integer, CSImageView> imageMap = new HashMap<Integer, CSImageView>();

	// 按 MouseEvent 结构大小分配的缓冲区
	private static byte[] buffer = new byte[MouseEvent.SizeOf()];
	
	public GestureDetector MyDetector = null;

	private Rect rt_image = new Rect();
	private Point pt = new Point();
	/**
	 * Zones in the same global coordinates as pt, rebuilt on each touch by getRectMyArea and
	 * compared against raw touch positions.
	 */
	public Rect rt_left = new Rect();
	public Rect rt_right = new Rect();
	public Rect rt_down = new Rect();
	public Rect rt_up = new Rect();
	public Rect rt_center = new Rect();
	/**
	 * True until getRectMyArea has read the width and height from the layout params once; after
	 * that, w and h are reused.
	 */
	private boolean tag = true;
	private float w = 0;
	private float h = 0;

	/**
	 * Zone held during a long press, or null when there is none. onDealPos clears it once a move
	 * leaves the zone, and returnRawState clears it on release.
	 */
	private Rect pressRt = new Rect();
	/**
	 * Zone marked by onShowPress; getClickVal returns a key only when the release lands in this
	 * same zone.
	 */
	private Rect curPressRt = new Rect();

	private Paint textPaint = new Paint();

	private float scale = 1; // 圆点半径的缩放系数

	private int[] colors = new int[3];

	private Point pos = new Point();

	private Integer id = -1;
	/**
	 * Volatile because the UI thread clears it while the repeat thread in toSendKeyVal polls it;
	 * clearing it ends the repeats.
	 */
	private volatile boolean longPressState = false;
	// 状态转移线 -1--初始，0--按下，1--移动，2--滑动，3--弹起已发送
	private int stateShowPress = -1;
	
	// 计算移动事件的小助手
	private CMoveCalcHelper movecalchelper = new CMoveCalcHelper();

	public CSImageView(Context context) {
		super(context);

		CLog.vLog(LOG_TAG, "Context context");
		setOnTouchListener(this); // 监听触摸事件
		MyDetector = new GestureDetector(this);
	}

	/**
	 * Only this constructor loads the zone icons, reads the id attribute and registers the view in
	 * imageMap.
	 */
	public CSImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		CLog.vLog(LOG_TAG, "Context context, AttributeSet attrs");
		setOnTouchListener(this); // 监听触摸事件
		MyDetector = new GestureDetector(this);
		mInflater = LayoutInflater.from(context);

		Resources res = context.getResources();
		mIconUp = BitmapFactory.decodeResource(res, R.drawable.up);
		mIconDown = BitmapFactory.decodeResource(res, R.drawable.down);
		mIconCenter = BitmapFactory.decodeResource(res, R.drawable.center);
		mIconLeft = BitmapFactory.decodeResource(res, R.drawable.left);
		mIconRight = BitmapFactory.decodeResource(res, R.drawable.right);
		mIconNormal = BitmapFactory.decodeResource(res, R.drawable.tab2pannel);

		colors[0] = Color.BLUE;
		colors[1] = Color.RED;
		colors[2] = Color.GREEN;

		getMyAttrs(context, attrs);
		// -1 is the default from getMyAttrs when the attribute is absent or reading it throws, so
		// such views are not registered.
		if (id.intValue() != -1) {
			imageMap.put(id, this);
			CLog.eLog(LOG_TAG, "my attr tag: " + id);
		}
	}

	public CSImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		CLog.vLog(LOG_TAG, "Context context, AttributeSet attrs, int defStyle");
		setOnTouchListener(this); // 监听触摸事件
		MyDetector = new GestureDetector(this);
	}

	/**
	 * Returns null when no view was registered with the current tab index as its id.
	 */
	public static CSImageView getCurChoiceImageView() {
		return imageMap.get(MainTabUI.MyTabHost.getCurrentTab());
	}

	private void getMyAttrs(Context context, AttributeSet attrs) {

		try {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.CSImageView);// 自定义属性
			id = a.getInteger(0, -1);

			a.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recomputes the five zones from the view's global offset and its layout-param width and
	 * height, then returns rt_image. Width and height come from AbsoluteLayout params for id 2 and
	 * from LinearLayout params for id 0. Any other id keeps both at 0, which collapses every zone
	 * onto the offset point.
	 */
	public Rect getRectMyArea() {

		if (tag) {
			if (id.intValue() == 2) {
				AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) getLayoutParams();
				w = lp.width;
				h = lp.height;
			} else if (id.intValue() == 0) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
				w = lp.width;
				h = lp.height;
			}

			tag = false;

			CLog.vLog(LOG_TAG, "get width height: " + w + " " + h);
		}
		// pt receives the view's global offset, the origin of every zone below. Example: offset
		// (100,200) with w=h=400 gives left [100,300]-[200,500], up [200,200]-[400,300], center
		// [200,300]-[400,500], right [400,300]-[500,500] and down [200,500]-[400,600]. The four
		// corner squares belong to no zone.
		boolean visible = getGlobalVisibleRect(rt_image, pt); // 返回当前视图在屏幕上的显示区域

		// If the view is not visible, the zones keep their previous values.
		if (visible) {

			// 图像分为上下左右中5个区域: x 0.25 到 0.75 * w 是垂直的区域
			// y 0.25 到 0.75 * h 是水平的区域
			rt_left.left = pt.x;
			rt_left.top = (int) (pt.y + h * 0.25);
			rt_left.right = (int) (pt.x + w * 0.25);
			rt_left.bottom = (int) (pt.y + h * 0.75);

			rt_right.left = (int) (pt.x + w * 0.75);
			rt_right.top = (int) (pt.y + h * 0.25);
			rt_right.right = (int) (pt.x + w * 1);
			rt_right.bottom = (int) (pt.y + h * 0.75);

			rt_up.left = (int) (pt.x + w * 0.25);
			rt_up.top = pt.y;
			rt_up.right = (int) (pt.x + w * 0.75);
			rt_up.bottom = (int) (pt.y + h * 0.25);

			rt_down.left = (int) (pt.x + w * 0.25);
			rt_down.top = (int) (pt.y + h * 0.75);
			rt_down.right = (int) (pt.x + w * 0.75);
			rt_down.bottom = (int) (pt.y + h * 1);

			rt_center.left = (int) (pt.x + w * 0.25);
			rt_center.top = (int) (pt.y + h * 0.25);
			rt_center.right = (int) (pt.x + w * 0.75);
			rt_center.bottom = (int) (pt.y + h * 0.75);
			return rt_image;
		} else {
			CLog.vLog(LOG_TAG, "getPoint: error 12345");
			return rt_image;
		}
	}

	/**
	 * The switch runs before the detector sees the event. On release, returnRawState therefore
	 * acts before onSingleTapUp or onFling, and on down the state is reset before onShowPress can
	 * mark a zone. Returning true consumes every event, so the detector receives the whole
	 * sequence.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		getRectMyArea();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			CLog.vLog(LOG_TAG, "onTouchEvent: ACTION_DOWN");
			pressRt = null;
			longPressState = false;
			stateShowPress = -1;

			break;
		case MotionEvent.ACTION_MOVE:
			// 对比现在的坐标地址，是否位于该区域中
			if (pressRt != null) {
				// 移出区域外
				if (!onDealPos((int) event.getRawX(), (int) event.getRawY(),
						pressRt)) {
					// Leaving the held zone stops the repeat thread; onDealPos has already cleared
					// pressRt.
					longPressState = false;
				}
			}
			CLog.vLog(LOG_TAG, "onTouchEvent: ACTION_MOVE");
			if (stateShowPress == 0) {
				stateShowPress = 1;
			}
			break;
		case MotionEvent.ACTION_UP:
			CLog.vLog(LOG_TAG, "onTouchEvent: ACTION_UP");
			returnRawState(event);
			break;
		case MotionEvent.ACTION_CANCEL:
			CLog.vLog(LOG_TAG, "onTouchEvent: ACTION_CANCEL");
			// Resetting first means returnRawState sends nothing for a cancelled gesture.
			stateShowPress = -1;
			returnRawState(event);
			break;
		}

		MyDetector.onTouchEvent(event);

		return true;
	}

	/**
	 * Ends a gesture. Only a touch still marked pressed or moved (0 or 1) sends the key from
	 * getClickVal, which is -1 unless the release lies in the zone marked at show-press. A long
	 * press on an arrow (3) has already sent through its repeats, so only the icon and long-press
	 * reset runs. A send pauses 200 ms on the calling thread and sets state 3.
	 */
	private void returnRawState(MotionEvent event) {
		if (stateShowPress == 0 || stateShowPress == 1) {
			int KeyVal = getClickVal(event);
			if (KeyVal > 0) {
				invalidate();
				SystemClock.sleep(200);
				stateShowPress = 3;
				MainTabUI.BelongToActivity.ToSendData(KeyVal);
			}

		}

		longPressState = false;

		setImageBitmap(mIconNormal);
		pressRt = null;
		invalidate();
	}

	/**
	 * Radius is 40 px times scale, so 40 at the default scale of 1.
	 */
	private void drawCircle(int x, int y, Paint paint, Canvas c) {
		c.drawCircle(x, y, 40f * scale, paint);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.
	 * MotionEvent)
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		CLog.vLog(LOG_TAG, "onDown");

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.
	 * MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		CLog.vLog(LOG_TAG, "onFling");
		// A fling with a null event is ignored and leaves the state unchanged.
		if (e1 == null || e2 == null)
			return false;
		if(stateShowPress==1)
		{
			stateShowPress=2;
		}
		// Ties go to the vertical axis. The direction comes from the raw start and end positions,
		// not from the sign of the velocity. Example: vx=300 and vy=-800 is vertical, and a start
		// y smaller than the end y sends down.
		if (Math.abs(velocityX) <= Math.abs(velocityY)) {
			CLog.iLog(LOG_TAG, "onFling  Y.....");
			// 这是上下的滑动
			if (e1.getRawY() < e2.getRawY()) {
				CLog.iLog(LOG_TAG, "onFling  Y.....down");
				MainTabUI.BelongToActivity.ToSendData(KKTVCODE.down);
			} else {
				CLog.iLog(LOG_TAG, "onFling  Y.....up");
				MainTabUI.BelongToActivity.ToSendData(KKTVCODE.up);
			}

		} else {
			CLog.iLog(LOG_TAG, "onFling  X.....");
			// 这是左右滑动

			if (e1.getRawX() < e2.getRawX()) {
				CLog.iLog(LOG_TAG, "onFling  X.....right");
				MainTabUI.BelongToActivity.ToSendData(KKTVCODE.right);
			} else {
				CLog.iLog(LOG_TAG, "onFling  X.....left");
				MainTabUI.BelongToActivity.ToSendData(KKTVCODE.left);
			}
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
	 */
	@Override
	public void onLongPress(MotionEvent event) {
		 // pressRt is cleared first, so a press outside every zone leaves nothing held. A long
		 // press on the center only shows its icon and does not set state 3, so the release can
		 // still send ok through getClickVal.
		 int x = (int) event.getRawX();
		 int y = (int) event.getRawY();
		 CLog.vLog(LOG_TAG, "onLongPress: " + x + " " + y + " " +
				 rt_center.toString() + " " +
				 this.toString());
		 
		 pressRt = null;
		
		 int KeyVal=0;
		 if(!dealPosInfo(x,y,KeyVal))
		 {
			 return ;
		 }

	}

	// 只处理位置信息
	private boolean dealPosInfo(int x, int y,int KeyVal) {

		// Where two zones both match at a shared edge, the first in this chain wins. KeyVal is a
		// local copy, so the chosen code reaches only toSendKeyVal and not the caller. The method
		// returns false only for the center zone.
		if (CTools.IsInRect(x, y, rt_left)) {
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_left");

			pressRt = rt_left;
			KeyVal = KKTVCODE.left;
			setImageBitmap(mIconLeft);
		} else if (CTools.IsInRect(x, y, rt_right)) {
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_right");
			
			pressRt = rt_right;
			KeyVal = KKTVCODE.right;
			setImageBitmap(mIconRight);
		} else if (CTools.IsInRect(x, y, rt_down)) {
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_down");
			pressRt = rt_down;
			KeyVal = KKTVCODE.down;
			setImageBitmap(mIconDown);
		} else if (CTools.IsInRect(x, y, rt_up)) {
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_up");
			pressRt = rt_up;
			KeyVal = KKTVCODE.up;
			setImageBitmap(mIconUp);

		} else if (CTools.IsInRect(x, y, rt_center)) {
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_center");
			pressRt = rt_center;
			setImageBitmap(mIconCenter);
			return false;
		} else {
			pressRt = null;
		}
		if (pressRt != null) {
			// 开启上下左右的长按响应
			invalidate();
			// The repeats stand for the click, so the release sends none.
			stateShowPress = 3;
			longPressState = true;
			toSendKeyVal(KeyVal);
		}
		return true;
	}

	/**
	 * Starts one background thread per long press that sends KeyVal every 200 ms until
	 * longPressState is cleared by a move out of the zone, a release or a cancel. An exception
	 * while sending also ends the loop.
	 */
	private void toSendKeyVal(final int KeyVal) {
		CLog.vLog(LOG_TAG, "toSendKeyVal ");
		Thread repeatThread = new Thread() {
			@Override
			public void run() {
				try {
					CLog.vLog(LOG_TAG, "1212 ");
					while (longPressState) {
						CLog.vLog(LOG_TAG, "1324 ");
						MainTabUI.BelongToActivity.ToSendData(KeyVal);

						// 发送完毕之后sleep 200 ms
						SystemClock.sleep(200);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					this.interrupt();
				}
			}
		};

		repeatThread.start();
	}

	/**
	 * Besides the test, clears pressRt when the point lies outside rt, so later moves skip the
	 * check.
	 */
	private boolean onDealPos(int x, int y, Rect rt) {
		CLog.vLog(LOG_TAG, "onDealPos ");
		if (CTools.IsInRect(x, y, rt)) {
			CLog.vLog(LOG_TAG, "you press tab " + id + " Rect " + rt.toString());
			return true;
		}
		pressRt = null;
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onScroll(android.view.
	 * MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		CLog.vLog(LOG_TAG, "onScroll");

		// 这个事件是没有意义的
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onShowPress(android.view
	 * .MotionEvent)
	 */
	@Override
	public void onShowPress(MotionEvent event) {
		// Marks the zone under the finger as curPressRt and shows its icon. Outside every zone,
		// curPressRt stays null and the state stays -1, so the release sends nothing.
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		CLog.vLog(LOG_TAG, "onShowPress: " + x + " " + y + " "
				+ rt_center.toString() + " " + this.toString());

		curPressRt = null;

		if (CTools.IsInRect(x, y, rt_left)) {
			setImageBitmap(mIconLeft);
			curPressRt = rt_left;
		} else if (CTools.IsInRect(x, y, rt_right)) {
			setImageBitmap(mIconRight);
			curPressRt = rt_right;
		} else if (CTools.IsInRect(x, y, rt_down)) {
			setImageBitmap(mIconDown);
			curPressRt = rt_down;
		} else if (CTools.IsInRect(x, y, rt_up)) {
			setImageBitmap(mIconUp);
			curPressRt = rt_up;
		} else if (CTools.IsInRect(x, y, rt_center)) {
			setImageBitmap(mIconCenter);
			curPressRt = rt_center;
		}

		if (null != curPressRt) {
			// Only the initial state advances to pressed, so a show-press does not undo a later
			// state.
			if (stateShowPress == -1) {
				stateShowPress = 0;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view
	 * .MotionEvent)
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		CLog.vLog(LOG_TAG, "onSingleTapUp");
		// A tap released before the show-press delay has not marked its zone yet, so the release
		// above sent nothing: mark it now and send.
		if (stateShowPress == -1) {
			onShowPress(event);
			returnRawState(event);
		}

		return true;

	}

	/**
	 * Logs the rect's edges in left, top, right, bottom order.
	 */
	private void Print(Rect rt) {
		CLog.vLog(LOG_TAG, "Print getRec: " + rt.left + " " + rt.top + " "
				+ rt.right + " " + rt.bottom);
	}

	
	/**
	 * Finds the zone under the release point, with the center mapping to ok. It returns that code
	 * only when the zone equals curPressRt, the zone marked at show-press, and -1 otherwise.
	 * Example: a press on left released on up returns -1. The local pressRt is separate from the
	 * field.
	 */
	private int getClickVal(MotionEvent event) {
		CLog.vLog(LOG_TAG, "getClickVal");

		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		int KeyVal=0;
		Rect pressRt = null;
		if (CTools.IsInRect(x, y, rt_left)) {
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_left");

			pressRt = rt_left;
			KeyVal = KKTVCODE.left;
		} else if (CTools.IsInRect(x, y, rt_right)) {
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_right");
			
			pressRt = rt_right;
			KeyVal = KKTVCODE.right;
		} else if (CTools.IsInRect(x, y, rt_down)) {
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_down");
			pressRt = rt_down;
			KeyVal = KKTVCODE.down;
		} else if (CTools.IsInRect(x, y, rt_up)) {
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_up");
			pressRt = rt_up;
			KeyVal = KKTVCODE.up;

		} else if (CTools.IsInRect(x, y, rt_center)) {
			CLog.vLog(LOG_TAG, "you press tab " + id + " rt_center");
			pressRt = rt_center;
			KeyVal=KKTVCODE.ok;

		}
		
		if(pressRt!=null && this.curPressRt.equals(pressRt)){
			return KeyVal;
		}

		return -1;
	}
}
