/*
 * Drives TranslateActivity through Services as a user would: select sends selected text, clicks
 * switch the engine or open the language popup, and finishTasks lets the queued translation reach
 * translationView. Assertions read the TranslationServer request log, the saved preferences, the
 * stats recorded by the Browser and the hits kept by EasyTracker. setUp restarts Services, so each
 * test starts with the Google addresses, an empty log and no injected failures.
 */
package com.uc.addon.translatori18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.widget.Button;
import android.widget.PopupWindow;

import com.google.analytics.tracking.android.EasyTracker;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.translatori18n.constants.TranslatorConstants;
import com.uc.addon.translatori18n.extensions.TranslateEventReceiver;
import com.uc.addon.translatori18n.http.HttpUtil;
import com.uc.addon.translatori18n.http.PreferenceStore;
import com.uc.addon.translatori18n.translate.TranslateResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import translationservice.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class TranslateScreenTest
{
	private TranslationServer server;

	@Before
	public void setUp() throws Exception
	{
		server = Services.start();
	}

	@Test
	public void selectedTextIsTranslatedByGoogleInTheBrowserLanguage()
	{
		// The mixed-case language FR-fr is expected to give French, shown as [fr] below.
		Browser browser = Services.browser("FR-fr");
		// The second select must finish the screen left by the first.
		TranslateActivity earlier = Services.select(browser, "An earlier text.").get();
		TranslateActivity screen = Services.select(browser, " Good morning. See you. ").get();

		assertTrue(earlier.isFinishing());
		// The shown text is trimmed, and the translation is made sentence by sentence, each with
		// its own [fr] prefix.
		assertEquals("Good morning. See you.", screen.originalTextView.getText().toString());
		assertEquals("[fr] Good morning. [fr] See you.", screen.translationView.getText().toString());
		// containsAll accepts other stats in any order.
		assertTrue(browser.stat.stats.containsAll(List.of("com.uc.addon.translatori18n=0", "com.uc.addon.translatori18n=2",
				"com.uc.addon.translatori18n=7")));
		Map<String, String> hit = lastHit();
		assertEquals("google_translate_word", hit.get("&ec"));
		assertEquals("success", hit.get("&ea"));
	}

	@Test
	public void bingIsSavedAndDropsTamil()
	{
		TranslateActivity screen = Services.select(Services.browser("ta"), "Tea, please.").get();
		// Browser language ta makes the screen start on the Tamil name.
		assertEquals(getString(R.string.tamil_name), screen.language);

		screen.findViewById(R.id.rbtn_bing).performClick();
		Services.finishTasks();

		// Choosing Bing saves engine 1 and, as Bing's list has no Tamil, English as the language;
		// the list then holds 11 names.
		assertEquals(1, PreferenceStore.getTranslateKey(screen));
		assertEquals("English", PreferenceStore.getLanguageName(screen));
		assertEquals(11, screen.languageNames.length);
		assertFalse(List.of(screen.languageNames).contains(getString(R.string.tamil_name)));
		assertEquals("[en] Tea, please.", screen.translationView.getText().toString());
		// The last logged request is Bing's translate GET, not its token POST.
		assertTrue(server.requests.get(server.requests.size() - 1).startsWith("GET " + TranslationServer.BING_PATH));
		assertEquals("bing_translate_word", lastHit().get("&ec"));
	}

	@Test
	public void chosenLanguageIsSavedAndACachedResultNeedsNoRequest()
	{
		TranslateActivity screen = Services.select(Services.browser("en-us"), "Cached text.").get();
		Button button = screen.chooseLanguageButton;
		button.performClick();
		PopupWindow popup = Services.latestPopup();
		assertTrue(popup.isShowing());
		// An open popup gives the button its pressed drawable; choosing an item closes it and
		// restores the normal one.
		assertEquals(R.drawable.dialog_btn_chooselanguage_pressed, shadowOf(button.getBackground()).getCreatedFromResId());

		// Item 2 is Español, as the saved name below shows.
		Services.chooseItem(popup, 2);
		Services.finishTasks();
		assertFalse(popup.isShowing());
		assertEquals(R.drawable.dialog_btn_chooselanguage, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals("Espa\u00f1ol", PreferenceStore.getLanguageName(screen));
		assertEquals("[es] Cached text.", screen.translationView.getText().toString());

		// English was translated when the screen opened, so choosing item 0 again is served from
		// the cache: no request is added and the text shows without finishTasks.
		int requests = server.requests.size();
		button.performClick();
		Services.chooseItem(Services.latestPopup(), 0);
		assertEquals("[en] Cached text.", screen.translationView.getText().toString());
		assertEquals(requests, server.requests.size());
	}

	@Test
	public void errorsShowTheirMessagesAfterOneRetry()
	{
		Browser browser = Services.browser("en-us");
		// Whitespace-only text trims to empty and gets the text_is_empty message without any
		// request.
		TranslateActivity empty = Services.select(browser, "   ").get();
		assertEquals(getString(R.string.text_is_empty), empty.translationView.getText().toString());

		// Two failures cover the first try and its one retry, so the net-failure message shows and
		// exactly two requests are logged; the empty text made none.
		server.failNext = 2;
		TranslateActivity failed = Services.select(browser, "Never translated.").get();
		assertEquals(getString(R.string.result_failed_net), failed.translationView.getText().toString());
		assertEquals(2, server.requests.size());
		// A failure forgets the registered screens, so the next translation leaves this one open.
		Services.select(browser, "Next text.");
		assertFalse(failed.isFinishing());

		// With the token address unreachable, the Bing switch fails as well and the screen keeps
		// the net-failure message.
		TranslatorConstants.bingAuthUrl = "http://127.0.0.1:1/";
		failed.findViewById(R.id.rbtn_bing).performClick();
		Services.finishTasks();
		assertEquals(getString(R.string.result_failed_net), failed.translationView.getText().toString());
	}

	@Test
	public void failureStatusesHaveTheirMessages() throws Exception
	{
		// A server that takes connections and never answers, and HttpUtil's time-out shortened meanwhile.
		Field timeout = HttpUtil.class.getDeclaredField("timeoutMs");
		timeout.setAccessible(true);
		// Backlog 50 lets the system accept connections that the test never reads, so each request
		// waits until the time-out.
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()))
		{
			// The finally block restores 30000 and restarts Services whatever happens, since both
			// the field and the addresses are static.
			timeout.setInt(null, 500);
			TranslatorConstants.googleUrlAt = TranslatorConstants.googleUrlT = "http://127.0.0.1:" + silent.getLocalPort() + "/?tl=";
			TranslatorConstants.bingAuthUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			// The first attempt goes to Google's current address, the stand-in; the retry to the silent server.
			server.failNext = 1;
			TranslateActivity timedOut = Services.select(Services.browser("en-us"), "Slow text.").get();
			assertEquals(getString(R.string.result_failed_time_out), timedOut.translationView.getText().toString());
			timedOut.findViewById(R.id.rbtn_bing).performClick();
			Services.finishTasks();
			assertEquals(getString(R.string.result_failed_time_out), timedOut.translationView.getText().toString());
		}
		finally
		{
			timeout.setInt(null, 30000);
			Services.start();
		}

		TranslateActivity screen = Services.select(Services.browser("en-us"), "Status text.").get();
		// Each status is paired by index with the message it must show.
		int[] statuses = { 20, 1 };
		int[] messages = { R.string.result_failed_text_too_long, R.string.result_failed_default };
		for (int i = 0; i < statuses.length; i++)
		{
			TranslateResult result = new TranslateResult();
			result.status = statuses[i];
			// Calling onPostExecute directly shows a result on the screen without running the
			// task.
			new TranslateTask(screen).onPostExecute(result);
			assertEquals(getString(messages[i]), screen.translationView.getText().toString());
		}
	}

	@Test
	public void closeButtonClosesAndRotationDismissesThePopup()
	{
		TranslateActivity screen = Services.select(Services.browser("en-us"), "Closing text.").get();
		screen.chooseLanguageButton.performClick();
		PopupWindow popup = Services.latestPopup();
		// A configuration change must dismiss the open popup.
		screen.onConfigurationChanged(new Configuration(screen.getResources().getConfiguration()));
		assertFalse(popup.isShowing());

		screen.findViewById(R.id.btn_close).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void openScreenRelabelsWhenTheBrowserLanguageChanges()
	{
		Browser browser = Services.browser("en-us");
		TranslateActivity screen = Services.select(browser, "Label text.").get();
		Button close = screen.findViewById(R.id.btn_close);
		// Blanking the label first proves that the text checked below was set again.
		close.setText("");

		browser.util.language = "ru";
		TranslateEventReceiver receiver = new TranslateEventReceiver();
		receiver.setBrowser(browser);
		// Event 1 with null data, after the browser language changes, must make the already open
		// screen set its labels again.
		receiver.onEvent(1, null);
		assertEquals(getString(R.string.btn_translateclose), close.getText().toString());
	}

	private static Map<String, String> lastHit()
	{
		// The last hit kept by EasyTracker is the most recent event sent.
		List<Map<String, String>> sent = EasyTracker.getInstance(RuntimeEnvironment.getApplication()).sent;
		return sent.get(sent.size() - 1);
	}

	private static String getString(int id)
	{
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
