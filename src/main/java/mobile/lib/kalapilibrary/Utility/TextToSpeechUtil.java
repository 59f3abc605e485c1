/*
 * Wraps an Android TextToSpeech engine tied to one activity. The constructor starts the engine and
 * sets the requested language once initialization reports success. It also registers a lifecycle
 * callback that shuts the engine down and unregisters itself when that activity is destroyed.
 * toSpeak passes text and a queue mode to whichever speak overload the running API level offers.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TextToSpeechUtil {
    TextToSpeech textToSpeech;
    Activity activity;
    /** Queue modes for toSpeak, passed straight through to TextToSpeech.speak. */
    public static final int PLAY_RIGHT_NOW = TextToSpeech.QUEUE_FLUSH;
    /**
     * QUEUE_ADD speaks after anything already queued, while PLAY_RIGHT_NOW (QUEUE_FLUSH) drops the
     * queue.
     */
    public static final int PUT_IN_QUEUE = TextToSpeech.QUEUE_ADD;

    public TextToSpeechUtil(Activity _activity, Locale languageLocale) {
        activity = _activity;

        // Initialization is asynchronous, so the language is applied later in onInit, not here.
        textToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On an ERROR status the language is not set.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(languageLocale);
                }
            }
        });
        // The engine lives as long as the activity: it is shut down when the activity is destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // Compared by identity, so destroying any other activity leaves the engine
                // running.
                if (destroyed == activity) {
                    textToSpeech.shutdown();
                    // Unregisters so the callback neither keeps this activity reachable nor runs
                    // again.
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
        // API 21 and above use the overload with a Bundle and an utterance id, both passed as
        // null. Older versions use the HashMap overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            textToSpeech.speak(text, queueMode, null, null);
        else
            textToSpeech.speak(text, queueMode, null);
    }
}
