/*
 * Opens WebTranslateActivity's language popup with the pressed button background. It shows the
 * popup as a drop-down under the button in portrait and through PopMenu.showAtLocation otherwise,
 * and WebLanguageDismissListener restores the background.
 */
package com.uc.addon.translatori18n;

import android.view.View;

import com.uc.addon.translatori18n.ui.PopMenu;

final class WebLanguageClickListener
  implements View.OnClickListener
{
  final WebTranslateActivity activity;

  WebLanguageClickListener(WebTranslateActivity paramWebTranslateActivity)
  {
    this.activity = paramWebTranslateActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.chooseLanguageButton.setBackgroundResource(R.drawable.dialog_btn_chooselanguage_pressed);
    PopMenu popMenu = this.activity.languagePopup;
    if (this.activity.isPortrait)
      popMenu.showAsDropDown(paramView);
    else
      popMenu.showAtLocation(paramView);
  }
}
