/*
 * Shared static strings for the engines: endpoint URLs and form parameter names for the Bing token
 * and translate requests, the two Google request prefixes, and keys for unsupported pages. The
 * fields are not final. TranslationTask overwrites defaultClientId and defaultClientSecret at
 * runtime after a balance failure, so every later token request uses the new pair.
 */
package com.uc.addon.translatori18n.constants;

public final class TranslatorConstants
{
	public static String bingAuthUrl = "https://datamarket.accesscontrol.windows.net/v2/OAuth2-13/";
	public static String clientIdParam = "client_id";
	public static String defaultClientId = "YOUR_CLIENT_ID_1";
	public static String clientSecretParam = "client_secret";
	public static String defaultClientSecret = "YOUR_CLIENT_SECRET_1";
	public static String scopeParam = "scope";
	public static String bingApiUrl = "http://api.microsofttranslator.com";
	public static String grantTypeParam = "grant_type";
	public static String clientCredentials = "client_credentials";
	/**
	 * BingEngine appends textParam, the encoded text, bingLangParams and the target code, so the
	 * URL ends in "&from=&to=<code>" and leaves the source language empty.
	 */
	public static String bingTranslateUrl = "http://api.microsofttranslator.com/v2/Http.svc/Translate?";
	public static String textParam = "text=";
	public static String bingLangParams = "&from=&to=";

	/**
	 * GoogleEngine appends the target code right after "tl=" and then googleParams.
	 */
	public static String googleUrlAt = "https://translate.google.com/translate_a/single?client=at&hl=en&sl=auto&tl=";
	public static String googleUrlT = "https://translate.google.com/translate_a/single?client=t&hl=en&sl=auto&tl=";
	public static String googleParams = "&q=&ssel=0&tsel=0&otf=1&dt=t&dt=ld&dt=qc&dt=rm&dt=bd&dj=1&ie=UTF-8&oe=UTF-8";
	public static String youtubeMobileHttp = "http://m.youtube.com/";
	public static String youtubeMobileHttps = "https://m.youtube.com/";
	public static String fileUrlPrefix = "file:///";
	public static String unsupportedPageKey = "unsupported_page_translate";
	public static String unsupportedYoutubeKey = "unsupported_page_translate_youtube";
	public static String unsupportedDefaultKey = "unsupported_page_translate_default";

}
