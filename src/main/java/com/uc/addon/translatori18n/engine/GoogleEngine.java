/*
 * Translates text by posting it as a "text" form field to a URL built from a prefix, the target
 * code and fixed query parameters. It then joins the "trans" values of the JSON "sentences" array.
 * The prefix is static and shared by all instances, and each refresh call flips it between the two
 * prefixes, so a retry uses the other one. A failure returns null and sets errorCode to the
 * nonzero status, -2 or -1 for transport, or 1 for an unusable body.
 */
package com.uc.addon.translatori18n.engine;

import android.content.Context;
import android.text.TextUtils;

import com.uc.addon.translatori18n.constants.TranslatorConstants;
import com.uc.addon.translatori18n.http.HttpResult;
import com.uc.addon.translatori18n.http.HttpUtil;
import com.uc.addon.translatori18n.http.LanguageUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleEngine extends TranslateEngine
{
	private static String baseUrl = TranslatorConstants.googleUrlAt;

	public GoogleEngine()
	{
	}

	@Override
	public final String translate(Context context, String text, String target, boolean isRefresh)
	{
		// Empty or unlisted target names fall back to "en".
		String lan = LanguageUtils.getLanguageCode(target, true);
		String ret = null;
		if (isRefresh)
		{
			if (baseUrl.equals(TranslatorConstants.googleUrlAt))
			{
				baseUrl = TranslatorConstants.googleUrlT;
			}
			else
			{
				baseUrl = TranslatorConstants.googleUrlAt;
			}
		}
		String url = baseUrl + lan + TranslatorConstants.googleParams;
		HashMap map = new HashMap();
		map.put("text", text);
		HttpResult response = HttpUtil.httpPost(url, map);
		// An empty body counts as a transport failure even when the status reports success.
		if (response != null && !TextUtils.isEmpty(response.body))
		{
			if (response.statusCode != 0)
			{
				errorCode =  response.statusCode;
			}
			else
			{
				ret = parseSentences(response.body);
			}
		}
		else
		{
			errorCode = (response != null && response.statusCode == -2) ? -2 : -1;
		}
		return ret;
	}

	private String parseSentences(String response)
	{
		String translation = null;
		if (TextUtils.isEmpty(response))
		{
			// 无结果返回
			errorCode = 1;
		}
		else
		{
			try
			{
				JSONObject object = new JSONObject(response);
				// Starting from "" means that an array with no "trans" entries gives an empty
				// string, which TranslationTask treats as a failure.
				translation = "";
				JSONArray array = object.optJSONArray("sentences");
				if (array == null)
				{
					// 没有 sentences 字段，按数据格式错误处理
					errorCode = 1;
					return null;
				}
				int size = array.length();
				for (int i = 0; i < size; i++)
				{
					JSONObject obj = (JSONObject) array.get(i);
					if (obj != null && obj.has("trans"))
					{
						// Sentences are joined in array order with no separator.
						translation += obj.get("trans");
					}
				}
			}
			catch (JSONException e)
			{
				// 返回的数据格式不对，肯定出错了
				errorCode = 1;
				translation = null;
			}
		}
		return translation;
	}
}
