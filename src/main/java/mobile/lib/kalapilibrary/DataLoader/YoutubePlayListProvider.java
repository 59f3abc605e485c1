/*
 * Builds one Gson-backed Retrofit in the constructor. On each lookup it creates the
 * DataServiceString service, runs the request synchronously on the calling thread, and turns the
 * JSON items array into YoutubeDataBean rows of title, high thumbnail and video id. Both public
 * lookups send part=snippet, at most 50 results and the stored key, and they share one parser that
 * differs only in where it reads the video id. The calls block on the network, so they must run
 * off the main thread.
 */
package mobile.lib.kalapilibrary.DataLoader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import mobile.lib.kalapilibrary.Model.YoutubeDataBean;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Blocking client of the YouTube Data API v3: the videos of a playlist, or the most popular videos
 * of a region. Each call returns null on a failure or a non-2xx answer.
 */
public class YoutubePlayListProvider {

    /**
     * The most items asked for in one request; no further pages are requested, so a longer
     * playlist is cut at 50.
     */
    private static final int MAX_RESULTS = 50;

    Retrofit retrofit;
    String apiKey;

    /**
     * The base URL must end in "/", as Retrofit requires.
     */
    public YoutubePlayListProvider(String apiKey, String baseURL) {
        this.apiKey = apiKey;
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseURL);
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    /**
     * Each method maps its arguments onto query parameters of the names shown, on paths resolved
     * against the base URL.
     */
    public interface DataServiceString {
        @GET("playlistItems")
        Call<JsonObject> getPlaylistItems(@Query("part") String part, @Query("playlistId") String playlistId, @Query("maxResults") int maxResults, @Query("key") String key);

        @GET("videos")
        Call<JsonObject> getVideos(@Query("part") String part, @Query("chart") String chart, @Query("regionCode") String regionCode, @Query("maxResults") int maxResults, @Query("key") String key);
    }

    public ArrayList<YoutubeDataBean> getVideoListByPlaylist(String playlistId) {
        return getVideoList(retrofit.create(DataServiceString.class).getPlaylistItems("snippet", playlistId, MAX_RESULTS, apiKey), true);
    }

    public ArrayList<YoutubeDataBean> getVideoListByTrending(String countryCode) {
        // chart=mostPopular with regionCode selects the trending list; countryCode is passed
        // through as the region code.
        return getVideoList(retrofit.create(DataServiceString.class).getVideos("snippet", "mostPopular", countryCode, MAX_RESULTS, apiKey), false);
    }

    /**
     * A playlist item names its video in snippet.resourceId.videoId; a video item's id is the
     * video id.
     */
    private ArrayList<YoutubeDataBean> getVideoList(Call<JsonObject> call, boolean isPlaylistItem) {
        try {
            retrofit2.Response<JsonObject> response = call.execute();
            // A missing body is treated like an error status, so the caller gets null for both.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            ArrayList<YoutubeDataBean> videos = new ArrayList<>();
            // A body without an items array makes this loop throw, and the catch turns that into
            // null; an empty array gives an empty list, not null.
            for (JsonElement item : response.body().getAsJsonArray("items")) {
                JsonObject snippet = item.getAsJsonObject().getAsJsonObject("snippet");
                String videoId = isPlaylistItem ? snippet.getAsJsonObject("resourceId").get("videoId").getAsString()
                        : item.getAsJsonObject().get("id").getAsString();
                JsonObject thumbnails = snippet.getAsJsonObject("thumbnails");
                // The thumbnail is optional and becomes null without a thumbnails object or a high
                // size, whereas a missing title or id throws and fails the whole list.
                String image = thumbnails != null && thumbnails.has("high") ? thumbnails.getAsJsonObject("high").get("url").getAsString() : null;
                videos.add(new YoutubeDataBean(snippet.get("title").getAsString(), image, videoId));
            }
            return videos;
        } catch (Exception e) {
            // Any failure, network or parsing, is logged and falls through to the null return.
            e.printStackTrace();
        }
        return null;
    }
}
