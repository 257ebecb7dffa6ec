/*
 * Routes a stat action by type: eventType goes to TranslateEventReceiver, urlType to
 * TranslateUrlExtension, and any other value is dropped.
 */
package com.uc.addon.translatori18n.http;

import com.uc.addon.translatori18n.extensions.TranslateEventReceiver;
import com.uc.addon.translatori18n.extensions.TranslateUrlExtension;

public final class TranslateDispatcher
{
	public static int	eventType	= 0;
	public static int	urlType		= 1;

	public static void dispatch(int type, String action)
	{
		if (eventType == type)
		{
			TranslateEventReceiver.reportStat("com.uc.addon.translatori18n", action);
		}
		else if (urlType == type)
		{
			TranslateUrlExtension.reportStat("com.uc.addon.translatori18n", action);
		}
	}

}
