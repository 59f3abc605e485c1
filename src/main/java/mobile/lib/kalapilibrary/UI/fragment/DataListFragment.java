/*
 * Shows a vertical list of entries fetched from a spreadsheet source named by the payload's data
 * URI. onCreateView inflates the configured layout, wires item taps and starts
 * ExcelDataNetworkCallAsyncTask. The task's callback fills arrayList and a DataListAdapter, or
 * swaps the list for the no-record image. A tap first shows a full-page ad, then opens a Play
 * Store page, the in-app web view or another data list for that entry. arrayList is the state
 * shared by the load callback and the tap handler.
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

import mobile.lib.kalapilibrary.Adapter.DataListAdapter;
import mobile.lib.kalapilibrary.Interface.OnAd;
import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.Listener.RecyclerItemClickListener;
import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.Utility.InputValidation;
import mobile.lib.kalapilibrary.Utility.PlayStoreAction;
import mobile.lib.kalapilibrary.WebServices.ExcelDataNetworkCallAsyncTask;

public class DataListFragment extends BaseFragment {
    RecyclerView recyclerView;
    ArrayList<MyAppDataBean.AppDataBean> arrayList;
    private ImageView ivNoRecordFound;

    public DataListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id comes from the application's view config, so the host application must be
        // a MyApplication here.
        View view = inflater.inflate(getMyApplication().getViewConfig().getLayoutResForDataListFragment(), container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        ivNoRecordFound = (ImageView) view.findViewById(R.id.ivNoRecordFound);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // Taps are caught by a touch listener on the RecyclerView itself, and the position is
        // captured final so the ad callback can use it later.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Navigation waits until the ad finishes, and arrayList is read only at that
                // point, so it holds whatever the latest load delivered.
                getMyApplication().showFullPageAd(getActivity(), new OnAd() {
                    @Override
                    public void onAdFinish() {
                        // An entry leaves the list screen only when its data URI is non-empty and
                        // it is flagged for browser opening. Play Store app links go to
                        // PlayStoreAction, and any other URI goes to the configured web-view
                        // activity with URL and title extras.
                        if (InputValidation.isNotEmpty(arrayList.get(position).getDataUri()) && arrayList.get(position).isOpenInBrowser()) {
                            if (arrayList.get(position).getDataUri().startsWith("https://play.google.com/store/apps/")) {
                                new PlayStoreAction(getActivity()).OpenThisApp(arrayList.get(position).getDataUri());
                            } else {
                                getActivity().startActivity(new Intent(getActivity(), getMyApplication().getViewConfig().getActivityOfWebView())
                                        .putExtra(ConstantValue.URL, arrayList.get(position).getDataUri())
                                        .putExtra(ConstantValue.TITLE, arrayList.get(position).getTitle()));
                            }
                        } else {
                            // Otherwise the entry itself is passed on, serialized to JSON under
                            // APPDATABEAN_OBJ, to the configured data-list activity.
                            Gson gson = new Gson();
                            startActivity(new Intent(getActivity(), getMyApplication().getViewConfig().getActivityOfDataList())
                                    .putExtra(ConstantValue.APPDATABEAN_OBJ, gson.toJson(arrayList.get(position))));
                        }
                    }
                });
            }
        }));

        try {
            // Loading starts only when a payload is set and its data URI is not empty; otherwise
            // nothing is fetched and the views keep their layout visibility. Any exception here, a
            // null data URI included, is printed and the view is still returned.
            if (getData() != null && !getData().getDataUri().equals("")) {
                // The sheet is named by the app config's share ID plus the entry's data URI, and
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
     * DataListAdapter. An empty list, any other object type, a thrown exception or fail() all show
     * the no-record image instead.
     */
    OnGetResult onGetResult = new OnGetResult() {
        @Override
        public void success(Object object) {
            try {
                if (object instanceof MyAppDataBean) {
                    MyAppDataBean myAppDataBean = (MyAppDataBean) object;
                    // The cast is unchecked; if getAppDataBean returns null, size() throws and the
                    // catch shows the error state.
                    arrayList = (ArrayList<MyAppDataBean.AppDataBean>) myAppDataBean.getAppDataBean();
                    if (arrayList.size() > 0) {
                        DataListAdapter adapter = new DataListAdapter(getActivity(), arrayList);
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
     * Afterwards exactly one of the list and the no-record image is visible.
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
     * The payload given to setFragmentData must be an AppDataBean or null, or this cast throws
     * ClassCastException.
     */
    protected MyAppDataBean.AppDataBean getData() {
        return (MyAppDataBean.AppDataBean) getFragmentData();
    }
}
