// Stand-in for Google Analytics v3 (not served by any registry): called members only.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of one hit.
 */
public class MapBuilder
{
	private final Map<String, String> params = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value)
	{
		return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label)
				.set("&ev", value == null ? null : value.toString());
	}

	MapBuilder set(String key, String value)
	{
		params.put(key, value);
		return this;
	}

	public Map<String, String> build()
	{
		return new HashMap<String, String>(params);
	}
}
