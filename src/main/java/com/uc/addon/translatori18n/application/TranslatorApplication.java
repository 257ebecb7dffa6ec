/*
 * Holds the process-wide application object, which is set in onCreate, and a static list of weak
 * references to registered screens. getInstance and getContext throw IllegalStateException until
 * onCreate has run. prepareTranslation finishes every registered screen that is still live and
 * then empties the list, while clear only empties it. All access to the list is synchronized on
 * the class.
 */
package com.uc.addon.translatori18n.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TranslatorApplication extends Application
{
	/**
	 * Raw list of WeakReference<Activity>, so a destroyed screen can be garbage-collected while it
	 * is still listed.
	 */
	private static ArrayList activities = new ArrayList();
	private static TranslatorApplication instance = null;

	public static TranslatorApplication getInstance()
	{
		if (instance == null) {
			throw new IllegalStateException("not init");
		}
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	public static Context getContext()
	{
		return getInstance();
	}

	/**
	 * Forgets the registered screens without finishing them, so the screen that shows a failure stays.
	 */
	public synchronized static void clear()
	{
		activities.clear();
	}

	public synchronized static void register(WeakReference<Activity> activity)
	{
		activities.add(activity);
	}
	
	public synchronized static void prepareTranslation()
	{
		if (activities == null)
		{
			return;
		}
		int size = activities.size();
		Activity a;
		for (int i = 0; i < size; i++)
		{
			a = ((WeakReference<Activity>) activities.get(i)).get();
			// Skips screens that were already collected or are already finishing, so finish is
			// never called twice on one screen.
			if (a != null && !a.isFinishing())
			{
				a.finish();
			}
		}
		activities.clear();
	}
}
