/*
 * Starts translation of WebTranslateActivity's page. It sends the browser a translator address
 * built from the chosen language code and the encoded page url, then saves the language,
 * dispatches the url events and closes the activity.
 */
package com.uc.addon.translatori18n;

import android.view.View;
import android.widget.Toast;

import com.uc.addon.i18n.AddonStrings;
import com.uc.addon.translatori18n.extensions.TranslateUrlExtension;
import com.uc.addon.translatori18n.http.LanguageUtils;
import com.uc.addon.translatori18n.http.PreferenceStore;
import com.uc.addon.translatori18n.http.TranslateDispatcher;
import com.uc.addon.translatori18n.http.TranslateTracker;

final class WebTranslateClickListener
  implements View.OnClickListener
{
  final WebTranslateActivity activity;

  WebTranslateClickListener(WebTranslateActivity paramWebTranslateActivity)
  {
    this.activity = paramWebTranslateActivity;
  }

  public final void onClick(View paramView)
  {
    // Only engine 0 screens the url: a lowercased address that starts with any blocked prefix
    // shows the black_url toast and closes the activity without translating.
    if (this.activity.engine == 0)
    {
      String url = this.activity.url.toLowerCase();
      for (String prefix : WebTranslateActivity.BLOCKED_URL_PREFIXES)
      {
        if (url.startsWith(prefix))
        {
          AddonStrings strings = AddonStrings.getInstance();
          Toast.makeText(this.activity, strings.get("black_url"), Toast.LENGTH_LONG).show();
          this.activity.finish();
          return;
        }
      }
    }
    // sl=auto leaves detection of the source language to the service, and tl takes the code that
    // LanguageUtils derives from the language name.
    TranslateUrlExtension.runBrowserCommand("http://translate.google.com/translate?ie=UTF8&sl=auto&tl=" + LanguageUtils.getLanguageCode(this.activity.language, true) + "&u=" + LanguageUtils.urlEncode(this.activity.url));
    // Only the language name is saved here; the engine is not stored.
    PreferenceStore.setLanguageName(this.activity, this.activity.language);
    TranslateDispatcher.dispatch(TranslateDispatcher.urlType, "2");
    TranslateDispatcher.dispatch(TranslateDispatcher.urlType, "1");
    TranslateDispatcher.dispatch(TranslateDispatcher.urlType, LanguageUtils.getBingLanguageId(this.activity.language));
    TranslateTracker.reportGoogleWeb(this.activity.language);
    this.activity.finish();
  }
}
