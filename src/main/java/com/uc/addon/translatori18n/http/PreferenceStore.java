/*
 * Wraps one private SharedPreferences file with a getter and setter per key: the chosen engine,
 * the target language name, and the Bing token with its client id, lifetime and timestamp. Each
 * setter opens its own editor and commits, so a save of several fields, such as BingAppInfo.save,
 * writes them one by one rather than together. Getters return fixed defaults when a key is absent:
 * the default engine, -1, "" or 0.
 */
package com.uc.addon.translatori18n.http;

import android.content.Context;
import android.content.SharedPreferences.Editor;

public final class PreferenceStore
{
	/**
	 * Every key lives in this one file, so renaming it would strand all stored values.
	 */
	public static String prefsName = "userdata";
	
	public static int defaultTranslateKey = 0; // the default translate engine is google [ 0：google 1：bing ]

	public PreferenceStore()
	{
	}
	
	public static void setTranslateKey(Context context, int translateKey)
	{
		Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putInt("translate_key", translateKey);
		// commit writes synchronously and returns a success flag that is not checked here.
		editor.commit();
	}

	public static int getTranslateKey(Context context)
	{
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("translate_key", defaultTranslateKey);
	}
	
	/**
	 * No setter for "language_key" exists in this class; -1 is returned when the key is absent.
	 */
	public static int getLanguageKey(Context context)
	{
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("language_key", -1);
	}

	public static void setLanguageName(Context context, String lanName)
	{
		Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString("language_name_key", lanName);
		editor.commit();
	}
	
	public static String getLanguageName(Context context)
	{
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("language_name_key", "");
	}
	

	public static void setBingToken(Context context, String token)
	{
		Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString("bing_access_token", token);
		editor.commit();
	}

	public static String getBingToken(Context context)
	{
		// An absent token reads as "", which BingEngine treats as needing a refresh.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("bing_access_token", "");
	}
	
	public static void setBingExpireIn(Context context, int expire)
	{
		Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putInt("bing_expire_in", expire);
		editor.commit();
	}

	public static int getBingExpireIn(Context context)
	{
		// An absent lifetime reads as 0, which also forces a refresh.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("bing_expire_in", 0);
	}
	
	public static void setBingTimestamp(Context context, long time)
	{
		Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putLong("bing_timestamp", time);
		editor.commit();
	}

	public static long getBingTimestamp(Context context)
	{
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong("bing_timestamp", 0);
	}
	
	public static void setBingClientId(Context context, String id)
	{
		Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString("bing_clientid", id);
		editor.commit();
	}

	public static String getBingClientId(Context context)
	{
		// An absent id reads as "", and getClientSecret then derives an empty secret in
		// BingAppInfo.load.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("bing_clientid", "");
	}

}
