/*
 * Runs when the user invokes the extension, and checks whether the current tab can be translated.
 * A missing tab, an empty URL, an "ext:" page, a mobile YouTube page or a file URL gets a
 * localized toast instead. Any other URL is sent through the "com.uc.TRANSLATI18NEWEB" intent
 * action. The browser and context are kept in static fields, like in the event receiver but
 * separate from it. So runBrowserCommand, reportStat and getLanguageIndex do nothing, or return 0,
 * until onInvoke has run with a browser, whatever the receiver has done.
 */
package com.uc.addon.translatori18n.extensions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.uc.addon.i18n.AddonStrings;
import com.uc.addon.sdk.remote.AbstractExtension;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.protocol.TabProperties;
import com.uc.addon.sdk.remote.protocol.ToastBuilder;
import com.uc.addon.translatori18n.R;
import com.uc.addon.translatori18n.application.TranslatorApplication;
import com.uc.addon.translatori18n.constants.TranslatorConstants;

public class TranslateUrlExtension extends AbstractExtension{
	/**
	 * Set again on every onInvoke, to null as well when getBrowser returns nothing; context
	 * changes only when a browser is present.
	 */
	private static Browser browser = null;
	private static Context context = null;
	
	@Override
	public void onInvoke() {
		browser = getBrowser();
		if (browser != null) {
			context = TranslatorApplication.getContext(); 
			
			AddonStrings.getInstance().init(context, browser);
			
			TabProperties tabProperties = browser.tabs.getCurrentTab();
			String message = null;
			// pages that cannot be translated get a toast instead
			boolean supported = false;
			// The null-tab test comes first, so the URL tests in the later branches never read a
			// null tab.
			if (tabProperties == null || TextUtils.isEmpty(tabProperties.url) || tabProperties.url.startsWith("ext:")) {
				message = TranslatorConstants.unsupportedPageKey;
			} else if(tabProperties.url.startsWith(TranslatorConstants.youtubeMobileHttp)
					|| tabProperties.url.startsWith(TranslatorConstants.youtubeMobileHttps)) {
				message = TranslatorConstants.unsupportedYoutubeKey;
			} else if(tabProperties.url.startsWith(TranslatorConstants.fileUrlPrefix)) {
				message = TranslatorConstants.unsupportedDefaultKey;
			} else {
				supported = true;
			}
			// message holds an AddonStrings key, not text shown to the user; it is turned into
			// text here, after init above, so the toast uses the browser's strings.
			if (!supported) {
				String toastMessage = AddonStrings.getInstance().get(message);
				ToastBuilder toastBuilder = ToastBuilder.makeText(toastMessage, Toast.LENGTH_SHORT);
				browser.util.showToast(toastBuilder);
				return;
			}
			TranslatorApplication.prepareTranslation();
			Intent intent = new Intent();
			intent.putExtra("url", tabProperties.url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The target activity is found by its intent action rather than by its class, and it
			// gets the tab URL in the "url" extra.
			intent.setAction("com.uc.TRANSLATI18NEWEB");
			context.startActivity(intent);
		}
	}
	
	/**
	 * Passes the command to the browser with "UCM_NO_NEED_BACK"; it is skipped when there is no
	 * browser, no tabs service or an empty command. Any exception is caught and dropped, so
	 * callers get no sign of failure.
	 */
	public static void runBrowserCommand(final String command){
		if(browser == null || browser.tabs == null || TextUtils.isEmpty(command)){
			return;
		}
		try {
			browser.runBrowser(command, "UCM_NO_NEED_BACK");
		} catch (Exception e) {
		}
	}
	
	public static void reportStat(String key, String value) {
		if (browser == null) {
			return;
		}
		if (browser.stat == null) {
			return;
		}
		browser.stat.addStat(key, value);
	}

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
