/*
 * Lists YouTube videos either from a playlist id or from the trending feed of the selected
 * country, and opens a tapped video in the configured player after a full-page ad. onCreateView
 * reads the YouTube API key into yt_api_key and runs YoutubeDataCall only when that key is
 * non-empty. The task fetches the list in the background, then onPostExecute stores it in
 * youtubeDataBeans and the adapter, or shows the no-record image. Item taps read youtubeDataBeans,
 * which is set only after a non-empty result.
 */
package mobile.lib.kalapilibrary.UI.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mobile.lib.kalapilibrary.Adapter.YoutubeDataListAdapter;
import mobile.lib.kalapilibrary.DataLoader.DataProviderUtil;
import mobile.lib.kalapilibrary.DataLoader.YoutubePlayListProvider;
import mobile.lib.kalapilibrary.Interface.OnAd;
import mobile.lib.kalapilibrary.Listener.RecyclerItemClickListener;
import mobile.lib.kalapilibrary.Model.YoutubeDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.Utility.SelectCountryUtil;

public class YoutubePlaylistFragment extends BaseFragment {

    RecyclerView recyclerView;
    /**
     * Same list the adapter shows; null until onPostExecute receives a non-empty result.
     */
    List<YoutubeDataBean> youtubeDataBeans;



    public YoutubePlaylistFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private ImageView ivNoRecordFound;
    /**
     * Written in onCreateView before the task starts and read by the task's background step, which
     * builds its provider with it.
     */
    String yt_api_key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getMyApplication().getViewConfig().getLayoutResForYouTubeDataListFragment(), container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivNoRecordFound = view.findViewById(R.id.ivNoRecordFound);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {


                getMyApplication().showFullPageAd(getActivity(), new OnAd() {
                    @Override
                    public void onAdFinish() {
                        // The video is sent to the player as a JSON string of the YoutubeDataBean,
                        // so the player activity has to parse it back.
                        YoutubeDataBean youtubeDataBean = youtubeDataBeans.get(position);
                        Intent intent = new Intent(getActivity(), getMyApplication().getViewConfig().getActivityOfYouTubePlayer());
                        Gson gson=new Gson();
                        intent.putExtra(ConstantValue.YOUTUBE_DATABEAN, gson.toJson(youtubeDataBean));
                        startActivity(intent);
                    }
                });




            }
        }));

        try {
             yt_api_key = getMyApplication().getAppConfig().getApi_Key_Youtube();


            // Without an API key no request is made, and neither the list nor the placeholder
            // changes from the layout's defaults.
            if (yt_api_key != null && !yt_api_key.equals("")) {
                YoutubeDataCall youtubeDataCall = new YoutubeDataCall();
                youtubeDataCall.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    protected void garbageCollectorCall() {

    }

    /**
     * Shows exactly one of the list and the no-record image: true hides the list, false hides the
     * image.
     */
    private void showDataError(boolean isError)
    {
        if(isError)
        {
            recyclerView.setVisibility(View.GONE);
            ivNoRecordFound.setVisibility(View.VISIBLE);
        }

        else{
            recyclerView.setVisibility(View.VISIBLE);
            ivNoRecordFound.setVisibility(View.GONE);
        }
    }

    /**
     * Gets the fragment data: a youtube play list id or the trending constant.
     * @return play list id or trending constant
     */
    protected String getPlayListOfYoutube() {
        return (String) getFragmentData();
    }

    /**
     * Fetches the video list off the main thread in doInBackground and updates the views in
     * onPostExecute, which runs on the main thread.
     */
    class YoutubeDataCall extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object... params) {

            // getActivity() is used on the background thread for the base URL string and, in
            // trending mode, for the country code.
            YoutubePlayListProvider youtubePlayListProvider = new YoutubePlayListProvider(yt_api_key, getActivity().getString(R.string.strYoutubeBaseURL));
            /*If the fragment data is the trending constant, load trending videos of the selected country, otherwise load the videos of the play list id*/
            if(getPlayListOfYoutube().equals(DataProviderUtil.DATA_YOUTUBE_TYPE_TrendingVideo)) {
                // Trending mode is chosen only when the fragment data equals
                // DataProviderUtil.DATA_YOUTUBE_TYPE_TrendingVideo; any other string is passed on
                // as a playlist id.
                return youtubePlayListProvider.getVideoListByTrending(new SelectCountryUtil(getActivity()).getSelectedCountryCode());

            }
            else {

                return youtubePlayListProvider.getVideoListByPlaylist(getPlayListOfYoutube());
            }
        }

        @Override
        protected void onPostExecute(Object o) {

            super.onPostExecute(o);

            try {

                // Only an ArrayList result is shown; any other object, including null, shows the
                // placeholder.
                if (o instanceof ArrayList) {


                    ArrayList<YoutubeDataBean> arrayList=(ArrayList<YoutubeDataBean>)o;
                    if (arrayList.size() > 0) {
                        YoutubeDataListAdapter adapter = new YoutubeDataListAdapter(getActivity(), arrayList);
                        recyclerView.setAdapter(adapter);
                        // Stored alongside the adapter so taps index into the same list the
                        // adapter displays.
                        youtubeDataBeans = arrayList;
                        showDataError(false);
                    } else {
                        showDataError(true);
                    }
                } else {
                    showDataError(true);
                }
            }
            catch (Exception ex){
                showDataError(true);
            }
        }
    }



}
