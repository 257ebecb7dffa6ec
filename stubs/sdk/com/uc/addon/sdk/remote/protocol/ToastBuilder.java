// Stand-in for the browser's add-on SDK (not served by any registry): called members only.
package com.uc.addon.sdk.remote.protocol;

/**
 * A toast that the add-on asks the browser to show.
 */
public class ToastBuilder
{
	public String text;
	public int duration;

	public static ToastBuilder makeText(String text, int duration)
	{
		ToastBuilder builder = new ToastBuilder();
		builder.text = text;
		builder.duration = duration;
		return builder;
	}
}
