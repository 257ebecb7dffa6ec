/*
 * Base for the engines: translate returns text or null, and a failure leaves a code in errorCode
 * for getErrorCode to read after the call.
 */
package com.uc.addon.translatori18n.engine;

import android.content.Context;

/**
 * 
 * Title:TranslateEngine.java
 * Description: the abstraction of translate engine
 */
public abstract class TranslateEngine
{
	protected int errorCode;

	public TranslateEngine()
	{
	}

	public abstract String translate(Context context, String source, String target, boolean forceRefresh);
	public final int getErrorCode()
	{
		return errorCode;
	}
}
