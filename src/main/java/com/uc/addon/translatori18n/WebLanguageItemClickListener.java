/*
 * Sets WebTranslateActivity's language from the clicked popup row and shows it on the button.
 * Unlike the text translator's listener, it saves nothing, because the choice is stored only when
 * translation starts.
 */
package com.uc.addon.translatori18n;

import android.view.View;
import android.widget.AdapterView;

final class WebLanguageItemClickListener
  implements AdapterView.OnItemClickListener
{
  final WebTranslateActivity activity;

  WebLanguageItemClickListener(WebTranslateActivity paramWebTranslateActivity)
  {
    this.activity = paramWebTranslateActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
  {
    this.activity.language = this.activity.languageNames[position];
    this.activity.chooseLanguageButton.setText(this.activity.language);
    this.activity.languagePopup.dismiss();
  }
}
