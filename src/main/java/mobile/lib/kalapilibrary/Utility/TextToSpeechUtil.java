package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TextToSpeechUtil {
    TextToSpeech ttobj;
    Activity activity;
    /**
     * These values match TextToSpeech.QUEUE_FLUSH (0) and QUEUE_ADD (1) and are passed straight
     * through as queueMode.
     */
    public static final int PLAY_RIGHT_NOW = 0;
    public static final int PUT_IN_QUEUE = 1;

    public TextToSpeechUtil(Activity _activity, Locale langaugeLocale) {
        activity = _activity;

        ttobj = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set only once the engine reports a successful init.
                if (status != TextToSpeech.ERROR) {
                    ttobj.setLanguage(langaugeLocale);
                }
            }
        });
        // The engine lives as long as the activity: it is shut down when the activity is destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    ttobj.shutdown();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle outState) { }
        });
    }

    /**
     * To start TextToSpeech
     *
     * @param text,queueMode
     */
    public void toSpeak(String text, int queueMode) {
        // API 21 and later use the four-argument speak; older versions use the three-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ttobj.speak(text, queueMode, null, null);
        else
            ttobj.speak(text, queueMode, null);
    }
}
