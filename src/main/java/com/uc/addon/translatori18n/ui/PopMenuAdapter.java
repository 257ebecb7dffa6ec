/*
 * Serves PopMenu's items to its ListView, reading the shared list directly so count and rows
 * follow whatever the menu holds.
 */
package com.uc.addon.translatori18n.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.addon.translatori18n.R;

final class PopMenuAdapter extends BaseAdapter
{
	final PopMenu	popMenu;

	PopMenuAdapter(PopMenu popMenu)
	{
		this.popMenu = popMenu;
	}

	@Override
	public final int getCount()
	{
		return this.popMenu.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.popMenu.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ItemViewHolder holder;
		// A row is inflated only when there is no view to recycle; its holder is stored as the tag
		// so later reuse finds the label without another lookup.
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(this.popMenu.context);
			convertView = inflater.inflate(R.layout.item_pomenu, null);
			holder = new ItemViewHolder(this);
			convertView.setTag(holder);
			holder.label = convertView.findViewById(R.id.textView);
		}
		else
		{
			holder = (ItemViewHolder) convertView.getTag();
		}
		holder.label.setText((CharSequence) this.popMenu.items.get(position));
		return convertView;
	}

}
