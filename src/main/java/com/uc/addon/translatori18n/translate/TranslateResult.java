/*
 * Holds one translation's source text, translated text and status code.
 */
package com.uc.addon.translatori18n.translate;

public final class TranslateResult
{
	public String text;
	public String translation;
	public int status = 0;

	/**
	 * 0：成功  -1：网络出错 2: 帐号费用用完
	 */
	public TranslateResult()
	{
	}
}
