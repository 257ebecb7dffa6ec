// Stand-in for the browser's add-on SDK (not served by any registry): called members only.
package com.uc.addon.sdk.remote;

/**
 * Sent with event 1500: the text the user selected.
 */
public class EventTranslate extends EventBase
{
	public String text;
}
