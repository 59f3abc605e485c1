/*
 * Lets the user pick an app language from two parallel resource arrays, language codes and display
 * names, and stores the chosen code in default shared preferences. A selection immediately
 * switches the default Locale and the resource configuration, then recreates the activity so the
 * new strings load. setSelectedLocale reapplies the stored code without recreating, and
 * getSelectedLocaleName turns the stored code back into a display name.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.R;

public class SelectLanguageUtil {
    Activity activity;
    /**
     * Set by setLangRecreate to the most recently applied language.
     */
    protected Locale locale;
    /**
     * Filled by showSelectLangaugeDialog. getLocale needs these arrays loaded first.
     */
    String arrayLangKey[], arrayLangValue[];

    public SelectLanguageUtil(Activity _activity) {
        activity = _activity;
    }

    public void showSelectLangaugeDialog(final OnGetResult onGetResult) {
        arrayLangKey = activity.getResources().getStringArray(R.array.arrayLanguageKeyList);
        arrayLangValue = activity.getResources().getStringArray(R.array.arrayLanguageValueList);

        new MaterialDialog.Builder(activity)
                .title(R.string.strChangeLanguage)
                .cancelable(false)
                .items(arrayLangValue)
                .itemsCallbackSingleChoice(getLocale(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which is the index
                        if (which != -1) {
                            // The choice is committed before the activity is recreated, so the
                            // recreated activity can read it.
                            PreferenceManager.getDefaultSharedPreferences(activity)
                                    .edit()
                                    .putString(ConstantValue.USER_SELECTED_LANG, arrayLangKey[which])
                                    .commit();
                            // The activity is recreated first, then the listener receives success.
                            setLangRecreate(arrayLangKey[which]);
                            onGetResult.success("languageSelect");
                        } else {
                            // no item was selected
                            onGetResult.fail();
                        }
                        return true;
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        onGetResult.fail();
                    }
                })
                .positiveText(R.string.strChange)
                .negativeText(R.string.strCancel)
                .show();
    }

    /**
     * It is used to set application selected language
     */
    protected void setSelectedLocale() {
        // Applies the stored language to the current resources without recreating, so only views
        // inflated afterwards show the new language.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        Configuration config = activity.getResources().getConfiguration();
        String lang = settings.getString(ConstantValue.USER_SELECTED_LANG, "");

        // An empty string means no language has been stored yet, and the configuration is left as
        // it is.
        if (!"".equals(lang)) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            config.locale = locale;
            activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
        }
    }

    /**
     * It return selected locale index.
     *
     * @return int
     */
    protected int getLocale() {
        // getLanguage() gives a lowercase code such as "en", compared case-sensitively to the
        // keys. The result is -1 when the language is not listed, and the dialog then opens with
        // nothing selected.
        int idx = -1;
        Configuration config = activity.getResources().getConfiguration();
        String languageParts[] = (config.locale.getLanguage().split(" "));
        for (int i = 0; i < arrayLangKey.length; i++) {
            if (languageParts[0].equals(arrayLangKey[i])) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * It is used for set language and recreate activity
     *
     * @param lang
     */
    protected void setLangRecreate(String lang) {
        // Changes the process-wide default locale and the shared resource configuration, then
        // recreate() rebuilds the activity so its views reload with the new strings.
        Configuration config = activity.getResources().getConfiguration();
        locale = new Locale(lang);
        Locale.setDefault(locale);
        config.locale = locale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
        activity.recreate();
    }

    public String getSelectedLocaleName() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);

        // Defaults to "en" when nothing is stored. A code not in the key array is returned
        // unchanged.
        String lang = settings.getString(ConstantValue.USER_SELECTED_LANG, "en");
        String[] tempArrayLangKey = activity.getResources().getStringArray(R.array.arrayLanguageKeyList);
        String[] tempArrayLangValue = activity.getResources().getStringArray(R.array.arrayLanguageValueList);

        for (int i = 0; i < tempArrayLangKey.length; i++) {
            if (lang.equals(tempArrayLangKey[i])) {
                lang = tempArrayLangValue[i];
                break;
            }
        }
        return lang;
    }
}
