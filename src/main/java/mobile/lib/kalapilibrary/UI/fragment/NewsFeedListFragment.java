/*
 * Shows a vertical news feed fetched from a spreadsheet source named by the payload's data URI.
 * onCreateView inflates the configured layout, wires taps and starts
 * ExcelDataNetworkCallAsyncTask. The task's callback fills arrayList and a NewsFeedListAdapter, or
 * swaps the list for the no-record image. A tap shows a full-page ad, then opens a Play Store
 * page, the in-app web view or a news-detail screen. arrayList is shared between the load callback
 * and the tap handler.
 */
package mobile.lib.kalapilibrary.UI.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.util.ArrayList;

import mobile.lib.kalapilibrary.Adapter.NewsFeedListAdapter;
import mobile.lib.kalapilibrary.Interface.OnAd;
import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.Listener.RecyclerItemClickListener;
import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.Utility.InputValidation;
import mobile.lib.kalapilibrary.Utility.PlayStoreAction;
import mobile.lib.kalapilibrary.WebServices.ExcelDataNetworkCallAsyncTask;

public class NewsFeedListFragment extends BaseFragment {
    RecyclerView recyclerView;
    ArrayList<MyAppDataBean.AppDataBean> arrayList;
    private ImageView ivNoRecordFound;


    public NewsFeedListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is read from the application's view config, so the host application must
        // be a MyApplication.
        View view = inflater.inflate(getMyApplication().getViewConfig().getLayoutResForNewsFeedListFragment(), container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        ivNoRecordFound = (ImageView) view.findViewById(R.id.ivNoRecordFound);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // Taps are detected on the RecyclerView by a touch listener, and the position is captured
        // final for the ad callback.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The entry is looked up only after the ad finishes, from whatever arrayList the
                // latest load set.
                getMyApplication().showFullPageAd(getActivity(), new OnAd() {
                    @Override
                    public void onAdFinish() {
                        // Leaving for outside content requires a non-empty data URI and the
                        // browser flag. Play Store app links go to PlayStoreAction, and other URIs
                        // open the configured web view with URL and title extras.
                        if (InputValidation.isNotEmpty(arrayList.get(position).getDataUri()) && arrayList.get(position).isOpenInBrowser()) {
                            if (arrayList.get(position).getDataUri().startsWith("https://play.google.com/store/apps/")) {
                                new PlayStoreAction(getActivity()).OpenThisApp(arrayList.get(position).getDataUri());
                            } else {
                                getActivity().startActivity(new Intent(getActivity(), getMyApplication().getViewConfig().getActivityOfWebView())
                                        .putExtra(ConstantValue.URL, arrayList.get(position).getDataUri())
                                        .putExtra(ConstantValue.TITLE, arrayList.get(position).getTitle()));
                            }
                        } else {
                            // Any other entry is serialized whole to JSON and sent under
                            // APPDATABEAN_OBJ to the configured news-detail activity.
                            Gson gson = new Gson();

                            getActivity().startActivity(new Intent(getActivity(), getMyApplication().getViewConfig().getActivityOfNewsFeedDetail())
                                    .putExtra(ConstantValue.APPDATABEAN_OBJ, gson.toJson(arrayList.get(position))));
                        }
                    }
                });
            }
        }));

        try {
            // Loading needs a payload with a non-empty data URI; otherwise nothing is fetched. Any
            // exception, a null URI included, is printed and the view is still returned.
            if (getData() != null && !getData().getDataUri().equals("")) {
                // The source is named by the app config's share ID plus the entry's data URI, and
                // results come back through onGetResult.
                ExcelDataNetworkCallAsyncTask excelDataNetworkCallAsyncTask = new ExcelDataNetworkCallAsyncTask(getActivity(), getMyApplication().getAppConfig().getExcelShareID(), getData().getDataUri(), onGetResult);
                excelDataNetworkCallAsyncTask.execute();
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
     * A MyAppDataBean with at least one entry replaces arrayList and installs a fresh
     * NewsFeedListAdapter. No entries, another object type, a thrown exception or fail() show the
     * no-record image instead.
     */
    OnGetResult onGetResult = new OnGetResult() {
        @Override
        public void success(Object object) {
            try {
                if (object instanceof MyAppDataBean) {
                    MyAppDataBean myAppDataBean = (MyAppDataBean) object;
                    // The cast is unchecked; a null list makes size() throw, which the catch turns
                    // into the error state.
                    arrayList = (ArrayList<MyAppDataBean.AppDataBean>) myAppDataBean.getAppDataBean();
                    if (arrayList.size() > 0) {
                        NewsFeedListAdapter adapter = new NewsFeedListAdapter(getActivity(), arrayList);
                        recyclerView.setAdapter(adapter);
                        showDataError(false);
                    } else {
                        showDataError(true);
                    }
                } else {
                    showDataError(true);
                }
            } catch (Exception e) {
                showDataError(true);
            }

        }

        @Override
        public void fail() {
            showDataError(true);
        }
    };


    /**
     * Afterwards exactly one of the feed and the no-record image is visible.
     */
    private void showDataError(boolean isError) {
        if (isError) {
            recyclerView.setVisibility(View.GONE);
            ivNoRecordFound.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            ivNoRecordFound.setVisibility(View.GONE);
        }
    }

    /**
     * The payload set through setFragmentData must be an AppDataBean or null, or this cast throws
     * ClassCastException.
     */
    protected MyAppDataBean.AppDataBean getData() {
        return (MyAppDataBean.AppDataBean) getFragmentData();
    }

}
