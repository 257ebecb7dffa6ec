/*
 * Reacts to TranslateActivity's engine radio buttons by switching the engine, rebuilding the
 * language picker for it, saving language and engine, and running the translation again.
 */
package com.uc.addon.translatori18n;

import android.widget.RadioGroup;

import com.uc.addon.translatori18n.http.PreferenceStore;

final class EngineCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final TranslateActivity activity;

  EngineCheckListener(TranslateActivity paramTranslateActivity)
  {
    this.activity = paramTranslateActivity;
  }

  public final void onCheckedChanged(RadioGroup paramRadioGroup, int checkedId)
  {
    // An unknown id keeps the current engine, but the picker is still rebuilt and the translation
    // refreshed.
    switch (checkedId)
    {
    case R.id.rbtn_google:
      this.activity.engine = 0;
      break;
    case R.id.rbtn_bing:
      this.activity.engine = 1;
      break;
    default:
      break;
    }
    // The picker is rebuilt before saving, so the stored language is the one it settled on. For
    // example, with Tamil stored and engine 1 chosen, the first engine 1 entry is saved.
    this.activity.setupLanguagePicker();
    PreferenceStore.setLanguageName(this.activity, this.activity.language);
    PreferenceStore.setTranslateKey(this.activity, this.activity.engine);
    this.activity.refreshTranslation();
  }
}
