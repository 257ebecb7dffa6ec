/*
 * Applies a language picked in TranslateActivity's popup: it stores the language with the current
 * engine, shows it on the button, translates again and closes the popup.
 */
package com.uc.addon.translatori18n;

import android.view.View;
import android.widget.AdapterView;

import com.uc.addon.translatori18n.http.PreferenceStore;

final class LanguageItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TranslateActivity activity;

  LanguageItemClickListener(TranslateActivity paramTranslateActivity)
  {
    this.activity = paramTranslateActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
  {
    // The position indexes languageNames, the same array setupLanguagePicker passed to the popup,
    // so the two must be rebuilt together.
    this.activity.language = this.activity.languageNames[position];
    PreferenceStore.setLanguageName(this.activity, this.activity.language);
    PreferenceStore.setTranslateKey(this.activity, this.activity.engine);
    this.activity.chooseLanguageButton.setText(this.activity.language);
    this.activity.refreshTranslation();
    this.activity.languagePopup.dismiss();
  }
}
