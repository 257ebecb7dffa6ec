/*
 * Runs one translation off the UI thread for TranslateActivity and writes either the result or a
 * localized error message into its views. Engine and language are copied at construction, and
 * onPostExecute compares them with the activity's current values, leaving the views untouched if
 * the user has switched since, so a late result does not overwrite a newer choice. onPreExecute
 * first clears the old output and shows the progress view.
 */
package com.uc.addon.translatori18n;

import android.os.AsyncTask;
import android.view.View;

import com.uc.addon.i18n.AddonStrings;
import com.uc.addon.translatori18n.application.TranslatorApplication;
import com.uc.addon.translatori18n.translate.TranslateResult;
import com.uc.addon.translatori18n.translate.TranslationTask;

final class TranslateTask extends AsyncTask
{
  final TranslateActivity activity;
  /**
   * The engine and language at start time, compared with the activity's values when the result
   * arrives.
   */
  int engine;
  String language;

  TranslateTask(TranslateActivity paramTranslateActivity)
  {
    this.activity = paramTranslateActivity;
    this.engine = paramTranslateActivity.engine;
    this.language = paramTranslateActivity.language;
  }

  protected final Object doInBackground(Object[] params)
  {
    // Runs on a background thread and reads translateText from the activity at that moment rather
    // than from a copy.
    return new TranslationTask().translate(this.activity, this.engine, this.language, this.activity.translateText);
  }

  protected final void onPostExecute(Object result)
  {
    // Views are only touched while engine and language are still the ones this task was started with
    if ((this.engine == this.activity.engine) && (this.language == this.activity.language))
      this.activity.progressView.setVisibility(View.GONE);
    // A result that is null or not a TranslateResult ends in a RuntimeException on the UI thread.
    if ((result == null) || (!(result instanceof TranslateResult)))
      throw new RuntimeException("Invaild tarnslate result");
    if ((this.engine == this.activity.engine) && (this.language == this.activity.language))
    {
      TranslateResult translateResult = (TranslateResult)result;
      if ((translateResult != null) && (translateResult.status == 0))
      {
        this.activity.translationView.setText(translateResult.translation);
      }
      else
      {
        // On the failure path, TranslatorApplication.clear is called before the message is shown.
        TranslatorApplication.clear();
        int status = translateResult.status;
        String message;
        if (status == 0)
        {
          message = "";
        }
        else
        {
          AddonStrings strings = AddonStrings.getInstance();
          // The status chooses the message key: -2 for a timeout, -1 for a network failure, 20 for
          // text that is too long, and any other non-zero value for the default failure text.
          switch (status)
          {
          case -2:
            message = strings.get("result_failed_time_out");
            break;
          case -1:
            message = strings.get("result_failed_net");
            break;
          case 20:
            message = strings.get("result_failed_text_too_long");
            break;
          default:
            message = strings.get("result_failed_default");
            break;
          }
        }
        this.activity.translationView.setText(message);
      }
    }
  }

  /**
   * Runs on the UI thread before the background work, and shows the progress view.
   */
  protected final void onPreExecute()
  {
    this.activity.originalTextView.setText(this.activity.translateText);
    this.activity.translationView.setText("");
    this.activity.progressView.setVisibility(View.VISIBLE);
  }
}
