/*
 * Maps the language names offered to the user onto service codes, with one table per engine that
 * differ only in the traditional-Chinese entry, plus a numeric id per name. It also keeps the pool
 * of Bing client ids with their secrets. pickClientId chooses a different id after a balance
 * failure, and getClientSecret looks up that id's secret. All tables are filled once in the static
 * initializer and never changed afterwards.
 */
package com.uc.addon.translatori18n.http;

import android.text.TextUtils;

import com.uc.addon.sdk.remote.protocol.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class LanguageUtils
{
	/**
	 * Keys are the same display names used by bingLanguageCodes and getBingLanguageId, so the
	 * three must stay in step.
	 */
	private static HashMap languageCodes;
	private static HashMap bingLanguageCodes;
	private static HashMap clientSecrets;
	/**
	 * Order matters: pickClientId indexes this list by position and wraps to the first entry.
	 */
	private static ArrayList clientIds;
	static
	{

		HashMap map = new HashMap();
		map.put("English", "en");
		map.put("\u0627\u0644\u0639\u0631\u0628\u064A\u0629", "ar");
		map.put("Espa\u00f1ol", "es");
		map.put("Fran\u00e7ais", "fr");
		map.put("Portugu\u00eas", "pt");
		map.put("Ti\u1Ebfng Vi\u1EC7t", "vi");
		map.put("\u0420\u0443\u0441\u0441\u043A\u0438\u0439", "ru");
		map.put("Indonesia", "id");
		map.put("\u4E2D\u6587\u7E41\u9AD4", "zh_tw");
		map.put("\u0939\u093F\u0902\u0926\u0940", "hi");
		map.put("\u0BA4\u0BAE\u0BBF\u0BB4", "ta");
		map.put("Melayu", "ms");
		languageCodes = map;

		map = new HashMap();
		map.put("English", "en");
		map.put("\u0627\u0644\u0639\u0631\u0628\u064A\u0629", "ar");
		map.put("Espa\u00f1ol", "es");
		map.put("Fran\u00e7ais", "fr");
		map.put("Portugu\u00eas", "pt");
		map.put("Ti\u1Ebfng Vi\u1EC7t", "vi");
		map.put("\u0420\u0443\u0441\u0441\u043A\u0438\u0439", "ru");
		map.put("Indonesia", "id");
		map.put("\u4E2D\u6587\u7E41\u9AD4", "zh-CHT");
		map.put("\u0939\u093F\u0902\u0926\u0940", "hi");
		map.put("\u0BA4\u0BAE\u0BBF\u0BB4", "ta");
		map.put("Melayu", "ms");
		bingLanguageCodes = map;

		map = new HashMap();
		map.put("YOUR_CLIENT_ID_1", "YOUR_CLIENT_SECRET_1");
		map.put("YOUR_CLIENT_ID_2", "YOUR_CLIENT_SECRET_2");
		map.put("YOUR_CLIENT_ID_3", "YOUR_CLIENT_SECRET_3");
		map.put("YOUR_CLIENT_ID_4", "YOUR_CLIENT_SECRET_4");
		map.put("YOUR_CLIENT_ID_5", "YOUR_CLIENT_SECRET_5");
		map.put("YOUR_CLIENT_ID_6", "YOUR_CLIENT_SECRET_6");
		map.put("YOUR_CLIENT_ID_7", "YOUR_CLIENT_SECRET_7");
		map.put("YOUR_CLIENT_ID_8", "YOUR_CLIENT_SECRET_8");
		clientSecrets = map;
		
		ArrayList list = new ArrayList();
		list.add("YOUR_CLIENT_ID_1");
		list.add("YOUR_CLIENT_ID_2");
		list.add("YOUR_CLIENT_ID_3");
		list.add("YOUR_CLIENT_ID_4");
		list.add("YOUR_CLIENT_ID_5");
		list.add("YOUR_CLIENT_ID_6");
		list.add("YOUR_CLIENT_ID_7");
		list.add("YOUR_CLIENT_ID_8");
		clientIds = list;
	}

	/**
	 * Form-style encoding: spaces become "+" and non-ASCII characters become percent-escaped UTF-8
	 * bytes.
	 */
	public static String urlEncode(String s)
	{
		try
		{
			return URLEncoder.encode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// UTF-8 is always supported in Android.
			return s;
		}
	}

	/**
	 * 从传入的语言名称中获取标准语言代码，if failed use en
	 */
	public static String getLanguageCode(String name, boolean isGoogle)
	{
		// Empty, null or unlisted names give "en". For example, "Melayu" gives "ms" for either
		// engine, while an unlisted name gives "en".
		return !TextUtils.isEmpty(name) && (isGoogle ? languageCodes.containsKey(name) : bingLanguageCodes.containsKey(name)) ? (isGoogle ? (String) languageCodes
				.get(name) : (String) bingLanguageCodes.get(name)) : "en";
	}

	/**
	 * Returns the id as a string. English and any empty or unmatched name give "4", and the listed
	 * names map to "5" through "15" in table order.
	 */
	public static String getBingLanguageId(String lanName)
	{
		if (TextUtils.isEmpty(lanName))
		{
			return "4";
		}
		else
		{
			String language = "4";
			if (lanName.equals("English"))
			{
				language = "4";
			}
			else if (lanName.equals("\u0627\u0644\u0639\u0631\u0628\u064A\u0629"))
			{
				language = "5";
			}
			else if (lanName.equals("Espa\u00f1ol"))
			{
				language = "6";
			}
			else if (lanName.equals("Fran\u00e7ais"))
			{
				language = "7";
			}
			else if (lanName.equals("Portugu\u00eas"))
			{
				language = "8";
			}
			else if (lanName.equals("Ti\u1ebfng Vi\u1ec7t"))
			{
				language = "9";
			}
			else if (lanName.equals("\u0420\u0443\u0441\u0441\u043A\u0438\u0439"))
			{
				language = "10";
			}
			else if (lanName.equals("Indonesia"))
			{
				language = "11";
			}
			else if (lanName.equals("\u4E2D\u6587\u7E41\u9AD4"))
			{
				language = "12";
			}
			else if (lanName.equals("\u0939\u093F\u0902\u0926\u0940"))
			{
				language = "13";
			}
			else if (lanName.equals("\u0BA4\u0BAE\u0BBF\u0BB4"))
			{
				language = "14";
			}
			else if (lanName.equals("Melayu"))
			{
				language = "15";
			}
			return language;
		}
	}
	
	/**
	 * Unknown or empty ids give "", never null.
	 */
	public static String getClientSecret(String clientId)
	{
		return clientSecrets.containsKey(clientId) ? (String) clientSecrets.get(clientId) : "";
	}
	
	/**
	 * Picks a random index from 0 to 7. If that entry equals curId, it takes the next entry and
	 * wraps from the last index to 0, so an id in the pool is never picked again straight away;
	 * for example, index 7 matching curId gives entry 0. The bound 8 and the wrap test both rely
	 * on the list and the map each holding eight entries.
	 */
	public static String pickClientId(String curId)
	{
		Random r = new Random();
		int index = r.nextInt(8);
		String newId = (String) clientIds.get(index);
		if (!StringUtil.isEmpty(newId))
		{
			if (newId.equals(curId))
			{
				if (index >= clientSecrets.size() - 1)
				{
					newId = (String) clientIds.get(0);
				}
				else
				{
					newId = (String) clientIds.get(index + 1);
				}
			}
		}
		else
		{
			newId = curId;
		}
		
		return newId;
	}
}
