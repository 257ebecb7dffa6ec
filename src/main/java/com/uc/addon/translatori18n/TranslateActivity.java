/*
 * Shows the translation of a text passed in the intent, with radio buttons to choose engine 0 or 1
 * and a popup to choose the target language. onCreate restores the engine and language from
 * PreferenceStore and builds the picker, then calls refreshTranslation, which shows a cached
 * result or starts a TranslateTask. The listener classes in this package read and write the
 * package-private fields directly, and they call setupLanguagePicker and refreshTranslation again
 * when a choice changes. Labels from AddonStrings are refreshed through update only while the
 * activity is resumed.
 */
package com.uc.addon.translatori18n;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.uc.addon.i18n.AddonStrings;
import com.uc.addon.sdk.remote.protocol.StringUtil;
import com.uc.addon.translatori18n.application.TranslatorApplication;
import com.uc.addon.translatori18n.constants.TranslatorConstants;
import com.uc.addon.translatori18n.extensions.TranslateEventReceiver;
import com.uc.addon.translatori18n.http.LanguageUtils;
import com.uc.addon.translatori18n.http.PreferenceStore;
import com.uc.addon.translatori18n.http.TranslateDispatcher;
import com.uc.addon.translatori18n.translate.TranslationCache;
import com.uc.addon.translatori18n.ui.PopMenu;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public class TranslateActivity extends Activity implements Observer
{
  private RadioButton bingButton;
  Button chooseLanguageButton;
  /**
   * Created once and attached again to each popup that setupLanguagePicker builds.
   */
  private AdapterView.OnItemClickListener itemClickListener = new LanguageItemClickListener(this);
  /**
   * The target language name shown on the button. TranslateTask copies it at start so that it can
   * detect a later change.
   */
  String language = "";
  PopMenu languagePopup;
  /**
   * The items of the current popup, through which LanguageItemClickListener maps a clicked
   * position to a name.
   */
  String[] languageNames;
  TextView originalTextView;
  FrameLayout progressView;
  private RadioButton googleButton;
  /**
   * 0 or 1. It selects the radio button, the language list and the dispatched event, and onCreate
   * loads it from PreferenceStore.
   */
  int engine = 0;
  private RadioGroup engineGroup;
  private Button closeButton;
  /**
   * The trimmed text from the intent; it stays null when the extra is absent.
   */
  String translateText;
  TextView translationView;

  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // The null check covers the case where no popup has been built yet.
    if (this.languagePopup != null)
      this.languagePopup.dismiss();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.push_down, R.anim.push_up);
    setContentView(R.layout.activity_translate);
    this.translationView = findViewById(R.id.tv_content);
    this.originalTextView = findViewById(R.id.tv_text);
    this.progressView = findViewById(R.id.fram_progressbar);
    this.bingButton = findViewById(R.id.rbtn_bing);
    this.googleButton = findViewById(R.id.rbtn_google);
    this.engineGroup = findViewById(R.id.rg_translate);
    this.chooseLanguageButton = findViewById(R.id.btn_chooselanguage);
    this.closeButton = findViewById(R.id.btn_close);
    // The engine must be loaded before setupLanguagePicker, which chooses its language list from
    // it.
    this.engine = PreferenceStore.getTranslateKey(this);
    String clientId = PreferenceStore.getBingClientId(this);
    // A stored client id replaces the static defaults in TranslatorConstants, and LanguageUtils
    // derives the matching secret from that id.
    if (!StringUtil.isEmpty(clientId))
    {
      TranslatorConstants.defaultClientId = clientId;
      TranslatorConstants.defaultClientSecret = LanguageUtils.getClientSecret(clientId);
    }
    setupLanguagePicker();
    // The radio button is checked before the change listener is attached, so restoring the saved
    // engine does not run EngineCheckListener and its extra refresh.
    switch (this.engine)
    {
    case 0:
      this.googleButton.setChecked(true);
      break;
    case 1:
      this.bingButton.setChecked(true);
      break;
    default:
      break;
    }
    this.closeButton.setOnClickListener(new FinishClickListener(this));
    this.engineGroup.setOnCheckedChangeListener(new EngineCheckListener(this));
    this.chooseLanguageButton.setOnClickListener(new ChooseLanguageClickListener(this));
    Intent intent = getIntent();
    if (intent != null)
      this.translateText = intent.getStringExtra("translate_text");
    // Only non-empty text is trimmed, which avoids calling trim on a null extra. Text that trims
    // to empty later gets the text_is_empty message.
    if (!TextUtils.isEmpty(this.translateText))
      this.translateText = this.translateText.trim();
    refreshTranslation();
    // Passed as a WeakReference, which does not keep the activity from being garbage collected.
    TranslatorApplication.register(new WeakReference(this));
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  public void onPause()
  {
    super.onPause();
    overridePendingTransition(R.anim.push_down, R.anim.push_up);
    // The observer is registered only between onResume and onPause, so update does not run while
    // the activity is paused.
    AddonStrings.getInstance().deleteObserver(this);
  }

  protected void onResume()
  {
    super.onResume();
    AddonStrings.getInstance().addObserver(this);
  }

  protected void onStart()
  {
    super.onStart();
    EasyTracker.getInstance(this).activityStart(this);
  }

  protected void onStop()
  {
    super.onStop();
    EasyTracker.getInstance(this).activityStop(this);
  }

  /**
   * Dispatches three events (a fixed one, one chosen by engine, and the language id), then fills
   * the views from TranslationCache or starts a TranslateTask, whose onPreExecute shows the
   * progress view.
   */
  final void refreshTranslation()
  {
    TranslateDispatcher.dispatch(TranslateDispatcher.eventType, "0");
    if (this.engine == 0)
      TranslateDispatcher.dispatch(TranslateDispatcher.eventType, "2");
    else
      TranslateDispatcher.dispatch(TranslateDispatcher.eventType, "3");
    TranslateDispatcher.dispatch(TranslateDispatcher.eventType, LanguageUtils.getBingLanguageId(this.language));
    // Cached results are keyed by text, target language and engine
    String cached = TranslationCache.get(this.translateText + this.language + this.engine);
    // For example, text "hello", language "French" and engine 1 are looked up as "helloFrench1"; a
    // null text gives a key starting with "null".
    if (!TextUtils.isEmpty(cached))
    {
      this.originalTextView.setText(this.translateText);
      this.translationView.setText(cached);
      // No task runs when the result is cached.
      this.progressView.setVisibility(View.GONE);
    }
    else if (!TextUtils.isEmpty(this.translateText))
    {
      // The task copies engine and language from this activity when it is constructed, so both
      // must already be set.
      new TranslateTask(this).execute();
    }
    else
    {
      // With no text, no task starts and the progress view keeps its current visibility.
      this.translationView.setText(AddonStrings.getInstance().get("text_is_empty"));
    }
  }

  final void setupLanguagePicker()
  {
    // This list is used only for the Tamil fallback below; the popup's list is loaded again
    // further down.
    String[] languages = getResources().getStringArray(this.engine == 0 ? R.array.languages_new : R.array.languages_bing);
    String name = PreferenceStore.getLanguageName(this);
    // With no stored name, a non-negative stored index is used; otherwise the index comes from
    // TranslateEventReceiver. Both index the full list, which ucweb_languages is aligned with.
    if (TextUtils.isEmpty(name))
    {
      int index = PreferenceStore.getLanguageKey(this);
      name = getResources().getStringArray(R.array.languages_new)[index < 0 ? TranslateEventReceiver.getLanguageIndex() : index];
    }
    if ((this.engine == 1) && (name.equals(getString(R.string.tamil_name))))
    {
      // Tamil is not offered by the Bing engine
      name = languages[0];
    }
    // Only the in-memory language changes here; EngineCheckListener saves it afterwards, but
    // onCreate does not.
    this.language = name;
    this.chooseLanguageButton.setText(name);
    // Each call builds a new popup that replaces the previous one, so its items and both listeners
    // are set again below.
    this.languagePopup = new PopMenu(this, getResources().getDimensionPixelOffset(R.dimen.popmenu_width), ViewGroup.LayoutParams.WRAP_CONTENT);
    if (this.engine == 0)
      this.languageNames = getResources().getStringArray(R.array.languages_new);
    else
      this.languageNames = getResources().getStringArray(R.array.languages_bing);
    this.languagePopup.addItems(this.languageNames);
    this.languagePopup.setOnItemClickListener(this.itemClickListener);
    this.languagePopup.setOnDismissListener(new LanguageMenuDismissListener(this));
  }

  /**
   * The Observer callback from AddonStrings, which relabels the close button with the current
   * string.
   */
  public void update(Observable observable, Object data)
  {
    AddonStrings strings = AddonStrings.getInstance();
    this.closeButton.setText(strings.get("btn_translateclose"));
  }
}
