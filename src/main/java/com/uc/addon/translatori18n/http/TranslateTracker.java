/*
 * Sends Google Analytics events through EasyTracker for word and web translations, one event per
 * call with value 1, a category naming the engine and page type, an action from resultLabel and
 * the language as label. Nothing is sent when no tracker instance is returned.
 */
package com.uc.addon.translatori18n.http;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.uc.addon.translatori18n.application.TranslatorApplication;

public class TranslateTracker
{
	/**
	 * Turns a result code into an action label; -2, -1 and 0 match HttpResult's statusCode, e.g.
	 * -2 gives "fail_timeout", and any unlisted code such as 3 gives "unknow".
	 */
	private static String resultLabel(int result)
	{
		String resultLabel = "unknow";
		if (result == -1)
			resultLabel = "fail_network";
		else if (result == -2)
			resultLabel = "fail_timeout";
		else if (result == 0)
			resultLabel = "success";
		else if (result == 1)
			resultLabel = "fail";
		else if (result == 2)
			resultLabel = "fail_zerobalance";
		else if (result == 20)
			resultLabel = "fail_toolong";
		else if (result == 30)
			resultLabel = "fail_disable";
		else if (result == 50)
			resultLabel = "fail_invalidkey";
		return resultLabel;
	}

	public static void reportBingWord(String language, int result)
	{
		EasyTracker easyTracker = EasyTracker.getInstance(TranslatorApplication.getContext());
		if (easyTracker != null)
		{
			easyTracker.send(MapBuilder.createEvent("bing_translate_word", // Event category (required)
							resultLabel(result), // Event action (required)
							language, // Event label
							Long.valueOf(1)) // Event value
							.build());
		}
	}

	public static void reportGoogleWord(String language, int result)
	{
		EasyTracker easyTracker = EasyTracker.getInstance(TranslatorApplication.getContext());
		if (easyTracker != null)
		{
			easyTracker.send(MapBuilder.createEvent("google_translate_word", // Event category (required)
							resultLabel(result), // Event action (required)
							language, // Event label
							Long.valueOf(1)) // Event value
							.build());
		}
	}

	public static void reportGoogleWeb(String language)
	{
		EasyTracker easyTracker = EasyTracker.getInstance(TranslatorApplication.getContext());
		if (easyTracker != null)
		{
			// Web translation takes no result code, so it is always labelled "success".
			easyTracker.send(MapBuilder.createEvent("google_translate_web", // Event category (required)
							resultLabel(0), // Event action (required)
							language, // Event label
							Long.valueOf(1)) // Event value
							.build());
		}
	}

}
