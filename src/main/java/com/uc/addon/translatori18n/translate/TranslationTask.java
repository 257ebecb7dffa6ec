/*
 * Runs one translation through the engine chosen by translateKey (0 Google, 1 Bing), with up to
 * two attempts, the second asking the engine to refresh. A success goes into TranslationCache
 * under text, language and key. A balance failure rotates the shared Bing client pair and clears
 * the stored token. The outcome is reported to TranslateTracker once per call.
 */
package com.uc.addon.translatori18n.translate;

import android.content.Context;
import android.text.TextUtils;

import com.uc.addon.translatori18n.constants.TranslatorConstants;
import com.uc.addon.translatori18n.engine.BingEngine;
import com.uc.addon.translatori18n.engine.GoogleEngine;
import com.uc.addon.translatori18n.engine.TranslateEngine;
import com.uc.addon.translatori18n.http.LanguageUtils;
import com.uc.addon.translatori18n.http.PreferenceStore;
import com.uc.addon.translatori18n.http.TranslateTracker;

public final class TranslationTask
{
	private TranslateEngine engine;
	/**
	 * Starts at 0 and is incremented in the loop test, so the loop body sees attempt 1, then 2.
	 */
	private int attempt = 0;
	
	public final TranslateResult translate(Context context, int translateKey, String lan, String text)
	{
		boolean isRefresh = false;
		TranslateResult result = new TranslateResult();
		result.text = text;
		if (translateKey == 0)
		{
			engine = new GoogleEngine();
		}
		if (translateKey == 1)
		{
			engine = new BingEngine();
		}

		// 翻译。
		// -1 = 网络错误，0 = 成功，1 = 接口没有返回数据，2 = 余额不足，其他 = 服务返回的错误码
		// At most two attempts per task; the second one forces a refresh
		while ((attempt++) <= 1)
		{
			// Only the second pass forces a refresh: a new Bing token or the other Google prefix.
			if (attempt == 2)
			{
				isRefresh = true;
			}
			else
			{
				isRefresh = false;
			}
			String translation = engine.translate(context, text, lan, isRefresh);
			if (!TextUtils.isEmpty(translation))
			{
				// The cache key joins text, language name and engine key with no separator; for
				// example, "hello", "Melayu" and 0 give "helloMelayu0".
				TranslationCache.put(text + lan + translateKey, translation);
				result.status = 0;
				result.translation = translation;
				break;
			}
			result.status = engine.getErrorCode();
			result.translation = "";
			if (result.status == 2)
			{
				//试着更换帐号
				TranslatorConstants.defaultClientId = LanguageUtils.pickClientId(TranslatorConstants.defaultClientId);
				TranslatorConstants.defaultClientSecret = LanguageUtils.getClientSecret(TranslatorConstants.defaultClientId);
				PreferenceStore.setBingToken(context, "");
			}
			// 状态码 20 或 30 时不再重试
			if (result.status == 20 || result.status == 30)
			{
				break;
			}
		}
		
		// A failure is reported only if the refresh pass ran, so a status 20 or 30 that ends the
		// first pass goes unreported; a success is always reported with status 0.
		if (result.status != 0)
		{
			if (isRefresh)
			{
				if (translateKey == 1)
				{
					TranslateTracker.reportBingWord(lan, result.status);
				}
				else
				{
					TranslateTracker.reportGoogleWord(lan, result.status);
				}
			}
		}
		else
		{
			if (translateKey == 1)
			{
				TranslateTracker.reportBingWord(lan, 0);
			}
			else
			{
				TranslateTracker.reportGoogleWord(lan,0);
			}
		}
		return result;
	}
	

}
