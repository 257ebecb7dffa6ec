/*
 * Drives the add-on as the browser would, for the tests and the example. start creates one
 * TranslationServer on first use, points every TranslatorConstants address at it, resets its log
 * and failure settings, and routes AsyncTask work to a paused executor, so a test decides when
 * background translation runs. select and invoke hand the browser's event or tab to the add-on's
 * receiver and extension; startedIntent and startResolved follow the intent the add-on started;
 * finishTasks drains the executor and then the main looper. start must run before any screen a
 * test opens.
 */
package com.uc.addon.translatori18n;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.EventTranslate;
import com.uc.addon.sdk.remote.protocol.TabProperties;
import com.uc.addon.translatori18n.constants.TranslatorConstants;
import com.uc.addon.translatori18n.engine.GoogleEngine;
import com.uc.addon.translatori18n.extensions.TranslateEventReceiver;
import com.uc.addon.translatori18n.extensions.TranslateUrlExtension;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import translationservice.TranslationServer;

/**
 * The hosts' part for the example and the tests: the translation-service stand-in, started once, with the add-on's
 * service addresses pointed at it, and the translation tasks run to their end.
 */
final class Services
{
	/**
	 * Static and created once, so every test class shares one server and its port.
	 */
	static TranslationServer server;
	/**
	 * Replaced by each start, so tasks queued before a restart are never run by finishTasks.
	 */
	private static PausedExecutorService tasks;

	/** Call before a screen starts: it also takes over the background tasks that the screen starts. */
	static synchronized TranslationServer start() throws IOException
	{
		// Later calls only reset the existing server.
		if (server == null)
			server = new TranslationServer();
		String base = server.baseUrl();
		// The two Google addresses differ only in client, which EngineRulesTest reads to tell a
		// retry from the first try.
		TranslatorConstants.googleUrlAt = base + TranslationServer.GOOGLE_PATH + "?client=at&hl=en&sl=auto&tl=";
		TranslatorConstants.googleUrlT = base + TranslationServer.GOOGLE_PATH + "?client=t&hl=en&sl=auto&tl=";
		TranslatorConstants.bingAuthUrl = base + TranslationServer.TOKEN_PATH;
		TranslatorConstants.bingTranslateUrl = base + TranslationServer.BING_PATH + "?";
		// A refresh points GoogleEngine's current address, which a test may have moved, back at the stand-in.
		new GoogleEngine().translate(RuntimeEnvironment.getApplication(), "Reset.", "English", true);
		// Cleared after the refresh request, so a test's log holds only its own requests.
		server.requests.clear();
		server.zeroBalance.clear();
		server.failNext = 0;
		tasks = new PausedExecutorService();
		// From here each AsyncTask queues on tasks instead of running, until finishTasks.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		return server;
	}

	static Browser browser(String language)
	{
		Browser browser = new Browser();
		browser.util.language = language;
		return browser;
	}

	/** Sends event 1500 with the selected text, as the browser does, and starts the screen that the receiver asked for. */
	static ActivityController<TranslateActivity> select(Browser browser, String text)
	{
		TranslateEventReceiver receiver = new TranslateEventReceiver();
		receiver.setBrowser(browser);
		EventTranslate event = new EventTranslate();
		event.text = text;
		receiver.onEvent(1500, event);
		// setup creates, starts and resumes the screen from the intent the receiver started;
		// finishTasks then runs any translation it queued before the screen is returned.
		ActivityController<TranslateActivity> screen = Robolectric.buildActivity(TranslateActivity.class, startedIntent()).setup();
		finishTasks();
		return screen;
	}

	/** Invokes the page translation on a tab with this URL (none for null), as the browser does. */
	static void invoke(Browser browser, String url)
	{
		TranslateUrlExtension extension = new TranslateUrlExtension();
		extension.setBrowser(browser);
		// Reset first, so a tab from an earlier call never carries over into a call with a null
		// URL.
		browser.tabs.currentTab = null;
		if (url != null)
		{
			browser.tabs.currentTab = new TabProperties();
			browser.tabs.currentTab.url = url;
		}
		extension.onInvoke();
	}

	/** Starts the activity that the package manager resolves for the intent that the add-on started last. */
	static Activity startResolved() throws ClassNotFoundException
	{
		Intent intent = startedIntent();
		// resolveActivity gives null when no activity matches the intent, and this line then
		// throws NullPointerException.
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	static Intent startedIntent()
	{
		// getNextStartedActivity removes the intent it returns, so each started intent is read
		// once; null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static PopupWindow latestPopup()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the item at this position of a language popup. */
	static void chooseItem(PopupWindow popup, int position)
	{
		ListView list = (ListView) popup.getContentView();
		// The position is passed as the row id too.
		list.performItemClick(list, position, position);
	}

	/** Lets each translation task that was started finish, and its result reach the screen. */
	static void finishTasks()
	{
		// Background work runs first, so that the main looper then has the posted results to
		// deliver to the screen.
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
