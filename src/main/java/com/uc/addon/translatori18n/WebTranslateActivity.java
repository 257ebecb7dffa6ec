/*
 * Lets the user choose a target language for translating the page whose url arrives in the intent.
 * onCreate builds a fixed-size popup of language names, restores the last language from
 * PreferenceStore and wires the listeners. WebTranslateClickListener then opens the translated
 * page and stores the choice. isPortrait tracks the orientation so that the popup can be shown as
 * a drop-down in portrait and by location otherwise, and the labels come from AddonStrings through
 * update while the activity is resumed.
 */
package com.uc.addon.translatori18n;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.uc.addon.i18n.AddonStrings;
import com.uc.addon.translatori18n.application.TranslatorApplication;
import com.uc.addon.translatori18n.extensions.TranslateUrlExtension;
import com.uc.addon.translatori18n.http.PreferenceStore;
import com.uc.addon.translatori18n.ui.PopMenu;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public class WebTranslateActivity extends Activity implements Observer
{
  // Pages that are not sent to the Google web translator
  static final String[] BLOCKED_URL_PREFIXES = { "http://m.vk.com/" };
  private AdapterView.OnItemClickListener itemClickListener = new WebLanguageItemClickListener(this);
  /**
   * Shows the chosen language; its background changes while the popup is open.
   */
  Button chooseLanguageButton;
  /**
   * Read by WebTranslateClickListener, where 0 turns on the blocked-prefix check; nothing in this
   * class changes it.
   */
  int engine = 0;
  /**
   * Set in onCreate and onConfigurationChanged, and read by WebLanguageClickListener.
   */
  boolean isPortrait;
  private TextView languageLabel = null;
  PopMenu languagePopup;
  String[] languageNames;
  /**
   * The page address from the intent. WebTranslateClickListener lowercases it when engine is 0, so
   * it must be non-null then.
   */
  String url;
  private Button translateButton;
  String language = "";

  public static int popupMode = 0;

  /**
   * Landscape and portrait set the flag; any other orientation keeps the previous flag, which
   * decides how the popup is shown.
   */
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // The popup is closed on a configuration change, so the next click reopens it in the mode that
    // fits the new orientation.
    this.languagePopup.dismiss();
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
      this.isPortrait = false;
    else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
      this.isPortrait = true;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.url = getIntent().getStringExtra("url");
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
      this.isPortrait = true;
    else
      this.isPortrait = false;
    overridePendingTransition(R.anim.push_down, R.anim.push_up);
    setContentView(R.layout.activity_web);
    Resources resources = getResources();
    // The web layout uses fixed width and height dimensions for this popup, while the text
    // translator's popup wraps its content.
    this.languagePopup = new PopMenu(this, resources.getDimensionPixelOffset(R.dimen.popmenu_width_web), resources.getDimensionPixelOffset(R.dimen.popmenu_heigh_web));
    this.languageNames = getResources().getStringArray(R.array.languages_new);
    this.languagePopup.addItems(this.languageNames);
    this.languagePopup.setOnItemClickListener(this.itemClickListener);
    this.languagePopup.setOnDismissListener(new WebLanguageDismissListener(this));
    this.chooseLanguageButton = findViewById(R.id.checkbox_chooselanguage);
    this.translateButton = findViewById(R.id.btn_translate_web);
    this.languageLabel = findViewById(R.id.textViewBtn);
    String name = PreferenceStore.getLanguageName(this);
    int index;
    // With no stored name, the stored index, or TranslateUrlExtension's index when the stored one
    // is negative, picks a name from the languages array.
    if (TextUtils.isEmpty(name))
    {
      String[] languages = getResources().getStringArray(R.array.languages);
      index = PreferenceStore.getLanguageKey(this);
      if (index < 0)
        index = TranslateUrlExtension.getLanguageIndex();
      name = languages[index];
    }
    // The restored name is held only in memory until the translate button saves it.
    this.language = name;
    this.chooseLanguageButton.setText(this.language);
    this.translateButton.setOnClickListener(new WebTranslateClickListener(this));
    this.chooseLanguageButton.setOnClickListener(new WebLanguageClickListener(this));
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
    // The observer is removed on pause and added again on resume, so update only relabels a
    // resumed activity.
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
   * Relabels the translator label and the translate button with the current AddonStrings values.
   */
  public void update(Observable observable, Object data)
  {
    AddonStrings strings = AddonStrings.getInstance();
    this.languageLabel.setText(strings.get("btn_translator"));
    this.translateButton.setText(strings.get("btn_translate"));
  }
}
