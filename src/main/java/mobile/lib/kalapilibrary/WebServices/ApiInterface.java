/*
 * Retrofit declarations for two remote calls. One is a form-encoded POST that sends a source app
 * name and a target app name as two form fields and expects a string back. The other is a GET that
 * expects a list of CustomAdsBean.
 */
package mobile.lib.kalapilibrary.WebServices;

import java.util.List;

import mobile.lib.kalapilibrary.Model.CustomAdsBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("forms/d/e/YOUR_FORM_ID/formResponse")
    Call<String> submitAppInfo(@Field("entry.1765577836") String fromAppName, @Field("entry.417765850") String toAppName);

    @GET("nothing")
    Call<List<CustomAdsBean>> getAppInfo();



}
