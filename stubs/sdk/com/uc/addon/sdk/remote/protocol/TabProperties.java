// Stand-in for the browser's add-on SDK (not served by any registry): called members only.
package com.uc.addon.sdk.remote.protocol;

/**
 * What the browser tells of a tab.
 */
public class TabProperties
{
	public String url;
}
