/*
 * Sends device registration data to a server with Retrofit, either to a fixed path on the base URL
 * or to a full form URL given per call. Both userRegistration overloads build the service and run
 * the request with execute(). That call blocks the calling thread, so the overloads must run off
 * the main thread, as the registration AsyncTask does. Any exception is printed and swallowed, and
 * success shows only in the log.
 */
package mobile.lib.kalapilibrary.WebServices;

import android.util.Log;

import mobile.lib.kalapilibrary.Model.MyAppDataBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class AppUserRegistration {
    Retrofit retrofit;

    /**
     * Retrofit's baseUrl throws for a null or unparseable URL, or for one whose path does not end
     * in "/". A bad configured value therefore fails here, outside the try blocks of the call
     * methods.
     */
    public AppUserRegistration(String baseURL) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseURL);
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    public interface DataServiceString {
        @FormUrlEncoded
        @POST("API/UserRegistration")
        Call<ResponseBody> submitUserData(@Field("DeviceMacAddr") String DeviceMacAddr,
                                                 @Field("User_FCMTokenId") String User_FCMTokenId, @Field("appName") String appName);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> submitUserData(@Url String formUrl,
                                                 @Field("entry.1517466224") String DeviceMacAddr,
                                                 @Field("entry.238187458") String User_FCMTokenId,
                                                 @Field("entry.218713972") String pkgName);


    }

    public MyAppDataBean userRegistration(String DeviceMacAddr,
                                          String User_FCMTokenId, String formUrl, String pkgName) {
        try {
            DataServiceString service = retrofit.create(DataServiceString.class);
            Call<ResponseBody> submitUser = service.submitUserData(formUrl,
                    DeviceMacAddr, User_FCMTokenId, pkgName);
            // This is a synchronous call. On the main thread Android throws
            // NetworkOnMainThreadException, and the outer catch would only print it.
            Response<ResponseBody> response = submitUser.execute();
            if (response.isSuccessful()) {
                try {
                    Log.i("submit", "success");
                } catch (Exception e) {
                    System.out.println("here");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public MyAppDataBean userRegistration(String DeviceMacAddr,
                                          String User_FCMTokenId, String appName) {
        try {
            DataServiceString service = retrofit.create(DataServiceString.class);
            Call<ResponseBody> submitUser = service.submitUserData(DeviceMacAddr, User_FCMTokenId, appName);
            Response<ResponseBody> response = submitUser.execute();
            if (response.isSuccessful()) {
                try {
                    Log.i("submit", "success");
                } catch (Exception e) {
                    System.out.println("here");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
