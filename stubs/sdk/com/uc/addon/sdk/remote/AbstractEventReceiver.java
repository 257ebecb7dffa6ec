// Stand-in for the browser's add-on SDK (not served by any registry): called members only.
package com.uc.addon.sdk.remote;

/**
 * Receives the browser's events. The browser hands in itself with setBrowser before it calls onEvent.
 */
public abstract class AbstractEventReceiver
{
	private Browser browser;

	public abstract void onEvent(int eventType, EventBase data);

	public Browser getBrowser()
	{
		return browser;
	}

	public void setBrowser(Browser browser)
	{
		this.browser = browser;
	}
}
