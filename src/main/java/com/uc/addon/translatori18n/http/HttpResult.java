package com.uc.addon.translatori18n.http;

public final class HttpResult
{
	/**
	 * Null if reading failed or, for POST, if the reply was not 200.
	 */
	public String	body;
	// 0 成功，-1 失败，-2 超时
	public int	statusCode	= 0;
}
