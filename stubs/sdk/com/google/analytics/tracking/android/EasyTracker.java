// Stand-in for Google Analytics v3 (not served by any registry): called members only. It keeps what is sent.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EasyTracker
{
	private static EasyTracker instance;
	/** Each hit sent, oldest first. */
	public final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public static synchronized EasyTracker getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new EasyTracker();
		}
		return instance;
	}

	/** Sends a screen view named after the activity. */
	public void activityStart(Activity activity)
	{
		send(new MapBuilder().set("&t", "appview").set("&cd", activity.getClass().getName()).build());
	}

	/** Ends the activity's part of the session; nothing is sent. */
	public void activityStop(Activity activity)
	{
	}

	public void send(Map<String, String> params)
	{
		// Only records the hit, where the Google Analytics tracker would dispatch it to the
		// Analytics service.
		sent.add(params);
	}
}
