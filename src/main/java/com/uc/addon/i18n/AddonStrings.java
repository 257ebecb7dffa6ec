/*
 * Keeps a Context reconfigured to the browser's language, and get reads string resources by name
 * from it, so init must run before get. Each init rebuilds the context, but observers are told
 * only when the language string differs from the last one: null then "ru" notifies, and "ru" again
 * does not. A first init with a null language notifies nobody.
 */
package com.uc.addon.i18n;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.uc.addon.sdk.remote.Browser;

import java.util.Locale;
import java.util.Observable;

/**
 * The add-on's string table: UI strings read from the string resources for the browser's language.
 * Observers are notified when that language changes, so open screens can relabel.
 */
public final class AddonStrings extends Observable
{
	private static final AddonStrings instance = new AddonStrings();
	private Context context;
	private String language;

	public static AddonStrings getInstance()
	{
		return instance;
	}

	public synchronized void init(Context context, Browser browser)
	{
		String browserLanguage = browser.util.getBrowserLanguage();
		Configuration config = new Configuration(context.getResources().getConfiguration());
		// An empty or null browser language leaves the device's own locale in the copied
		// configuration.
		if (!TextUtils.isEmpty(browserLanguage))
			config.setLocale(Locale.forLanguageTag(browserLanguage));
		this.context = context.createConfigurationContext(config);
		if (!TextUtils.equals(browserLanguage, this.language))
		{
			this.language = browserLanguage;
			// Observable ignores notifyObservers unless setChanged was called first.
			setChanged();
			notifyObservers();
		}
	}

	public synchronized String get(String key)
	{
		// An unknown key gives identifier 0, for which getString throws
		// Resources.NotFoundException.
		return this.context.getString(this.context.getResources().getIdentifier(key, "string", this.context.getPackageName()));
	}
}
