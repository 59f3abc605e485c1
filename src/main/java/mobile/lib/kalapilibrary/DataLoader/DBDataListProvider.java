/*
 * Fetches list data and app configuration from a form-encoded POST API through Retrofit, decoding
 * JSON replies with Gson. The constructor builds one Retrofit instance for the base URL. Each
 * fetch creates the service proxy, runs its call synchronously on the caller's thread, and returns
 * the body only if a content check passes. Every failure ends in null.
 */
package mobile.lib.kalapilibrary.DataLoader;

import mobile.lib.kalapilibrary.Model.AppConfig;
import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.Utility.ConstantValue;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class DBDataListProvider {

    Retrofit retrofit;

    public DBDataListProvider(String baseURL) {

        // Retrofit throws here for a null or malformed URL, or for one whose path lacks a trailing
        // "/", so a bad value fails at construction rather than at the first request.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseURL);
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();

    }

    /**
     * Each value equals the name of one fetch method of this class.
     */
    public static String function_getDataList = "getDataList";
    public static String function_getAppConfigData = "getAppConfigData";
    public static String function_getAppMainDataList = "getAppMainDataList";

    public interface DataServiceString {
        @POST("API/getAppMainData")
        @FormUrlEncoded
        Call<MyAppDataBean> getAppMainData(@Field("tableName") String tableName);

        @POST("API/getParticularAppData")
        @FormUrlEncoded
        Call<MyAppDataBean> getParticularData(@Field("tableName") String table_name, @Field("dataType") String data_type, @Field("categoryName") String category_name);

        @POST("API/getAppConfig")
        @FormUrlEncoded
        Call<AppConfig> getAppConfigData(@Field("appPkgName") String appPkgName);

    }

    /**
     * Sends the bean's data URI as tableName, its data type as dataType and its category as
     * categoryName. Only a 2xx reply with a non-empty item list is returned. A null list makes
     * size() throw into the inner catch, and that, like any other failure, gives null.
     */
    public MyAppDataBean getDataList(MyAppDataBean.AppDataBean appDataBean) {

        try {
            DataServiceString service = retrofit.create(DataServiceString.class);
            Response<MyAppDataBean> response = service.getParticularData(appDataBean.getDataUri(), appDataBean.getDataType(), appDataBean.getCategoryName()).execute();
            if (response.isSuccessful()) {
                try {
                    MyAppDataBean beanItems = response.body();
                    if (beanItems != null && beanItems.getAppDataBean().size() > 0) {
                        return beanItems;
                    }

                } catch (Exception e) {
                    System.out.println("here");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Same flow as getDataList, but only the table name is sent.
     */
    public MyAppDataBean getAppMainDataList(String appMainDataTableName) {

        try {

            DataServiceString service = retrofit.create(DataServiceString.class);
            Response<MyAppDataBean> response = service.getAppMainData(appMainDataTableName).execute();
            if (response.isSuccessful()) {
                try {
                    MyAppDataBean beanItems = response.body();
                    if (beanItems != null && beanItems.getAppDataBean().size() > 0) {
                        return beanItems;
                    }

                } catch (Exception e) {
                    System.out.println("here");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Here acceptance depends on Status equalling ConstantValue.SUCCESS rather than on a list. A
     * reply without Status makes getStatus().equals throw into the inner catch, so null is
     * returned.
     */
    public AppConfig getAppConfigData(String appPkgName) {

        try {
            DataServiceString service = retrofit.create(DataServiceString.class);
            Response<AppConfig> response = service.getAppConfigData(appPkgName).execute();
            if (response.isSuccessful()) {
                try {
                    AppConfig beanItems = response.body();
                    if (beanItems != null && beanItems.getStatus().equals(ConstantValue.SUCCESS)) {
                        return beanItems;
                    }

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
