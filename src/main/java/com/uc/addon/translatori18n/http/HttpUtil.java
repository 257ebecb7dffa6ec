/*
 * Runs blocking HTTP GET and POST requests and folds each outcome into an HttpResult: statusCode
 * is 0 for a 200 reply, -2 for a connect or read timeout and -1 for anything else. Each call
 * builds a fresh client through createClient, applies timeoutMs to connecting, reading and waiting
 * for a pooled connection, then executes on the calling thread. HTTPS goes through
 * TlsSocketFactory. The shared defaultHeaders array is read by every GET, so a token set with
 * setAuthToken rides on all later GETs.
 */
package com.uc.addon.translatori18n.http;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpUtil
{
	/**
	 * Slot 0 is the fixed User-Agent and slot 1 the Authorization header; setAuthToken replaces
	 * only slot 1. A GET (Bing's translation) sends both, a POST only the User-Agent.
	 */
	private static Header[]	defaultHeaders	= new BasicHeader[2];
	/**
	 * Used as the connect, socket-read and connection-manager wait timeout in milliseconds; a
	 * stalled connect or read gives up after 30 s and reports -2.
	 */
	private static int		timeoutMs		= 30000;

	static
	{
		defaultHeaders[0] = new BasicHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows XP; DigExt)");
		defaultHeaders[1] = new BasicHeader("Authorization", "Bearer ");
	}

	/** 设置请求所带的Bearer token */
	public static void setAuthToken(String token)
	{
		// Only the token part changes; the header name and prefix stay fixed, and the new value
		// applies to every later httpGet.
		defaultHeaders[1] = new BasicHeader("Authorization", "Bearer " + token);
	}

	public static HttpResult httpGet(String url)
	{
		HttpResult result = new HttpResult();
		HttpClient httpclient = createClient();
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), timeoutMs);
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), timeoutMs);
		ConnManagerParams.setTimeout(httpclient.getParams(), timeoutMs);
		HttpGet get = new HttpGet(url);
		get.setHeaders(defaultHeaders);

		try
		{
			HttpResponse response = httpclient.execute(get);
			String responseData = null;
			try
			{
				// The body is read before the status is checked, so a non-200 reply still returns
				// its text in body next to statusCode -1; a failed read leaves body null.
				responseData = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			catch (ParseException e)
			{
				responseData = null;
			}
			catch (IOException e)
			{
			}

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				// 请求和响应都成功了
				result.statusCode = 0;
			}
			else
			{
				result.statusCode = -1;
			}
			result.body = responseData;
		}
		catch (ConnectTimeoutException e)
		{
			// Both timeout types are caught ahead of the generic Exception clause, which would
			// otherwise map them to -1.
			result.statusCode = -2;
		}
		catch (SocketTimeoutException e)
		{
			result.statusCode = -2;
		}
		catch (Exception e)
		{
			result.statusCode = -1;
		}
		return result;
	}

	// param是post字段，为key-value对象
	public static HttpResult httpPost(String url, HashMap<String, String> param)
	{
		HttpResult result = new HttpResult();
		HttpClient httpclient = createClient();
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), timeoutMs);
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), timeoutMs);
		ConnManagerParams.setTimeout(httpclient.getParams(), timeoutMs);
		HttpPost httppost = new HttpPost(url);
		httppost.setHeader(defaultHeaders[0]);
		String responseData = null;
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();

		// 设置请求参数
		if (param != null)
		{
			// HashMap gives no iteration order, so field order in the encoded body can vary; a
			// null map sends an empty form.
			for (Entry<String, String> entry : param.entrySet())
			{
				formparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		try
		{
			// Encodes the pairs as application/x-www-form-urlencoded in UTF-8, e.g. key q with
			// value "a b" becomes q=a+b.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
			httppost.setEntity(entity);
			HttpResponse response = httpclient.execute(httppost);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				// 请求和响应都成功了
				responseData = EntityUtils.toString(response.getEntity(), "UTF-8");
				result.statusCode = 0;
				result.body = responseData;
			}
		}
		catch (ConnectTimeoutException e)
		{
			result.statusCode = -2;
		}
		catch (SocketTimeoutException e)
		{
			result.statusCode = -2;
		}
		catch (Exception e)
		{
			result.statusCode = -1;
		}
		return result;
	}

	/**
	 * Registers plain sockets on port 80 and TlsSocketFactory on 443 under a thread-safe
	 * connection manager, with HTTP/1.1 and a UTF-8 content charset. If building the keystore or
	 * TLS factory throws, it falls back to a plain DefaultHttpClient.
	 */
	private static HttpClient createClient()
	{
		HttpClient client = null;

		try
		{
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty keystore that only satisfies the SSLSocketFactory
			// constructor; the sockets themselves come from TlsSocketFactory's own context.
			keyStore.load(null, null);
			SSLSocketFactory sf = new TlsSocketFactory(keyStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			SchemeRegistry reg = new SchemeRegistry();
			reg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			reg.register(new Scheme("https", sf, 443));
			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, reg);
			client = new DefaultHttpClient(manager, params);
		}
		catch (Exception e)
		{
			client = new DefaultHttpClient();
		}

		return client;
	}
}
