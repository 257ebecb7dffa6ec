/*
 * Holds a Bing access token together with its client id, secret, lifetime in seconds and the
 * epoch-millisecond time it was obtained. load reads these back through PreferenceStore, but
 * derives the secret from the stored id via LanguageUtils instead of storing it. save writes every
 * field except the secret. BingEngine loads this to decide whether the token is still fresh and
 * saves it after fetching a new one.
 */
package com.uc.addon.translatori18n.engine;

import android.content.Context;

import com.uc.addon.translatori18n.http.LanguageUtils;
import com.uc.addon.translatori18n.http.PreferenceStore;

public class BingAppInfo
{

	public String clientId = "";

	public String clientSecret = "";

	public String accessToken = "";

	/**
	 * Lifetime in seconds parsed from the auth response; zero means unknown and makes BingEngine
	 * refresh.
	 */
	public int expiresIn = 0;

	/**
	 * Epoch milliseconds taken when the token arrived; zero also forces a refresh.
	 */
	public long timestamp = 0;

	public BingAppInfo()
	{
	}

	public final void update(String accessToken, String clientId, String clientSecret, int expiresIn, long timestamp)
	{
		this.accessToken = accessToken;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.expiresIn = expiresIn;
		this.timestamp = timestamp;
	}

	public final void save(Context context)
	{
		PreferenceStore.setBingToken(context, accessToken);
		PreferenceStore.setBingClientId(context, clientId);
		PreferenceStore.setBingExpireIn(context, expiresIn);
		PreferenceStore.setBingTimestamp(context, timestamp);
	}

	public static BingAppInfo load(Context context)
	{
		BingAppInfo info = new BingAppInfo();
		info.accessToken = PreferenceStore.getBingToken(context);
		info.clientId = PreferenceStore.getBingClientId(context);
		info.clientSecret = LanguageUtils.getClientSecret(info.clientId);
		info.expiresIn = PreferenceStore.getBingExpireIn(context);
		info.timestamp = PreferenceStore.getBingTimestamp(context);
		return info;
	}


	@Override
	public String toString()
	{
		return "Bing app info, client id: " + this.clientId + " client secret: " + this.clientSecret + " expire in: " + this.expiresIn;
	}

}
