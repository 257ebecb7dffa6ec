/*
 * Closes TranslateActivity when its close button is clicked, which leads to onPause playing the
 * push transition.
 */
package com.uc.addon.translatori18n;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final TranslateActivity activity;

  FinishClickListener(TranslateActivity paramTranslateActivity)
  {
    this.activity = paramTranslateActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
