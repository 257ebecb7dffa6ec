/*
 * Opens the translator when the browser sends a translate event, and gives other code access to
 * the browser that sent it. Each call to onEvent stores the browser and the application context in
 * static fields, then sets up AddonStrings. For event type 1500, it starts TranslateActivity and
 * passes the event's text as "translate_text". The static helpers read the stored browser, so they
 * do nothing, or return 0, until onEvent has run with a non-null browser.
 */
package com.uc.addon.translatori18n.extensions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.uc.addon.i18n.AddonStrings;
import com.uc.addon.sdk.remote.AbstractEventReceiver;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.EventBase;
import com.uc.addon.sdk.remote.EventTranslate;
import com.uc.addon.translatori18n.R;
import com.uc.addon.translatori18n.TranslateActivity;
import com.uc.addon.translatori18n.application.TranslatorApplication;

public class TranslateEventReceiver extends AbstractEventReceiver {

	/**
	 * Static, so the helpers below can use it; it is set to null again whenever getBrowser returns
	 * null.
	 */
	private static Browser browser = null;
	private static Context context = null;

	@Override
	public void onEvent(int eventType, EventBase data) {
		browser = getBrowser();
		if (browser == null){
			return;
		}
		context = TranslatorApplication.getContext(); 
		
		AddonStrings.getInstance().init(context, browser);
		
		// 1500: translate event sent by the browser
		if (eventType == 1500) {
			EventTranslate eventTranslate = (EventTranslate) data;
			if (eventTranslate != null) {
				TranslatorApplication.prepareTranslation();
				String text = eventTranslate.text;
				Intent intent = new Intent(context, TranslateActivity.class);
				// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
				// context that is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("translate_text", text);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Drops the stat silently when there is no stored browser or it has no stat service.
	 */
	public static void reportStat(String key, String value) {
		if (browser == null) {
			return;
		}
		if (browser.stat == null) {
			return;
		}
		browser.stat.addStat(key, value);
	}

	/**
	 * Returns the position of the browser language in R.array.ucweb_languages, matched without
	 * regard to case; for example, an array of ["en","ru"] and a language of "RU" gives 1. A
	 * missing browser, an empty language or no match all give 0, so index 0 is also the default.
	 */
	public static int getLanguageIndex() {
		if (browser == null) {
			return 0;
		}
		String browserLanguage = browser.util.getBrowserLanguage();
		if (!TextUtils.isEmpty(browserLanguage)) {
			String[] languages = context.getResources().getStringArray(
					R.array.ucweb_languages);
			for (int i = 0; i < languages.length; i++) {
				if (languages[i].equalsIgnoreCase(browserLanguage)) {
					return i;
				}
			}
		}
		return 0;
	}

}
