/*
 * Feeds a grid view from a list of GridInfo. getCount and getItem read whatever list setList last
 * gave, and getView fills one cell with the item's image and name. setList keeps the given list by
 * reference and asks the grid to redraw.
 */
package andriod.ui;

import andriod.ctr.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the function grid: each cell shows a GridInfo's icon and name.
 */
public class GridAdapter extends BaseAdapter
{
	private LayoutInflater mInflater = null;
	/**
	 * Starts empty, so the grid shows no cells until setList is called. A list passed later must
	 * not be null, since getCount calls size on it.
	 */
	private List<GridInfo> mylist = new ArrayList<GridInfo>();

	public GridAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);
	}

	public void setList(List<GridInfo> list)
	{
		mylist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mylist.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mylist.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled cell already holds the layout, so only a null convertView is inflated.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.imageview, null);
		}
		// GridInfo's id is passed as an image resource id, so it must name a drawable.
		GridInfo item = mylist.get(position);
		((ImageView) convertView.findViewById(R.id.itemImage1)).setImageResource(item.getId());
		((TextView) convertView.findViewById(R.id.itemText1)).setText(item.getName());
		return convertView;
	}
}
