/*
 * Supplies the content of one tab in the main tab host: a grid of labelled icons and a fling
 * handler that switches to a neighbouring tab. The grid sends a TV command for the tapped item
 * only after UpdateView has rebuilt it. The constructor stores the parent and calls Init, which
 * looks up the tab3 container in the shared activity; addCustomView and UpdateView both use that
 * container. addCustomView fills the activity's own grid with seven items, while UpdateView
 * inflates a separate layout with thirteen items, swaps it into the container and wires item
 * clicks. Touches on the container or grid go through onTouch to one GestureDetector, whose
 * callbacks only log apart from onFling.
 */
package andriod.ui;

import andriod.ctr.R;
import andriod.typedef.ConstDef;
import andriod.typedef.KKTVCODE;
import andriod.util.CLog;
import andriod.util.CTools;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

public class GridTabPage implements TabHost.TabContentFactory, GestureDetector.OnGestureListener, View.OnTouchListener {

	private final static String LOG_TAG = "GridTabPage";
	private MainTabUI ParentObj = null;
	/**
	 * Gesture detector fed by onTouch and onTouchEvent; this object is its listener, so onFling
	 * below decides tab switches.
	 */
	private GestureDetector detector = null;

	/**
	 * Container found by Init under R.id.tab3; returned as the tab content, and emptied and
	 * refilled by UpdateView.
	 */
	private LinearLayout layout = null;
	
	/**
	 * Grid currently shown; UpdateView replaces it with the grid from the inflated layout, so item
	 * clicks attach only to that one.
	 */
	private GridView mygridview = null;
	private List<GridInfo> mylist = null;
	private GridAdapter myadapter = null;
	

	/**
	 * 构造函数
	 * @param _parent
	 * 		MainTabUI对象
	 */
	public GridTabPage(MainTabUI _parent) {

		CLog.iLog(LOG_TAG, "GridTabPage create");
		ParentObj = _parent;		
		detector = new GestureDetector(this);
		
		Init();
	}
	
	public void Init() {
		// Reads from MainTabUI's static activity, so that activity must already hold its content
		// view when this page is constructed; if tab3 is not found, layout is null and the
		// toString call below throws NullPointerException.
		layout = (LinearLayout) MainTabUI.BelongToActivity.findViewById(R.id.tab3);
		CLog.iLog(LOG_TAG, layout.toString());	
	}

	public View createTabContent(String tag) {	
		// TabHost calls this when the tab's content is first needed; the tag is passed on, but the
		// grid built does not depend on it.
		CLog.iLog(LOG_TAG,"createTabContent");
		return addCustomView(tag);
	}
	

	/**
	 * 让底部窗口组件生效
	 * @param id
	 * 			底部窗口标签值
	 * @return
	 * 			底部窗口对象
	 */
	public View addCustomView(final String id) {
		
		GridInfo temp = null;
		
		// Builds the seven-item start grid in the activity's own view. No item click listener is
		// attached here; only UpdateView wires clicks, through buildGridListen.
		mygridview = (GridView) MainTabUI.BelongToActivity.findViewById(R.id.grid);
		CLog.iLog(LOG_TAG,mygridview.toString());
		
		mylist = new ArrayList<GridInfo>();
		
		temp = new GridInfo("安全卫士",R.drawable.anquan);
		mylist.add(temp);
		
		temp = new GridInfo("应用商店",R.drawable.yingyshangdian);
		mylist.add(temp);
		
		temp = new GridInfo("色轮技术",R.drawable.selun);
		mylist.add(temp);
		
		temp = new GridInfo("视讯同步",R.drawable.shixun);
		mylist.add(temp);
		
		temp = new GridInfo("软件设置",R.drawable.ruanshe);
		mylist.add(temp);
		
		temp = new GridInfo("信号选择",R.drawable.xinhaoxianzhe);
		mylist.add(temp);

		temp = new GridInfo("退出软件",R.drawable.exit);
		mylist.add(temp);
		
		myadapter = new GridAdapter(mygridview.getContext());
		myadapter.setList(mylist);
		mygridview.setAdapter(myadapter);
		
		CLog.iLog(LOG_TAG,"create stub " + mygridview.getCount());
		
		// Here the listener goes on the container only; UpdateView also sets it on its new grid.
		layout.setOnTouchListener(this);
		
		// Returns the container found in Init rather than a new view, so TabHost shows the
		// activity's existing layout.
		return layout;
	}
	
	
	public void UpdateView() {
		AbsoluteLayout mainview1 = null;	
		
		LayoutInflater inflater = (LayoutInflater) MainTabUI.BelongToActivity.getBaseContext().getSystemService
		(Context.LAYOUT_INFLATER_SERVICE);
		mainview1 = (AbsoluteLayout) inflater.inflate(R.layout.mygrid, null);
		GridInfo temp = null;		
		mygridview = (GridView)mainview1.findViewById(R.id.mygrids);
		CLog.iLog(LOG_TAG,mygridview.toString());
		
		mylist = new ArrayList<GridInfo>();
		
		temp = new GridInfo("安全卫士",R.drawable.anquan);
		mylist.add(temp);
		
		temp = new GridInfo("应用商店",R.drawable.yingyshangdian);
		mylist.add(temp);
		
		temp = new GridInfo("色轮技术",R.drawable.selun);
		mylist.add(temp);
		
		temp = new GridInfo("视讯同步",R.drawable.shixun);
		mylist.add(temp);
		
		temp = new GridInfo("信号选择",R.drawable.xinhaoxianzhe);
		mylist.add(temp);

		temp = new GridInfo("伴音选择",R.drawable.banyinxianzhe);
		mylist.add(temp);
		
		temp = new GridInfo("节目列表",R.drawable.liebiao);
		mylist.add(temp);
		
		temp = new GridInfo("图像模式",R.drawable.tuxiangmoshi);
		mylist.add(temp);
		
		temp = new GridInfo("图像静止",R.drawable.tuxiangjingzhi);
		mylist.add(temp);
		
		temp = new GridInfo("声音模式",R.drawable.shengyinmoshi);
		mylist.add(temp);
		
		temp = new GridInfo("屏显模式",R.drawable.xianpingmoshi);
		mylist.add(temp);
		
		temp = new GridInfo("电视菜单",R.drawable.dianshicaidan);
		mylist.add(temp);
		
		temp = new GridInfo("3D选项",R.drawable.d3);
		mylist.add(temp);
		
		myadapter = new GridAdapter(mygridview.getContext());
		myadapter.setList(mylist);
		mygridview.setAdapter(myadapter);
		
		CLog.iLog(LOG_TAG,"create stub " + mygridview.getCount());
		
		// Must follow the assignment of mygridview above, so the click listener lands on the
		// inflated grid and not the one from addCustomView.
		buildGridListen();
		
		// Clearing first keeps a single copy of the inflated layout in the container when
		// UpdateView runs more than once.
		layout.removeAllViews();
		layout.addView(mainview1);
		
		// Grid touches also reach the gesture detector, so a horizontal fling over the cells can
		// still switch tabs.
		mygridview.setOnTouchListener(this);
		CLog.iLog(LOG_TAG,"1212");
	}
	
