package com.uc.addon.translatori18n;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.EventTranslate;
import com.uc.addon.sdk.remote.protocol.TabProperties;
import com.uc.addon.translatori18n.extensions.TranslateEventReceiver;
import com.uc.addon.translatori18n.extensions.TranslateUrlExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		Application app = RuntimeEnvironment.getApplication();
		Browser browser = new Browser();
		browser.util.language = "fr-fr";

		// 1. The user selects a text and asks for its translation: the browser sends event 1500.
		TranslateEventReceiver receiver = new TranslateEventReceiver();
		receiver.setBrowser(browser);
		EventTranslate event = new EventTranslate();
		event.text = "Good morning. Where is the station?";
		receiver.onEvent(1500, event);
		Activity screen = Robolectric.buildActivity(TranslateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Services.finishTasks();
		System.out.println("Selected text:       " + text(screen, R.id.tv_text));
		System.out.println("Google translation:  " + text(screen, R.id.tv_content));

		// 2. The user switches to Bing.
		screen.findViewById(R.id.rbtn_bing).performClick();
		Services.finishTasks();
		System.out.println("Bing translation:    " + text(screen, R.id.tv_content));

		// 3. The user asks to translate the page in the current tab, first on a browser page, then on a web page.
		TranslateUrlExtension extension = new TranslateUrlExtension();
		extension.setBrowser(browser);
		browser.tabs.currentTab = tab("ext:startpage");
		extension.onInvoke();
		System.out.println("Toast on ext: page:  " + browser.util.toasts.get(browser.util.toasts.size() - 1));
		browser.tabs.currentTab = tab("http://example.com/news");
		extension.onInvoke();
		Intent intent = shadowOf(app).getNextStartedActivity();
		ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> webScreen = (Class<? extends Activity>) Class.forName(target.activityInfo.name);
		Activity web = Robolectric.buildActivity(webScreen, intent).setup().get();
		web.findViewById(R.id.btn_translate_web).performClick();
		System.out.println("Browser runs:        " + browser.commands.get(browser.commands.size() - 1));
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static TabProperties tab(String url)
	{
		TabProperties tab = new TabProperties();
		tab.url = url;
		return tab;
	}
}
