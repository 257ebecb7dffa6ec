/*
 * Translates text through Bing in two steps: reuse or fetch an access token, then send a GET to
 * the translate URL and cut the translation out of the response body. The token passes to HttpUtil
 * through setAuthToken before the GET, so the token step must come first. Token state persists
 * between calls through BingAppInfo. A failure returns null and leaves a code in errorCode: -2 or
 * -1 for transport failures, 2 for an exhausted balance, 1 when the result marker is missing, and
 * otherwise the nonzero status.
 */
package com.uc.addon.translatori18n.engine;

import android.content.Context;
import android.text.TextUtils;

import com.uc.addon.sdk.remote.protocol.StringUtil;
import com.uc.addon.translatori18n.constants.TranslatorConstants;
import com.uc.addon.translatori18n.http.HttpResult;
import com.uc.addon.translatori18n.http.HttpUtil;
import com.uc.addon.translatori18n.http.LanguageUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Title:BingEngine.java
 * Description: Bing translate engine
 */
public final class BingEngine extends TranslateEngine
{

	/**
	 * Text that directly precedes the translation in a successful body; retrieveTranslation takes
	 * everything after it up to the first "</" in the body.
	 */
	private String resultMarker = "ation/\">";

	public BingEngine()
	{
	}

	@Override
	public final String translate(Context context, String text, String lan, boolean isRefresh)
	{
		String ret = null;
		boolean needRefreshAuthToken = false;
		// Check and refresh the auth token if necessary
		BingAppInfo info = BingAppInfo.load(context);
		// The stored token is reused only when isRefresh is false, both lifetime and timestamp are
		// nonzero, the elapsed milliseconds are below lifetime times 1000, and the token is
		// non-empty. For example, with expiresIn 600, a token obtained 500000 ms ago is kept,
		// while one obtained 700000 ms ago is refreshed.
		if (isRefresh)
		{
			needRefreshAuthToken = true;
		}
		else if ((info.expiresIn != 0 && info.timestamp != 0 && (System.currentTimeMillis() - info.timestamp < info.expiresIn * 1000)) && !StringUtil.isEmpty(info.accessToken))
		{
			// don't refresh
			needRefreshAuthToken = false;
		}
		else
		{
			needRefreshAuthToken = true;
		}
		if (needRefreshAuthToken)
		{
			// The token request always uses the current pair in TranslatorConstants, which
			// TranslationTask may have rotated, not the id loaded into info.
			HashMap postMap = new HashMap();

			postMap.put(TranslatorConstants.clientIdParam, TranslatorConstants.defaultClientId);
			postMap.put(TranslatorConstants.clientSecretParam, TranslatorConstants.defaultClientSecret);
			postMap.put(TranslatorConstants.scopeParam, TranslatorConstants.bingApiUrl);
			postMap.put(TranslatorConstants.grantTypeParam, TranslatorConstants.clientCredentials);

			HttpResult response = HttpUtil.httpPost(TranslatorConstants.bingAuthUrl, postMap);

			// Any non-success status or empty body stops before translating; a transport code of
			// -2 is kept, and every other failure becomes -1.
			if (response == null || response.statusCode != 0 || TextUtils.isEmpty(response.body))
			{
				errorCode = (response != null && response.statusCode == -2) ? -2 : -1;
				return null;
			}
			// A body that is not JSON yields an empty token and zero lifetime, and the zero
			// lifetime makes the next call refresh again.
			String token = parseAccessToken(response.body);
			HttpUtil.setAuthToken(token);
			// The timestamp is taken after the response arrives, so the lifetime counts from that
			// moment.
			info.update(token, TranslatorConstants.defaultClientId, TranslatorConstants.defaultClientSecret, parseExpiresIn(response.body), System.currentTimeMillis());
			info.save(context);
		}
		else
		{
			HttpUtil.setAuthToken(info.accessToken);
		}
		HttpResult response = HttpUtil.httpGet(TranslatorConstants.bingTranslateUrl + TranslatorConstants.textParam + LanguageUtils.urlEncode(text) + TranslatorConstants.bingLangParams
				+ LanguageUtils.getLanguageCode(lan, false));
		if (response != null && response.body != null)
		{
			if (response.statusCode != 0)
			{
				// This phrase maps to code 2, which TranslationTask answers by switching to
				// another client pair.
				if (response.body.contains("the request credentials has zero balance"))
				{
					// 帐号费用用完了，试着换一个帐号
					errorCode = 2;
				}
				else
				{
					errorCode = response.statusCode;
				}
				ret = null;
			}
			else if (response.body.contains(resultMarker))
			{
				ret = retrieveTranslation(response.body);
			}
			else
			{
				// A success status whose body lacks the marker counts as no data returned.
				errorCode = 1;
				ret = null;
			}
		}
		else
		{
			// A missing response or body is a transport failure: -2 is kept, anything else becomes
			// -1.
			errorCode = (response != null && response.statusCode == -2) ? -2 : -1;
			ret = null;
		}
		return ret;
	}

	/**
	 * Returns "" rather than null when parsing fails or the field is absent.
	 */
	private static String parseAccessToken(String response)
	{
		String ret = "";
		try
		{
			JSONObject responseObj = new JSONObject(response);
			ret = responseObj.getString("access_token");
		}
		catch (JSONException e)
		{
			// NO-OP
		}
		return ret;
	}

	private static int parseExpiresIn(String response)
	{
		int ret = 0;
		try
		{
			JSONObject responseObj = new JSONObject(response);
			ret = responseObj.getInt("expires_in");
		}
		catch (JSONException e)
		{
			// NO-OP
		}
		return ret;
	}

	private String retrieveTranslation(String response)
	{
		return response.substring(response.indexOf(resultMarker) + resultMarker.length(), response.indexOf("</"));
	}
}
