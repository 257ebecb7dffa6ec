/*
 * Puts the normal background back on WebTranslateActivity's language button when its popup closes,
 * undoing the pressed state that was set on click.
 */
package com.uc.addon.translatori18n;

import android.widget.PopupWindow;

final class WebLanguageDismissListener
  implements PopupWindow.OnDismissListener
{
  final WebTranslateActivity activity;

  WebLanguageDismissListener(WebTranslateActivity paramWebTranslateActivity)
  {
    this.activity = paramWebTranslateActivity;
  }

  public final void onDismiss()
  {
    this.activity.chooseLanguageButton.setBackgroundResource(R.drawable.dialog_btn_chooselanguage);
  }
}
