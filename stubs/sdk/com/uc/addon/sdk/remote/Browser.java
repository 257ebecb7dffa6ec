// Stand-in for the browser that loads the add-on (not served by any registry): it answers the current tab and the
// browser language that its caller sets, and records toasts, stats and commands. It is not rebuilt beyond that.
package com.uc.addon.sdk.remote;

import com.uc.addon.sdk.remote.protocol.TabProperties;
import com.uc.addon.sdk.remote.protocol.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

public class Browser
{
	public final Tabs tabs = new Tabs();
	public final Util util = new Util();
	public final Stat stat = new Stat();
	/** Each command the add-on asked the browser to run. */
	public final List<String> commands = new ArrayList<String>();

	public void runBrowser(String command, String flag)
	{
		commands.add(command);
	}

	public static class Tabs
	{
		public TabProperties currentTab;

		public TabProperties getCurrentTab()
		{
			return currentTab;
		}
	}

	public static class Util
	{
		public String language;
		/** The text of each toast shown. */
		public final List<String> toasts = new ArrayList<String>();

		public String getBrowserLanguage()
		{
			return language;
		}

		public void showToast(ToastBuilder builder)
		{
			toasts.add(builder.text);
		}
	}

	public static class Stat
	{
		/** Each stat added, as key=value. */
		public final List<String> stats = new ArrayList<String>();

		public void addStat(String key, String value)
		{
			stats.add(key + "=" + value);
		}
	}
}
