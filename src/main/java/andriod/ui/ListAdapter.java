/*
 * Adapts a list of GridInfo entries to list rows. Each row is inflated from mylistitem and shows
 * the entry's name beside an icon decoded from the entry's resource id. Rows are recycled through
 * a holder kept in the view tag, so findViewById runs only when a row is first created.
 */
package andriod.ui;

import andriod.ctr.R;
import andriod.util.CLog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter class for a ListView of GridInfo items
 */
public class ListAdapter extends BaseAdapter {
	private final static String LOG_TAG = "ListAdapter";
	private LayoutInflater mInflater = null;
	/**
	 * Public and read on every call; it must be assigned before the adapter is attached, because
	 * getCount throws NullPointerException while it is null.
	 */
	public List<GridInfo> mylist = null;
	private Context mContext = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public ListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * @see android.widget.ListAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return mylist.size();
	}

	/**
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return mylist.get(position);
	}

	/**
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names the same entry only while the list order
		// is unchanged.
		return position;
	}

	/**
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListHolder holder;
		// A null convertView means there is no row to reuse; the new row stores its holder as the
		// tag so the else branch can get the child views back without searching.
		if (convertView == null) {
			CLog.vLog(LOG_TAG, "convertView == null " + position);
			holder = new ListHolder();
			convertView = mInflater.inflate(R.layout.mylistitem, null);
			holder.text = (TextView) convertView.findViewById(R.id.listtext1);
			holder.icon = (ImageView) convertView.findViewById(R.id.listicon1);
			convertView.setTag(holder);
		} else {
			CLog.vLog(LOG_TAG,
					"convertView != null " + position + " "
							+ convertView.toString());
			holder = (ListHolder) convertView.getTag();
		}

		GridInfo temp = mylist.get(position);

		if (temp != null) {
			holder.text.setText(temp.getName());
			holder.text.setGravity(android.view.Gravity.LEFT
					| android.view.Gravity.CENTER_VERTICAL);
			// getId is used as a drawable resource id. The bitmap is decoded again on every bind,
			// and the icon is set only when decoding returns a bitmap.
			Bitmap mIcon = BitmapFactory.decodeResource(mContext.getResources(),
					temp.getId());
			if (mIcon != null)
				holder.icon.setImageBitmap(mIcon);
		}

		return convertView;
	}

	private class ListHolder {
		TextView text;
		ImageView icon;
	}
	
}
