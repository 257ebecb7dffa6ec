/*
 * Keeps a row's label view so recycled rows skip findViewById.
 */
package com.uc.addon.translatori18n.ui;

import android.widget.TextView;

final class ItemViewHolder
{
	TextView				label;
	final PopMenuAdapter	adapter;

	ItemViewHolder(PopMenuAdapter adapter)
	{
		this.adapter = adapter;
	}
}
