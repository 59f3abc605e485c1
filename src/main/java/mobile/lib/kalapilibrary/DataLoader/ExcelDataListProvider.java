/*
 * Fetches a list-shaped data bean from a spreadsheet script with an HTTP GET, sending the share id
 * and sheet name as query parameters. The constructor builds one Retrofit instance with a Gson
 * converter, and getDataList runs the call synchronously on the calling thread.
 */
package mobile.lib.kalapilibrary.DataLoader;

import mobile.lib.kalapilibrary.Model.MyAppDataBean;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Blocking GET client for the spreadsheet script endpoint. The base URL ends in "/" as Retrofit
 * requires; without one it is the script host under script.google.com.
 */
public class ExcelDataListProvider {

    Retrofit retrofit;

    public ExcelDataListProvider() {
        this("https://script.google.com/macros/");
    }

    public ExcelDataListProvider(String baseURL) {

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseURL);
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();

    }

    public interface DataServiceString {
        /**
         * The relative path is appended to the base URL, then id and sheet follow as URL-encoded
         * query parameters.
         */
        @GET("s/YOUR_SCRIPT_DEPLOYMENT_ID/exec")
        Call<MyAppDataBean> getData(@Query("id") String id, @Query("sheet") String sheetName);
    }

    /**
     * Returns the body only for a 2xx reply with a non-empty item list. A null body or list, a
     * non-2xx code or any exception gives null instead.
     */
    public MyAppDataBean getDataList(String shareId, String sheetName) {

        try {
            DataServiceString service = retrofit.create(DataServiceString.class);
            Response<MyAppDataBean> response = service.getData(shareId, sheetName).execute();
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
}
