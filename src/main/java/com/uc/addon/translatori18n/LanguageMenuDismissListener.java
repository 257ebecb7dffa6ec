/*
 * Restores the normal background of TranslateActivity's language button when its popup closes,
 * undoing the pressed look that ChooseLanguageClickListener sets.
 */
package com.uc.addon.translatori18n;

import android.widget.PopupWindow;

final class LanguageMenuDismissListener
  implements PopupWindow.OnDismissListener
{
  final TranslateActivity activity;

  LanguageMenuDismissListener(TranslateActivity paramTranslateActivity)
  {
    this.activity = paramTranslateActivity;
  }

  public final void onDismiss()
  {
    this.activity.chooseLanguageButton.setBackgroundResource(R.drawable.dialog_btn_chooselanguage);
  }
}