	public void buildGridListen() {
		CLog.iLog(LOG_TAG,"buildGridListen");
		// Maps click positions to commands by index. Positions 0 to 12 match the thirteen
		// UpdateView items in order: for example, position 4 is the fifth item added, 信号选择, and
		// sends KKTVCODE.xinhaoxianzhe.
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e(LOG_TAG, "onItemClick " + position);
				
				switch(position) {
				case 0:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.anquanweishi);
					break;
				case 1:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.yingyunshangdian);
					break;
				case 2:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.selunjishu);
					break;
				case 3:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.shixuntongbu);
					break;
				case 4:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.xinhaoxianzhe);
					break;
				case 5:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.banyinxianzhe);
					break;
				case 6:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.liebiao);
					break;
				case 7:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.tuxiangmoshi);
					break;
				case 8:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.tuxiangjingzhi);
					break;
				case 9:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.shengyinmoshi);
					break;
				case 10:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.pingxianmoshi);
					break;
				case 11:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.caidan);
					break;
				case 12:
					MainTabUI.BelongToActivity.ToSendData(KKTVCODE.d3);
					break;
				case 13:
					CTools.quitEXE(MainTabUI.BelongToActivity);
					break;
				}
				}});  
	}
	
	/**
	 * 触摸屏事件
	 * @param MotionEvent event
	 */
	public boolean onTouchEvent(MotionEvent event){
		CLog.iLog(LOG_TAG,"onTouchEvent");
		// Feeds the event to the shared detector and returns whether a gesture callback reported
		// it handled.
		return detector.onTouchEvent(event);
	}
	
	/**
	 * 左右滑动切换工具界面
	 * @param MotionEvent e1
	 * 			滑动的起点
	 * @param MotionEvent e2
	 * 			滑动的终点
	 * @param float velocityX
	 * @param float velocityY
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		CLog.iLog(LOG_TAG,"onFling");
		// A fling counts only when the horizontal travel exceeds FLING_MIN_DISTANCE and the
		// horizontal speed exceeds FLING_MIN_VELOCITY in magnitude; vertical motion is ignored.
		// Example: a start x of 400 and an end x of 100 give 300 of leftward travel, which opens
		// tab index 4 if 300 and the speed pass both minimums; the mirrored swipe opens index 2.
		if ((e1.getX() - e2.getX())>ConstDef.FLING_MIN_DISTANCE && (Math.abs(velocityX)>ConstDef.FLING_MIN_VELOCITY)) {
			// 屏幕从右往左滑动
			MainTabUI.MyTabHost.setCurrentTab(4);
			return true;
		}else if ((e2.getX() - e1.getX())>ConstDef.FLING_MIN_DISTANCE && (Math.abs(velocityX))>ConstDef.FLING_MIN_VELOCITY) {
			// 屏幕从左往右滑动
			MainTabUI.MyTabHost.setCurrentTab(2);
			return true;
		}
		// Short or slow flings return false and so stay unconsumed.
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		CLog.iLog(LOG_TAG,"onScroll");
		return false;
	}

	public boolean onSingleTapUp(MotionEvent e) {
		CLog.iLog(LOG_TAG,"onSingleTapUp");
		return false;
	}

	public void onLongPress(MotionEvent e) {
		CLog.iLog(LOG_TAG,"onLongPress");
		
	}

	public void onShowPress(MotionEvent e) {
		CLog.iLog(LOG_TAG,"onShowPress");
		
	}

	public boolean onDown(MotionEvent e) {
		CLog.iLog(LOG_TAG,"onDown");
		// Returning false here makes the detector report a press as unhandled, so onTouch does not
		// consume taps and the grid's item clicks still fire.
		return false;
	}

	public boolean onTouch(View v, MotionEvent event) {
		CLog.iLog(LOG_TAG,"onTouch getX= " + event.getX() + " getY= " + event.getY() + "\n");
		// Every touch, including down and move, is passed on so the detector sees the whole
		// gesture; its result becomes this listener's return value.
		return detector.onTouchEvent(event);
	}
}
