/*
 * A process-wide map from a caller-built key to a translated text; ConcurrentHashMap allows reads
 * and writes from several threads without locking, a key never stored gives null, and a null key
 * or value throws NullPointerException.
 */
package com.uc.addon.translatori18n.translate;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Translations already made, keyed by text + language + engine; written by the background task, read on the UI
 * thread.
 */
public final class TranslationCache
{
	private static final ConcurrentHashMap<String, String> translations = new ConcurrentHashMap<String, String>();

	public static String get(String key)
	{
		return translations.get(key);
	}

	public static void put(String key, String value)
	{
		translations.put(key, value);
	}
}
