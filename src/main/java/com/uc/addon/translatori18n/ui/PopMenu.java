/*
 * Shows a list of string items in a PopupWindow, either above an anchor view or as a dropdown
 * below it. The items list is shared with PopMenuAdapter, which reads it on every layout; addItems
 * only appends without notifying the adapter, so items are added before the menu is shown.
 */
package com.uc.addon.translatori18n.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.uc.addon.translatori18n.R;

import java.util.ArrayList;

public final class PopMenu
{
	private PopupWindow	popupWindow;
	private View		view;
	private ListView	listView;

	Context				context;
	ArrayList			items;

	public PopMenu(Context pContext, int width, int height)
	{
		context = pContext;
		items = new ArrayList(5);
		LayoutInflater inflater = LayoutInflater.from(pContext);
		this.view = inflater.inflate(R.layout.layout_popmenu, null);
		this.listView = this.view.findViewById(R.id.listView);
		this.listView.setAdapter(new PopMenuAdapter(this));

		// OVER_SCROLL_NEVER first exists in API 9, so older devices skip this call.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
		{
			this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		this.popupWindow = new PopupWindow(this.view, width, height);
		// PopupWindow needs a non-null background for outside touches and the back key to dismiss
		// it; an empty BitmapDrawable provides one without drawing anything.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable(pContext.getResources()));
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
	}

	public final void showAtLocation(View anchor)
	{
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int yLoc = location[1];
		this.popupWindow.setAnimationStyle(R.style.AnimationPopup);
		// Puts the popup's top at the anchor's screen top minus the popup height plus 20, centred
		// horizontally, e.g. anchor at y 800 and height 300 gives y 520, so the popup overlaps the
		// anchor by 20 px.
		this.popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yLoc - this.popupWindow.getHeight() + 20);
		this.popupWindow.update();
	}

	public final void showAsDropDown(View anchor)
	{
		// -1 selects the window's default animation rather than none.
		this.popupWindow.setAnimationStyle(-1);
		int xOff = context.getResources().getDimensionPixelSize(R.dimen.popmenu_xoff);
		this.popupWindow.showAsDropDown(anchor, xOff, 0);
		this.popupWindow.update();
	}

	public final void setOnDismissListener(PopupWindow.OnDismissListener listener)
	{
		this.popupWindow.setOnDismissListener(listener);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		this.listView.setOnItemClickListener(listener);
	}

	public final void addItems(String[] pItems)
	{
		for (String s : pItems)
			this.items.add(s);
	}

	public final void dismiss()
	{
		this.popupWindow.dismiss();
	}
}
