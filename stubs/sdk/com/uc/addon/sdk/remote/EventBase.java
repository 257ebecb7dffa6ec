// Stand-in for the browser's add-on SDK (not served by any registry): called members only.
package com.uc.addon.sdk.remote;

/**
 * Base of the data the browser sends with an event.
 */
public class EventBase
{
}
