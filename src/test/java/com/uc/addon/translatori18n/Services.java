package com.uc.addon.translatori18n;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.uc.addon.translatori18n.constants.TranslatorConstants;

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
	static TranslationServer server;
	private static PausedExecutorService tasks;

	/** Call before a screen starts: it also takes over the background tasks that the screen starts. */
	static synchronized TranslationServer start() throws IOException
	{
		if (server == null)
			server = new TranslationServer();
		String base = server.baseUrl();
		TranslatorConstants.googleUrlAt = base + TranslationServer.GOOGLE_PATH + "?client=at&hl=en&sl=auto&tl=";
		TranslatorConstants.googleUrlT = base + TranslationServer.GOOGLE_PATH + "?client=t&hl=en&sl=auto&tl=";
		TranslatorConstants.bingAuthUrl = base + TranslationServer.TOKEN_PATH;
		TranslatorConstants.bingTranslateUrl = base + TranslationServer.BING_PATH + "?";
		server.requests.clear();
		server.zeroBalance.clear();
		server.failNext = 0;
		tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		return server;
	}

	/** Lets each translation task that was started finish, and its result reach the screen. */
	static void finishTasks()
	{
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
