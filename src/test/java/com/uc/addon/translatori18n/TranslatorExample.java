/*
 * Plays a short user session against the local TranslationServer and prints each step: a selection
 * translated by Google into French, the same text by Bing, the toast for a browser-internal page,
 * and the command the browser receives to open a web page's translation. It asserts nothing; its
 * output is what a user would see.
 */
package com.uc.addon.translatori18n;

import android.app.Activity;
import android.widget.TextView;

import com.uc.addon.sdk.remote.Browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the browser's part, as the browser loads the add-on, and prints what a user would see.
 * Run it alone with: mvn test -Dtest=TranslatorExample
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatorExample
{
	@Test
	public void run() throws Exception
	{
		Services.start();
		Browser browser = Services.browser("fr-fr");

		// 1. The user selects a text and asks for its translation: the browser sends event 1500.
		Activity screen = Services.select(browser, "Good morning. Where is the station?").get();
		System.out.println("Selected text:       " + text(screen, R.id.tv_text));
		System.out.println("Google translation:  " + text(screen, R.id.tv_content));

		// 2. The user switches to Bing.
		screen.findViewById(R.id.rbtn_bing).performClick();
		Services.finishTasks();
		System.out.println("Bing translation:    " + text(screen, R.id.tv_content));

		// 3. The user asks to translate the page in the current tab, first on a browser page, then on a web page.
		Services.invoke(browser, "ext:startpage");
		System.out.println("Toast on ext: page:  " + browser.util.toasts.get(browser.util.toasts.size() - 1));
		Services.invoke(browser, "http://example.com/news");
		// A web page starts the screen resolved from the add-on's intent, and its translate button
		// makes the add-on ask the browser to run a command.
		Services.startResolved().findViewById(R.id.btn_translate_web).performClick();
		System.out.println("Browser runs:        " + browser.commands.get(browser.commands.size() - 1));
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
