/*
 * executeCall stores the URL, the target class and the callback, then starts the task.
 * doInBackground reads the response as UTF-8 into Gson, and onPostExecute calls success or fail
 * according to whether that produced an object.
 */
package mobile.lib.kalapilibrary.WebServices;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import mobile.lib.kalapilibrary.Interface.OnGetResult;

/**
 * GETs a JSON document in the background and hands it, parsed into the bean class, to success on
 * the main thread; a failed request or parse calls fail.
 */
public class NetworkCallAsyncTask extends AsyncTask<Object, Integer, Object> {
    String url;
    Class beanClass;
    OnGetResult onGetResult;

    /**
     * Each instance can run only once, since an AsyncTask throws when execute is called a second
     * time.
     */
    public void executeCall(String url, Object bean, Class beanClass, OnGetResult onGetResult) {
        this.url = url;
        this.beanClass = beanClass;
        this.onGetResult = onGetResult;
        execute();
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
            // An empty document also parses to null and so reports fail.
            return new Gson().fromJson(reader, beanClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (o != null) {
            onGetResult.success(o);
        } else {
            onGetResult.fail();
        }
    }
}
