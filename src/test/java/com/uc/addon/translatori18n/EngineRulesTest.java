/*
 * Checks the translation engines' rules with two local HTTP servers: the TranslationServer from
 * Services, which logs requests and can fail or report zero balance on demand, and emptyReplies,
 * which always answers an empty JSON object. Tests move the static addresses in
 * TranslatorConstants to aim an engine at emptyReplies or at an unreachable port, then read the
 * returned value and getErrorCode. setUp and tearDown both restart Services, which points every
 * address back at TranslationServer and clears its log and failure settings, so no move outlives
 * its test.
 */
package com.uc.addon.translatori18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.sun.net.httpserver.HttpServer;
import com.uc.addon.sdk.remote.protocol.RemoteView;
import com.uc.addon.sdk.remote.protocol.ShowFloatViewArg;
import com.uc.addon.translatori18n.constants.TranslatorConstants;
import com.uc.addon.translatori18n.engine.BingEngine;
import com.uc.addon.translatori18n.engine.GoogleEngine;
import com.uc.addon.translatori18n.engine.TranslateEngine;
import com.uc.addon.translatori18n.http.LanguageUtils;
import com.uc.addon.translatori18n.http.PreferenceStore;
import com.uc.addon.translatori18n.translate.TranslateResult;
import com.uc.addon.translatori18n.translate.TranslationTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;

