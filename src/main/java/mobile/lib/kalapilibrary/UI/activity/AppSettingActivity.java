/*
 * Settings screen whose language, country and notification rows are made visible only when the
 * matching app config flag is on. Language and country rows open selection dialogs, and their
 * callbacks refresh the label from the util classes. The notification switch reads and writes a
 * boolean in the default SharedPreferences. If all three flags are off, a no-settings layout
 * replaces the settings layout. The Done button, the toolbar home arrow and Back all finish this
 * screen and start the configured home activity.
 */
package mobile.lib.kalapilibrary.UI.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.Utility.SelectCountryUtil;
import mobile.lib.kalapilibrary.Utility.SelectLanguageUtil;

public class AppSettingActivity extends BaseActivity {

    /**
     * On success the label is re-read from SelectCountryUtil, not from the passed object. A
     * failure leaves the label unchanged.
     */
    OnGetResult onCountrySelect = new OnGetResult() {
        @Override
        public void success(Object object) {
            TextView textViewCountryName = ((TextView) findViewById(R.id.lblSelectedCountryName));
            textViewCountryName.setText(new SelectCountryUtil(AppSettingActivity.this).getSelectedCountryName());
        }

        @Override
        public void fail() {

        }
    };

    /**
     * Refreshes the language label after the dialog reports success. A failure leaves the label
     * unchanged.
     */
    OnGetResult onLanguageSelect = new OnGetResult() {
        @Override
        public void success(Object object) {
            TextView textViewLanguageName = ((TextView) findViewById(R.id.lblSelectedLanguageName));
            textViewLanguageName.setText(new SelectLanguageUtil(AppSettingActivity.this).getSelectedLocaleName());
        }

        @Override
        public void fail() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the view config, so every id looked up below must exist in
        // whichever layout it returns.
        setContentView(getMyApplication().getViewConfig().getLayoutResForAppSettingActivity());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setGoBackByArrow(true);
        getSupportActionBar().setTitle(R.string.strSettings);
        View viewLanguage = findViewById(R.id.layoutLanguage);
        View viewCountry = findViewById(R.id.layoutCountry);
        View viewNotification = findViewById(R.id.layoutNotification);
        View btnDone = findViewById(R.id.btnSettingDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHomeActivity();
            }
        });
        // The label is filled with the currently stored locale name before any click, so it is
        // correct on first display.
        if (getMyApplication().getAppConfig().isAskForLanguageSelection()) {
            viewLanguage.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.lblSelectedLanguageName)).setText(new SelectLanguageUtil(this).getSelectedLocaleName());
            viewLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askForLanguageSelection();
                }
            });
        }

        if (getMyApplication().getAppConfig().isAskForCountrySelection()) {
            viewCountry.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.lblSelectedCountryName)).setText(new SelectCountryUtil(this).getSelectedCountryName());
            viewCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askForCountrySelection();
                }
            });
        }
        if (getMyApplication().getAppConfig().isNotificationConfigurable()) {
            viewNotification.setVisibility(View.VISIBLE);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The default of true means notifications count as on until the user has switched them
            // off once.
            boolean isNotificationOnOff = sharedPreferences.getBoolean(ConstantValue.NOTIFICATION_DISPLAY, true);
            ((TextView) findViewById(R.id.lblSelectedNotification)).setText(isNotificationOnOff ? R.string.strOn : R.string.strOff);
            ((SwitchCompat) findViewById(R.id.switchNotification)).setChecked(isNotificationOnOff);
            ((SwitchCompat) findViewById(R.id.switchNotification)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ((TextView) findViewById(R.id.lblSelectedNotification)).setText(isChecked ? R.string.strOn : R.string.strOff);
                    PreferenceManager.getDefaultSharedPreferences(AppSettingActivity.this).edit().putBoolean(ConstantValue.NOTIFICATION_DISPLAY, isChecked).commit();
                }
            });
            viewCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askForCountrySelection();
                }
            });
        }

        // The warning shows only when all three flags are off. For example, with language
        // selection on and the others off, the settings layout is shown.
        if (!getMyApplication().getAppConfig().isAskForLanguageSelection() && !getMyApplication().getAppConfig().isAskForCountrySelection() && !getMyApplication().getAppConfig().isNotificationConfigurable())
            showSettingWarning(true);
        else
            showSettingWarning(false);
    }


    /**
     * Trigger to show language selection dialog
     */
    private void askForLanguageSelection() {
        new SelectLanguageUtil(this).showSelectLangaugeDialog(onLanguageSelect);
    }

    /**
     * Trigger to show country selection dialog
     */
    private void askForCountrySelection() {
        new SelectCountryUtil(this).showSelectCountryDialog(onCountrySelect);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the home arrow this finishes and opens home, then still passes the item on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            openHomeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    private void openHomeActivity() {
        // Finishing first removes this settings screen from the back stack, so the home activity
        // replaces it rather than sitting above it.
        finish();
        startActivity(new Intent(this, getMyApplication().getViewConfig().getActivityOfHome()));
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the home activity is still started, so Back leads to
        // home instead of to whatever screen came before.
        super.onBackPressed();
        openHomeActivity();
    }

    private void showSettingWarning(boolean showWarning) {
        // The two layouts are always set to opposite visibilities, so exactly one of them shows.
        if (showWarning) {
            findViewById(R.id.layoutSettings).setVisibility(View.GONE);
            findViewById(R.id.layoutNoSettingAvailable).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layoutSettings).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutNoSettingAvailable).setVisibility(View.GONE);

        }
    }
}
