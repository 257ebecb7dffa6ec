/*
 * Covers page translation: Services.invoke hands the extension a tab URL, and either the Browser
 * records a toast or the add-on starts an activity, which startResolved opens. The checks read the
 * commands the Browser was asked to run, the saved language, the stats, the last analytics hit and
 * the toasts, and whether the screen finished.
 */
package com.uc.addon.translatori18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.PopupWindow;

import com.google.analytics.tracking.android.EasyTracker;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.translatori18n.http.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebTranslateTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void pageIsOpenedThroughGoogleInTheChosenLanguage() throws Exception
	{
		Browser browser = Services.browser("en-us");
		Services.invoke(browser, "http://example.com/a?b=c");
		WebTranslateActivity screen = (WebTranslateActivity) Services.startResolved();
		screen.chooseLanguageButton.performClick();
		// Item 2 is Español, which becomes tl=es in the command below.
		Services.chooseItem(Services.latestPopup(), 2);
		screen.findViewById(R.id.btn_translate_web).performClick();

		// The whole page URL is form-encoded, so colon, slash, question mark and equals sign
		// become %3A, %2F, %3F and %3D.
		assertEquals(List.of("http://translate.google.com/translate?ie=UTF8&sl=auto&tl=es&u=http%3A%2F%2Fexample.com%2Fa%3Fb%3Dc"),
				browser.commands);
		assertEquals("Espa\u00f1ol", PreferenceStore.getLanguageName(app));
		assertTrue(browser.stat.stats.containsAll(List.of("com.uc.addon.translatori18n=2", "com.uc.addon.translatori18n=1",
				"com.uc.addon.translatori18n=6")));
		List<Map<String, String>> sent = EasyTracker.getInstance(app).sent;
		assertEquals("google_translate_web", sent.get(sent.size() - 1).get("&ec"));
		// Translating a page finishes its screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unsupportedPagesGetAToastThroughTheBrowser()
	{
		Browser browser = Services.browser("en-us");
		// A null, empty or ext: URL shares one message, while the YouTube and file pages each get
		// their own.
		String[] urls = { null, "", "ext:bookmarks", "https://m.youtube.com/watch", "file:///sdcard/a.html" };
		for (String url : urls)
			Services.invoke(browser, url);

		String page = app.getString(R.string.unsupported_page_translate);
		assertEquals(List.of(page, page, page, app.getString(R.string.unsupported_page_translate_youtube),
				app.getString(R.string.unsupported_page_translate_default)), browser.util.toasts);
		// None of these URLs started a screen.
		assertNull(Services.startedIntent());
	}

	@Test
	public void blockedPageGetsTheBlackUrlToast() throws Exception
	{
		Browser browser = Services.browser("en-us");
		// An upper-case scheme and host still hit the block, so the match ignores case.
		Services.invoke(browser, "HTTP://M.VK.COM/feed");
		WebTranslateActivity screen = (WebTranslateActivity) Services.startResolved();
		screen.findViewById(R.id.btn_translate_web).performClick();

		// The blocked page gets a plain Android toast rather than one through the Browser, and no
		// command is sent.
		assertEquals(app.getString(R.string.black_url), ShadowToast.getTextOfLatestToast());
		assertTrue(browser.commands.isEmpty());
		assertTrue(screen.isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void defaultLanguageFollowsTheBrowserAndLandscapeCentresThePopup() throws Exception
	{
		// Upper-case ZH-TW still selects the language name whose code is zh_tw in
		// languageCodesAndIds.
		Services.invoke(Services.browser("ZH-TW"), "http://example.com/");
		WebTranslateActivity screen = (WebTranslateActivity) Services.startResolved();
		assertEquals("\u4E2D\u6587\u7E41\u9AD4", screen.chooseLanguageButton.getText().toString());

		screen.chooseLanguageButton.performClick();
		PopupWindow popup = Services.latestPopup();
		assertTrue(popup.isShowing());
		// Under the land qualifier the popup uses the AnimationPopup style.
		assertEquals(R.style.AnimationPopup, popup.getAnimationStyle());
	}
}
