/*
 * Opens TranslateActivity's language popup below the clicked button and gives the button its
 * pressed background, which LanguageMenuDismissListener restores when the popup closes.
 */
package com.uc.addon.translatori18n;

import android.view.View;

final class ChooseLanguageClickListener
  implements View.OnClickListener
{
  final TranslateActivity activity;

  ChooseLanguageClickListener(TranslateActivity paramTranslateActivity)
  {
    this.activity = paramTranslateActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.chooseLanguageButton.setBackgroundResource(R.drawable.dialog_btn_chooselanguage_pressed);
    this.activity.languagePopup.showAsDropDown(paramView);
  }
}
