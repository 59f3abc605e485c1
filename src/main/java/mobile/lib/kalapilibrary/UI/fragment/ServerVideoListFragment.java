/*
 * Shows a list of video entries loaded from a remote spreadsheet source, and opens the tapped
 * entry after a full-page ad. onCreateView inflates the configured layout, wires item taps, then
 * starts ExcelDataNetworkCallAsyncTask with the fragment's data URI. The result arrives in
 * onGetResult, which fills arrayList and the adapter or shows the no-record image. The tap handler
 * reads arrayList, so a tap resolves only after success has stored a list.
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

import mobile.lib.kalapilibrary.Adapter.ServerVideoListAdapter;
import mobile.lib.kalapilibrary.Interface.OnAd;
import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.Listener.RecyclerItemClickListener;
import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.Utility.InputValidation;
import mobile.lib.kalapilibrary.WebServices.ExcelDataNetworkCallAsyncTask;

public class ServerVideoListFragment extends BaseFragment {


    RecyclerView recyclerView;
    /**
     * Set only in onGetResult.success and null until then; the click handler indexes into it by
     * adapter position.
     */
    ArrayList<MyAppDataBean.AppDataBean> arrayList;
    private ImageView ivNoRecordFound;

    public ServerVideoListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the application's view config, so whatever layout it returns must
        // still contain views with ids recyclerView and ivNoRecordFound.
        View view = inflater.inflate(getMyApplication().getViewConfig().getLayoutResForServerVideoListFragment(), container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivNoRecordFound = view.findViewById(R.id.ivNoRecordFound);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Navigation runs inside onAdFinish, so it happens only after the ad is closed,
                // fails or is skipped; position is final so this later callback can read it.
                getMyApplication().showFullPageAd(getActivity(), new OnAd() {
                    @Override
                    public void onAdFinish() {
                        // An entry goes to the web view only when it has a non-empty video URL and
                        // is marked open-in-browser; every other entry, including one with a URL
                        // but no browser flag, goes to the play/download activity.
                        if(InputValidation.isNotEmpty(arrayList.get(position).getVideoUrl()) && arrayList.get(position).isOpenInBrowser()) {
                            getActivity()
                                    .startActivity
                                            (
                                                    new Intent(getActivity(), getMyApplication().getViewConfig().getActivityOfWebView())
                                                            .putExtra(ConstantValue.URL, arrayList.get(position).getVideoUrl())
                                                            .putExtra(ConstantValue.TITLE, arrayList.get(position).getTitle())
                                            );

                        }

                        else{
                            // The whole entry travels as a JSON string, so the receiving activity
                            // has to parse it back into an AppDataBean.
                            Gson gson=new Gson();
                            getActivity().
                                    startActivity
                                            (new Intent(getActivity(),getMyApplication().getViewConfig().getActivityOfServerVideoPlayDownload())
                                                    .putExtra(ConstantValue.APPDATABEAN_OBJ,gson.toJson(arrayList.get(position)))
                                            );
                        }
                    }
                });


            }
        }));

        try {
            // No load starts without fragment data or with an empty data URI, and the views then
            // keep their layout defaults; any exception while starting, such as from a null data
            // URI, is only printed.
            if(getData()!=null && !getData().getDataUri().equals("")) {
                ExcelDataNetworkCallAsyncTask excelDataNetworkCallAsyncTask = new ExcelDataNetworkCallAsyncTask
                        (
                                getActivity(),
                                getMyApplication().getAppConfig().getExcelShareID(),
                                getData().getDataUri(),
                                onGetResult
                        )
                        ;
                excelDataNetworkCallAsyncTask.execute();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    OnGetResult onGetResult=new OnGetResult() {
        @Override
        public void success(Object result) {
            try {
                if (result instanceof MyAppDataBean) {
                    MyAppDataBean myAppDataBean = (MyAppDataBean) result;
                    // A returned list that is not an ArrayList, or a null list, throws here or
                    // below and is caught as an error.
                    arrayList = (ArrayList<MyAppDataBean.AppDataBean>) myAppDataBean.getAppDataBean();

                    // An empty list counts as an error: zero rows hides the list and shows
                    // ivNoRecordFound.
                    if (arrayList.size() > 0) {
                        ServerVideoListAdapter adapter = new ServerVideoListAdapter(getActivity(), arrayList);
                        recyclerView.setAdapter(adapter);
                        showDataError(false);
                    } else {
                        showDataError(true);
                    }
                } else {
                    showDataError(true);
                }
            }
            catch (Exception exception){
                showDataError(true);
            }
        }

        @Override
        public void fail(){
            showDataError(true);
        }
    };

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
     * Other data types set on the fragment throw ClassCastException, which onCreateView's try
     * block catches.
     */
    protected MyAppDataBean.AppDataBean getData() {
        return (MyAppDataBean.AppDataBean) getFragmentData();
    }
}
