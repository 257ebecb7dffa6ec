// Stand-in for the browser's add-on SDK (not served by any registry): called members only.
package com.uc.addon.sdk.remote;

/**
 * An action the user invokes from the browser. The browser hands in itself with setBrowser before it calls onInvoke.
 */
public abstract class AbstractExtension
{
	private Browser browser;

	public abstract void onInvoke();

	public Browser getBrowser()
	{
		return browser;
	}

	public void setBrowser(Browser browser)
	{
		this.browser = browser;
	}
}
