/*
 * Wraps the two ApiInterface calls in a Retrofit service that APIClient builds from the stored
 * activity. Both requests are enqueued, so they run off the calling thread and report through
 * Retrofit callbacks. submitAppInfo only logs the outcome, while getAppInfo forwards it to an
 * OnGetAppInfo listener.
 */
package mobile.lib.kalapilibrary.WebServices;

import android.app.Activity;
import android.util.Log;

import java.util.List;

import mobile.lib.kalapilibrary.Model.CustomAdsBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppInfoServices {

    Activity context;

    public AppInfoServices(Activity _context) {
        context = _context;
    }

    /**
     * Receives the result of getAppInfo; each request calls exactly one of these two methods.
     */
    public interface OnGetAppInfo{
        void success(List<CustomAdsBean> appInfoList);
        void fail(Call<List<CustomAdsBean>> call, Throwable t);
    }


    String strGetAppInfoUrl = "https://drive.google.com/uc?id=YOUR_FILE_ID";

    public void submitAppInfo(String fromAppName, String toAppName) {
        String baseURL = "";
        ApiInterface apiService = APIClient.getInstance().getRetrofit(context, baseURL).create(ApiInterface.class);
        Call<String> call = apiService.submitAppInfo(fromAppName, toAppName);

        // The response is only logged here, so the caller gets no signal of success or failure.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Log.i("Response","res = "+ response.body());

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.i("Response","fail = "+t.toString());
            }
        });
    }

    public void getAppInfo(final OnGetAppInfo onGetAppInfo) {
        String baseURL = "";
        ApiInterface apiService = APIClient.getInstance().getRetrofit(context, baseURL).create(ApiInterface.class);
        Call<List<CustomAdsBean>> call = apiService.getAppInfo();

        call.enqueue(new Callback<List<CustomAdsBean>>() {
            @Override
            public void onResponse(Call<List<CustomAdsBean>> call, Response<List<CustomAdsBean>> response) {

                Log.i("Response","res = "+ String.valueOf(response.body()));
                // Retrofit returns a null body for an unsuccessful HTTP status, so success can
                // receive null. Only transport errors reach fail.
                onGetAppInfo.success(response.body());
            }

            @Override
            public void onFailure(Call<List<CustomAdsBean>> call, Throwable t) {
                Log.i("Response","fail = "+t.toString());
                onGetAppInfo.fail(call, t);
            }
        });
    }

}
