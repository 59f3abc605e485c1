/*
 * A lazily made singleton whose getRetrofit builds a new Retrofit on every call, with nothing
 * cached per URL. Scalars is added first, so String bodies use it and other types fall through to
 * Gson.
 */
package mobile.lib.kalapilibrary.WebServices;

import android.content.Context;

import mobile.lib.kalapilibrary.R;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit for ApiInterface: plain strings through the scalars converter, the rest
 * through Gson. An empty base URL takes the strApiBaseURL setting.
 */
public class APIClient {
    private static APIClient instance = null;

    public static APIClient getInstance() {
        if (instance == null) {
            instance = new APIClient();
        }
        return instance;
    }

    public Retrofit getRetrofit(Context context, String baseURL) {
        // A null URL and an empty one both select the resource URL.
        if (baseURL == null || baseURL.equals("")) {
            baseURL = context.getString(R.string.strApiBaseURL);
        }
        return new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