import translationservice.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest
{
	/**
	 * A loopback port where the tests expect no server to answer, so an engine aimed here reports
	 * error code -1.
	 */
	private static final String DEAD = "http://127.0.0.1:1/";
	private final Application app = RuntimeEnvironment.getApplication();
	private TranslationServer server;
	/** Answers every request with 200 and an empty JSON object. */
	private HttpServer emptyReplies;
	/** The Authorization header of the last request to emptyReplies. */
	private volatile String authorization;

	@Before
	public void setUp() throws Exception
	{
		server = Services.start();
		// Port 0 lets the system pick a free port, which the tests read back with
		// getAddress().getPort().
		emptyReplies = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		emptyReplies.createContext("/", exchange -> {
			// Written on the HTTP server's thread; the field is volatile so the test thread sees
			// the latest value.
			authorization = exchange.getRequestHeaders().getFirst("Authorization");
			// 2 is the exact byte length of the body written next.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		emptyReplies.start();
	}

	@After
	public void tearDown() throws Exception
	{
		emptyReplies.stop(0);
		// The addresses are static fields, so this restart undoes the test's moves for whichever
		// test runs next.
		Services.start();
	}

	@Test
	public void languageCodesAndIds()
	{
		// The boolean picks the code form: true gives zh_tw here, false gives zh-CHT, the form
		// that the Bing path's results show in zeroBalanceSwitchesAccountAndRetries.
		assertEquals("zh_tw", LanguageUtils.getLanguageCode("\u4E2D\u6587\u7E41\u9AD4", true));
		assertEquals("zh-CHT", LanguageUtils.getLanguageCode("\u4E2D\u6587\u7E41\u9AD4", false));
		// Unknown, null or empty names fall back to English: en as a code and 4 as a Bing id.
		assertEquals("en", LanguageUtils.getLanguageCode("Klingon", true));
		assertEquals("en", LanguageUtils.getLanguageCode(null, false));
		assertEquals("15", LanguageUtils.getBingLanguageId("Melayu"));
		assertEquals("4", LanguageUtils.getBingLanguageId("Klingon"));
		assertEquals("4", LanguageUtils.getBingLanguageId(""));
	}

	@Test
	public void googleRetrySwitchesClientUrl()
	{
		// The test expects one injected failure to be retried once, so two requests are logged,
		// and their client parameters must differ.
		server.failNext = 1;
		// Engine index 0 takes the Google path here; index 1, used below, takes the Bing path with
		// its token requests.
		TranslateResult result = new TranslationTask().translate(app, 0, "Fran\u00e7ais", "Retry me.");
		assertEquals(0, result.status);
		assertEquals("[fr] Retry me.", result.translation);
		assertEquals(2, server.requests.size());
		assertNotEquals(client(server.requests.get(0)), client(server.requests.get(1)));
	}

	@Test
	public void googleFailures()
	{
		// Both Google addresses go to emptyReplies, so a reply arrives but holds no translation:
		// null result and error code 1.
		TranslatorConstants.googleUrlAt = TranslatorConstants.googleUrlT = "http://127.0.0.1:" + emptyReplies.getAddress().getPort() + "/?tl=";
		assertFailure(new GoogleEngine(), 1);
		// An unreachable address instead gives null and error code -1.
		TranslatorConstants.googleUrlAt = TranslatorConstants.googleUrlT = DEAD;
		assertFailure(new GoogleEngine(), -1);
	}

	@Test
	public void bingTokenIsKeptUntilItExpiresAndRenewedOnRetry()
	{
		BingEngine engine = new BingEngine();
		// Two translations with one engine make one token request: the token is kept between
		// calls.
		assertEquals("[ru] One.", engine.translate(app, "One.", "\u0420\u0443\u0441\u0441\u043A\u0438\u0439", false));
		assertEquals("[ru] Two.", engine.translate(app, "Two.", "\u0420\u0443\u0441\u0441\u043A\u0438\u0439", false));
		assertEquals(1, tokenRequests());

		// Backdating the stored token time by 601 seconds makes the next call fetch a new token.
		PreferenceStore.setBingTimestamp(app, System.currentTimeMillis() - 601 * 1000L);
		engine.translate(app, "Three.", "English", false);
		assertEquals(2, tokenRequests());

		// After an injected failure, the task's retry fetches a new token although the current one
		// is still young, which makes the third token request.
		server.failNext = 1;
		assertEquals("[en] Four.", new TranslationTask().translate(app, 1, "English", "Four.").translation);
		assertEquals(3, tokenRequests());
	}

	@Test
	public void bingTokenIsNotSentToGoogle()
	{
		// The Bing call first stores a token; the Google call to emptyReplies must then carry no
		// Authorization header.
		new BingEngine().translate(app, "One.", "English", false);
		TranslatorConstants.googleUrlAt = TranslatorConstants.googleUrlT = "http://127.0.0.1:" + emptyReplies.getAddress().getPort() + "/?tl=";
		new GoogleEngine().translate(app, "Two.", "English", true);
		assertNull(authorization);
	}

	@Test
	public void bingFailures()
	{
		// With only the translate address moved, the token still comes from TranslationServer and
		// the empty reply gives code 1; also moving the token address to the unreachable port
		// gives -1.
		TranslatorConstants.bingTranslateUrl = "http://127.0.0.1:" + emptyReplies.getAddress().getPort() + "/?";
		assertFailure(new BingEngine(), 1);
		TranslatorConstants.bingAuthUrl = DEAD;
		assertFailure(new BingEngine(), -1);
	}

	@Test
	public void zeroBalanceSwitchesAccountAndRetries()
	{
		String account = TranslatorConstants.defaultClientId;
		// The current default client id is marked as having no balance; the task is expected to
		// switch TranslatorConstants to another id with its matching secret and then succeed.
		server.zeroBalance.add(account);
		TranslateResult result = new TranslationTask().translate(app, 1, "\u4E2D\u6587\u7E41\u9AD4", "Balance.");
		assertEquals(0, result.status);
		assertEquals("[zh-CHT] Balance.", result.translation);
		assertNotEquals(account, TranslatorConstants.defaultClientId);
		assertEquals(LanguageUtils.getClientSecret(TranslatorConstants.defaultClientId), TranslatorConstants.defaultClientSecret);
	}

	@Test
	public void showFloatViewArgTravelsInABundle()
	{
		ShowFloatViewArg arg = new ShowFloatViewArg();
		arg.remoteView = new RemoteView();
		Bundle bundle = new Bundle();
		arg.toBundle(bundle);
		// The Bundle goes through a real Parcel, as between processes, and the RemoteView must
		// survive the trip; a Bundle without one must fail checkArgs.
		Parcel parcel = Parcel.obtain();
		bundle.writeToParcel(parcel, 0);
		// The parcel must be rewound to the start before the Bundle is read back.
		parcel.setDataPosition(0);
		ShowFloatViewArg received = new ShowFloatViewArg();
		received.fromBundle(Bundle.CREATOR.createFromParcel(parcel));
		assertNotNull(received.remoteView);

		ShowFloatViewArg empty = new ShowFloatViewArg();
		empty.fromBundle(new Bundle());
		assertFalse(empty.checkArgs());
	}

	private void assertFailure(TranslateEngine engine, int errorCode)
	{
		assertNull(engine.translate(app, "Fails.", "English", true));
		assertEquals(errorCode, engine.getErrorCode());
	}

	private int tokenRequests()
	{
		// Counts the logged requests that are POSTs to TOKEN_PATH, reading a copy of the log.
		return (int) List.copyOf(server.requests).stream().filter(r -> r.startsWith("POST " + TranslationServer.TOKEN_PATH)).count();
	}

	private static String client(String request)
	{
		// Extracts the client query parameter: GET /path?client=t&tl=fr gives t, while a request
		// without client= comes back unchanged.
		return request.replaceAll(".*[?&]client=([^&]*).*", "$1");
	}
}
