/*
 * Builds the content of a list tab with three entries and icons, reports item clicks by position
 * to the activity, and turns horizontal flings on the list into tab switches. It can build the
 * list in two ways. UpdateView inflates the mylist layout and adds it to the tab4 layout found in
 * the constructor. addCustomView, reached through createTabContent, builds a list and returns it
 * to the tab host. Both paths replace mylist and myadapter, so these fields always refer to the
 * most recently built list. Touches on the list go through onTouch to a GestureDetector whose
 * callbacks are this object.
 */
package andriod.ui;

import andriod.ctr.R;
import andriod.typedef.ConstDef;
import andriod.util.CLog;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

public class CListView implements TabHost.TabContentFactory, GestureDetector.OnGestureListener,
		View.OnTouchListener
{
	private static final String	LOG_TAG		= "CListView";
	private MainTabUI			ParentObj	= null;
	private GestureDetector		detector	= null;
	private LinearLayout		layout		= null;

	private ListView			mylistview	= null;
	private List<GridInfo>		mylist		= null;
	private ListAdapter			myadapter	= null;

	/**
	 * The position runs from 0 to 2 in the order the entries were added. The adapter is
	 * invalidated before the position is forwarded.
	 */
	AdapterView.OnItemClickListener	mLeftListOnItemClick	= new AdapterView.OnItemClickListener()
													{
														@Override
														public void onItemClick(AdapterView<?> parent, View view, int position, long id)
														{
															CLog.iLog(LOG_TAG, "click item: " + position);
															myadapter.notifyDataSetInvalidated();
															toDealClickEvent(position);
														}
													};

	public CListView(MainTabUI parent)
	{
		CLog.iLog(LOG_TAG, "CListView create");
		ParentObj = parent;
		// The activity must be set and must already contain tab4. Otherwise the log call below
		// throws NullPointerException.
		layout = (LinearLayout) MainTabUI.BelongToActivity.findViewById(R.id.tab4);
		// The detector calls back into this object's gesture methods, onFling being the only one
		// that acts.
		detector = new GestureDetector(this);
		CLog.iLog(LOG_TAG, "CListView:  " + layout.toString());
	}

	public void UpdateView()
	{
		// The layout is inflated without a parent and only attached to tab4 at the end of this
		// method.
		LinearLayout tab4 = (LinearLayout) ParentObj.InflaterHelper.inflate(R.layout.mylist, null);
		mylistview = (ListView) tab4.findViewById(R.id.mylists);
		CLog.iLog(LOG_TAG, mylistview.toString());
		mylist = new ArrayList<GridInfo>();
		mylist.add(new GridInfo("\t网络搜索", R.drawable.search));
		mylist.add(new GridInfo("\t软件设置", R.drawable.setting));
		mylist.add(new GridInfo("\t帮助版权", R.drawable.help));

		myadapter = new ListAdapter(mylistview.getContext());
		
		// The adapter's list field is assigned directly, before the adapter is given to the list
		// view.
		myadapter.mylist = mylist;
		mylistview.setAdapter(myadapter);
		
		CLog.iLog(LOG_TAG, "1213");

		// When onTouch returns false, the ListView handles the event itself, so item clicks still
		// work. A recognized fling returns true and consumes the event.
		mylistview.setOnTouchListener(this);
		mylistview.setOnItemClickListener(mLeftListOnItemClick);
	
		// The inflated layout fills tab4 in both directions.
		layout.addView(tab4, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}

	private void toDealClickEvent(int itemid)
	{
		// The position is passed unchanged to the activity, which decides what each entry does.
		MainTabUI.BelongToActivity.OnListViewClickEvent(itemid);
	}	
	
	@Override
	public View createTabContent(String tag)
	{
		CLog.iLog(LOG_TAG, "createTabContent");
		return addCustomView(tag);
	}

	/**
	 * The tab host takes the list for its own, so a list that UpdateView has not built or has put
	 * in tab4 is replaced by a new one.
	 */
	public View addCustomView(String id)
	{
		if (mylistview == null || mylistview.getParent() != null)
		{
			mylistview = new ListView(MainTabUI.BelongToActivity);
		}
		CLog.iLog(LOG_TAG, mylistview.toString());

		// This list gets labels of its own. Unlike UpdateView, it registers a touch listener but
		// no item click listener.
		mylist = new ArrayList<GridInfo>();
		mylist.add(new GridInfo("\t搜索 IP", R.drawable.search));
		mylist.add(new GridInfo("\t设置", R.drawable.setting));
		mylist.add(new GridInfo("\t帮助", R.drawable.help));

		myadapter = new ListAdapter(mylistview.getContext());
		myadapter.mylist = mylist;
		mylistview.setAdapter(myadapter);
		mylistview.setOnTouchListener(this);

		// Replaces the detector created in the constructor, so only this latest one receives
		// touches.
		detector = new GestureDetector(this);
		CLog.iLog(LOG_TAG, "addCustomView " + mylistview);
		return mylistview;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		CLog.iLog(LOG_TAG, "onFling");
		// A leftward fling switches to tab 0. For example, going from rawX 400 to 100 gives 300,
		// which switches tabs if 300 exceeds FLING_MIN_DISTANCE and |velocityX| exceeds
		// FLING_MIN_VELOCITY.
		if (e1.getRawX() - e2.getRawX() > ConstDef.FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > ConstDef.FLING_MIN_VELOCITY)
		{
			MainTabUI.MyTabHost.setCurrentTab(0);
			return true;
		}
		else if (e2.getRawX() - e1.getRawX() > ConstDef.FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > ConstDef.FLING_MIN_VELOCITY)
		{
			// A rightward fling of the same size and speed switches to tab 3.
			MainTabUI.MyTabHost.setCurrentTab(3);
			return true;
		}
		else
			return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		CLog.iLog(LOG_TAG, "onScroll");
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		CLog.iLog(LOG_TAG, "onSingleTapUp");
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		CLog.iLog(LOG_TAG, "onLongPress");
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
		CLog.iLog(LOG_TAG, "onShowPress");
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		CLog.iLog(LOG_TAG, "onDown");
		// Returning false here lets the list keep handling the touch sequence itself.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		CLog.iLog(LOG_TAG, "onTouch getX= " + event.getX() + " getY= " + event.getY() + "\n");
		return detector.onTouchEvent(event);
	}

}
