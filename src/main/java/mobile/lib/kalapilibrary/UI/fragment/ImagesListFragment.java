/*
 * Shows entries loaded from a spreadsheet source as an image grid. onCreateView inflates the
 * configured layout, wires taps and starts ExcelDataNetworkCallAsyncTask. The task's callback
 * fills arrayList and an ImagesDataListAdapter, or shows the no-record image. Every tap shows a
 * full-page ad and then opens the configured full-image activity with the entry's image URL and
 * title.
 */
package mobile.lib.kalapilibrary.UI.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import mobile.lib.kalapilibrary.Adapter.ImagesDataListAdapter;
import mobile.lib.kalapilibrary.Interface.OnAd;
import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.Listener.RecyclerItemClickListener;
import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.WebServices.ExcelDataNetworkCallAsyncTask;

public class ImagesListFragment extends BaseFragment {
    RecyclerView recyclerView;
    ArrayList<MyAppDataBean.AppDataBean> arrayList;
    private ImageView ivNoRecordFound;

    public ImagesListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getMyApplication().getViewConfig().getLayoutResForImageListFragment(), container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivNoRecordFound = (ImageView) view.findViewById(R.id.ivNoRecordFound);

        // The column count is stored as a string resource and parsed with Integer.valueOf, so "3"
        // gives three columns. A non-numeric value throws NumberFormatException, which the try
        // block below does not cover.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity()
                , Integer.valueOf(getString(R.string.intImageGridColumnNo))
                , GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // There is no browser or nested-list branch: every tap ends at the full-image
                // screen. The URL extra carries the image URL, not the data URI.
                getMyApplication().showFullPageAd(getActivity(), new OnAd() {
                    @Override
                    public void onAdFinish() {
                        getActivity().startActivity(new Intent(getActivity(), getMyApplication().getViewConfig().getActivityOfFullImageScreen())
                                .putExtra(ConstantValue.URL, arrayList.get(position).getImageUrl())
                                .putExtra(ConstantValue.TITLE, arrayList.get(position).getTitle()));
                    }
                });
            }
        }));

        try {
            // A fetch happens only with a payload whose data URI is non-empty; an exception here,
            // a null URI included, is printed and the view is still returned.
            if (getData() != null && !getData().getDataUri().equals("")) {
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
     * A MyAppDataBean with entries replaces arrayList and installs a new ImagesDataListAdapter. An
     * empty list, another object type, an exception or fail() show the no-record image.
     */
    OnGetResult onGetResult = new OnGetResult() {
        @Override
        public void success(Object object) {
            try {
                if (object instanceof MyAppDataBean) {
                    MyAppDataBean myAppDataBean = (MyAppDataBean) object;
                    // The cast is unchecked; a null list makes size() throw, and the catch then
                    // shows the error state.
                    arrayList = (ArrayList<MyAppDataBean.AppDataBean>) myAppDataBean.getAppDataBean();
                    if (arrayList.size() > 0) {
                        ImagesDataListAdapter adapter = new ImagesDataListAdapter(getActivity(), arrayList);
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
     * Afterwards exactly one of the grid and the no-record image is visible.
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
     * The payload must be an AppDataBean or null, or this cast throws ClassCastException.
     */
    protected MyAppDataBean.AppDataBean getData() {
        return (MyAppDataBean.AppDataBean) getFragmentData();
    }
}
