/*
 * Builds a tabbed screen from sheet data fetched over the network, with an optional side
 * navigation drawer. onCreate picks a layout by the configured tab location, wires the toolbar and
 * drawer, then starts a network task whose result reaches onGetResult, which calls setupViewPager
 * to create one fragment per active entry of a recognised data type. Drawer rows and options-menu
 * items lead to the same actions: settings, store actions and the about dialog. The drawer
 * highlight is tracked through navDrawerItems and lastSelected, which onDrawerItemClick and
 * setMenuItemHighlight share. A registration task and an update check also start at creation, and
 * bottom ads are shown on resume and restart.
 */
package mobile.lib.kalapilibrary.UI.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mobile.lib.kalapilibrary.Adapter.NavDrawerAdapter;
import mobile.lib.kalapilibrary.Adapter.ViewPagerAdapter;
import mobile.lib.kalapilibrary.DataLoader.DataProviderUtil;
import mobile.lib.kalapilibrary.DataLoader.ExcelDataListProvider;
import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.Listener.RecyclerItemClickListener;
import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.Model.NavDrawerDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.fragment.DataListFragment;
import mobile.lib.kalapilibrary.UI.fragment.GalleryImageList;
import mobile.lib.kalapilibrary.UI.fragment.ImagesListFragment;
import mobile.lib.kalapilibrary.UI.fragment.NewsFeedListFragment;
import mobile.lib.kalapilibrary.UI.fragment.ServerVideoListFragment;
import mobile.lib.kalapilibrary.UI.fragment.YoutubePlaylistFragment;
import mobile.lib.kalapilibrary.Utility.CheckForAppUpdate;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.Utility.PlayStoreAction;
import mobile.lib.kalapilibrary.WebServices.AppUserRegistrationCallAsyncTask;
import mobile.lib.kalapilibrary.WebServices.ExcelDataNetworkCallAsyncTask;

public class ScrollableTabLayoutActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar ;
    NavDrawerAdapter mAdapter;
    RecyclerView mRecyclerView;

    /**
     * Null until setSideDrawer runs; it is the same list instance handed to the adapter, so
     * selection flags changed here appear after notifyDataSetChanged.
     */
    List<NavDrawerDataBean.NavDrawerItemListBean> navDrawerItems = null;

    /**
     * The row currently flagged selected; addSideDrawerListData sets it to the Home row so the
     * first highlight change can clear that row's flag.
     */
    NavDrawerDataBean.NavDrawerItemListBean lastSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any tab location other than top or bottom falls back to the top layout, so the first and
        // last branches load the same resource.
        if(getMyApplication().getAppConfig().getTabLocation().equals(ConstantValue.TAB_LOCATION_TOP)) {
            setContentView(getMyApplication().getViewConfig().getLayoutResForScrollableTabTopLayout());
        }else if(getMyApplication().getAppConfig().getTabLocation().equals(ConstantValue.TAB_LOCATION_BOTTOM)){
            setContentView(getMyApplication().getViewConfig().getLayoutResForYTScrollableTabBottomLayout());
        }else{
            setContentView(getMyApplication().getViewConfig().getLayoutResForScrollableTabTopLayout());
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must run before getSupportActionBar, or the title call below would
        // have no action bar to work on.
        setSupportActionBar(toolbar);
        setGoBackByArrow(false);
        getSupportActionBar().setTitle(R.string.app_name);

        mRecyclerView = (RecyclerView) findViewById(R.id.navigationList);
        mRecyclerView.setHasFixedSize(true);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's indicator; syncState makes the indicator
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        // When the drawer is disabled, navDrawerItems and mAdapter stay null and the list has no
        // adapter. No rows exist, so no item click reaches onDrawerItemClick.
        if(getMyApplication().getAppConfig().isNavDrawerEnabled()) {
            setSideDrawer();
        }else{
            // Locking closed stops an edge swipe from opening the empty drawer, and the hamburger
            // indicator is hidden to match.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toggle.setDrawerIndicatorEnabled(false);
        }

        // The header view may be absent from the chosen layout, hence the null check before either
        // branch.
        if(findViewById(R.id.navigationHeder)!=null) {
            if (getMyApplication().getAppConfig().isNavDrawerHeaderDisplay()) {
                findViewById(R.id.navigationHeder).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.navigationHeder).setVisibility(View.GONE);
                // These fresh params replace the list's existing layout params entirely, so any
                // rules set in XML are dropped; the top margin keeps the list off the top edge
                // once the header is gone.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // getDimension returns pixels as a float; the cast truncates any fraction.
                int margin3x = (int) getResources().getDimension(R.dimen.margin3x);

                layoutParams.setMargins(0, margin3x, 0, 0);
                mRecyclerView.setLayoutParams(layoutParams);
            }
        }

        // Taps are detected by a touch listener rather than by the adapter; the position passed on
        // indexes navDrawerItems.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(ScrollableTabLayoutActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onDrawerItemClick(view, position);
            }
        }));

        // viewPager must be assigned before the network task starts, because its callback passes
        // this field to setupViewPager.
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Loads the sheet named by the configured share ID and sheet name; the result is delivered
        // to onGetResult, which builds the tabs or shows a toast.
        ExcelDataNetworkCallAsyncTask excelDataNetworkCallAsyncTask = new ExcelDataNetworkCallAsyncTask(ScrollableTabLayoutActivity.this, getMyApplication().getAppConfig().getExcelShareID(), getMyApplication().getAppConfig().getExcelSheetName(), onGetResult);
        excelDataNetworkCallAsyncTask.execute();

        // Runs alongside the data load; nothing in this class uses its result.
        AppUserRegistrationCallAsyncTask appUserRegistrationCallAsyncTask = new AppUserRegistrationCallAsyncTask(ScrollableTabLayoutActivity.this);
        appUserRegistrationCallAsyncTask.execute();


        // The update check is given the configured latest version code to decide whether to show
        // its dialog.
        new CheckForAppUpdate(this).checkNeedToShowUpdateAppDialog(getMyApplication().getAppConfig().getLatestAppVersionCode());
    }

    /**
     * Builds the rows and passes the same list to the adapter, so click positions and highlight
     * flags refer to what is shown.
     */
    protected void setSideDrawer(){
        navDrawerItems = addSideDrawerListData();
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(ScrollableTabLayoutActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NavDrawerAdapter(ScrollableTabLayoutActivity.this, navDrawerItems);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Rows appear in the order added. Only the Home row is created selectable and starts selected,
     * so it is the only row whose highlight can change.
     */
    protected List addSideDrawerListData() {
        List<NavDrawerDataBean.NavDrawerItemListBean> drawerItems = new ArrayList<>();

        NavDrawerDataBean.NavDrawerItemListBean navDrawerItemListBean;


        navDrawerItemListBean = new NavDrawerDataBean.NavDrawerItemListBean(ConstantValue.NAV_ITEM_FEED, getString(R.string.strHome), getResources().getDrawable(R.drawable.ic_home_unselected_24dp_inset), getResources().getDrawable(R.drawable.ic_home_selected_24dp_inset), true);
        navDrawerItemListBean.setSelected(true);
        lastSelected = navDrawerItemListBean;
        drawerItems.add(navDrawerItemListBean);

        // Id -1 matches no branch in onDrawerItemClick and the row is not selectable, so tapping
        // it does nothing.
        drawerItems.add(new NavDrawerDataBean.NavDrawerItemListBean(-1, this.getString(R.string.strOthers), getResources().getDrawable(R.drawable.ic_share_inset), getResources().getDrawable(R.drawable.ic_share_inset), false));
        drawerItems.add(new NavDrawerDataBean.NavDrawerItemListBean(R.id.Settings, getString(R.string.strSettings), getResources().getDrawable(R.drawable.ic_settings_inset), getResources().getDrawable(R.drawable.ic_settings_inset), false));
        drawerItems.add(new NavDrawerDataBean.NavDrawerItemListBean(R.id.RateUs, getString(R.string.strRateThisApp), getResources().getDrawable(R.drawable.ic_rate_24dp_inset), getResources().getDrawable(R.drawable.ic_rate_24dp_inset), false));
        drawerItems.add(new NavDrawerDataBean.NavDrawerItemListBean(R.id.MoreApps, getString(R.string.strMoreApps), getResources().getDrawable(R.drawable.ic_more_apps_24dp_inset), getResources().getDrawable(R.drawable.ic_more_apps_24dp_inset), false));
        drawerItems.add(new NavDrawerDataBean.NavDrawerItemListBean(R.id.ShareApps, getString(R.string.strShareThisApp), getResources().getDrawable(R.drawable.ic_share_24dp_inset), getResources().getDrawable(R.drawable.ic_share_24dp_inset), false));
        drawerItems.add(new NavDrawerDataBean.NavDrawerItemListBean(R.id.fbPageLike, getString(R.string.strLikeUsOnFb), getResources().getDrawable(R.drawable.ic_like_inset), getResources().getDrawable(R.drawable.ic_like_inset), false));
        drawerItems.add(new NavDrawerDataBean.NavDrawerItemListBean(R.id.About, getString(R.string.aboutus_title), getResources().getDrawable(R.drawable.ic_about_us_24dp_inset), getResources().getDrawable(R.drawable.ic_about_us_24dp_inset), false));

        return drawerItems;
    }


    /**
     * Position indexes navDrawerItems, which is the same list the adapter shows. The highlight
     * changes only after the action has run, and only for selectable rows.
     */
    protected void onDrawerItemClick(View view, int position) {



        // The Home row only closes the drawer; no other screen is opened.
        if(navDrawerItems.get(position).getItemId()==ConstantValue.NAV_ITEM_FEED){

            closeNavDrawer();

        }else if(navDrawerItems.get(position).getItemId()==R.id.Settings){

            // openSettingActivity finishes this activity first, so Back from settings does not
            // return to this instance.
            openSettingActivity();

            closeNavDrawer();

        }else if(navDrawerItems.get(position).getItemId()==R.id.RateUs){

            new PlayStoreAction(ScrollableTabLayoutActivity.this).RateThisApp();

            closeNavDrawer();

        }else if(navDrawerItems.get(position).getItemId()==R.id.MoreApps){

            new PlayStoreAction(ScrollableTabLayoutActivity.this).MoreApps();

            closeNavDrawer();

        }else if(navDrawerItems.get(position).getItemId()==R.id.ShareApps){

            new PlayStoreAction(ScrollableTabLayoutActivity.this).ShareThisApp(null);

            closeNavDrawer();

        }else if(navDrawerItems.get(position).getItemId()==R.id.fbPageLike){

            new PlayStoreAction(this).fbPageLike();

            closeNavDrawer();

        }else if(navDrawerItems.get(position).getItemId()==R.id.About){

            new PlayStoreAction(ScrollableTabLayoutActivity.this).showOptionMenu(getResources().getString(R.string.aboutus_title), getResources().getString(R.string.about_us_desc), getResources().getString(R.string.strFeedbackOrSuggestion));

            closeNavDrawer();

        }

        // Highlighting is looked up by item name, not position; with the default rows only Home
        // qualifies.
        if(navDrawerItems.get(position).isSelectable()){
            setMenuItemHighlight(navDrawerItems.get(position).getItemName());
        }
    }

    private void openSettingActivity() {
        // Finishing before starting removes this screen from the back stack; the settings class
        // comes from the view config.
        finish();
        startActivity(new Intent(ScrollableTabLayoutActivity.this, getMyApplication().getViewConfig().getActivityOfAppSettingActivity()));
    }

    /**
     * Walks the entries in order and skips inactive ones and unknown data types. Each kept entry
     * gets a fragment from the view config, added with the entry's title as its tab title. Most
     * fragments receive the whole entry; the YouTube fragment gets only the data URI and the
     * gallery fragment gets nothing.
     */
    protected void setupViewPager(ViewPager viewPager, MyAppDataBean myAppDataBean) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        for(int i=0; i < myAppDataBean.getAppDataBean().size(); i++) {
            if(myAppDataBean.getAppDataBean().get(i).isActive()) {
                if (myAppDataBean.getAppDataBean().get(i).getDataType().equals(DataProviderUtil.DATA_TYPE_DataList)) {
                    DataListFragment dataListFragment = getMyApplication().getViewConfig().getFragmentOfDataList();
                    dataListFragment.setFragmentData(myAppDataBean.getAppDataBean().get(i));
                    adapter.addFrag(dataListFragment, myAppDataBean.getAppDataBean().get(i).getTitle());
                } else if (myAppDataBean.getAppDataBean().get(i).getDataType().equals(DataProviderUtil.DATA_TYPE_PhotosURL)) {
                    ImagesListFragment imagesListFragment = getMyApplication().getViewConfig().getFragmentOfImageList();
                    imagesListFragment.setFragmentData(myAppDataBean.getAppDataBean().get(i));
                    adapter.addFrag(imagesListFragment, myAppDataBean.getAppDataBean().get(i).getTitle());
                }else if (myAppDataBean.getAppDataBean().get(i).getDataType().equals(DataProviderUtil.DATA_TYPE_YouTubeList)) {
                    YoutubePlaylistFragment youtubePlaylistFragment = getMyApplication().getViewConfig().getFragmentOfYouTubeDataList();
                    youtubePlaylistFragment.setFragmentData(myAppDataBean.getAppDataBean().get(i).getDataUri());
                    adapter.addFrag(youtubePlaylistFragment, myAppDataBean.getAppDataBean().get(i).getTitle());
                }else if (myAppDataBean.getAppDataBean().get(i).getDataType().equals(DataProviderUtil.DATA_TYPE_NewsFeed)) {
                    NewsFeedListFragment newsFeedListFragment = getMyApplication().getViewConfig().getFragmentOfNewsFeedList();
                    newsFeedListFragment.setFragmentData(myAppDataBean.getAppDataBean().get(i));
                    adapter.addFrag(newsFeedListFragment, myAppDataBean.getAppDataBean().get(i).getTitle());
                }else if (myAppDataBean.getAppDataBean().get(i).getDataType().equals(DataProviderUtil.DATA_TYPE_ServerVideoList)) {
                    ServerVideoListFragment serverVideoListFragment = getMyApplication().getViewConfig().getFragmentOfServerVideoList();
                    serverVideoListFragment.setFragmentData(myAppDataBean.getAppDataBean().get(i));
                    adapter.addFrag(serverVideoListFragment, myAppDataBean.getAppDataBean().get(i).getTitle());
                }else if (myAppDataBean.getAppDataBean().get(i).getDataType().equals(DataProviderUtil.DATA_TYPE_GalleryPhoto)) {
                    GalleryImageList galleryImageList = getMyApplication().getViewConfig().getFragmentOfGalleryImageList();
                    adapter.addFrag(galleryImageList, myAppDataBean.getAppDataBean().get(i).getTitle());
                }
            }
        }

        viewPager.setAdapter(adapter);

        // Caps the offscreen limit at the page count: 3 pages with a configured limit of 5 gives
        // 3, and 8 pages gives 5. With no pages, the zero passed is raised to 1 by ViewPager.
        if(adapter.getCount() > getMyApplication().getAppConfig().getOffscreenPageLimit()) {
            viewPager.setOffscreenPageLimit(getMyApplication().getAppConfig().getOffscreenPageLimit());
        }else{
            viewPager.setOffscreenPageLimit(adapter.getCount());
        }

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The tab strip shows only with two or more pages; with one or none it is hidden.
        if(adapter.getCount()>1){
            tabLayout.setVisibility(View.VISIBLE);
        }else{
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Another loader that fetches the sheet itself in the background and builds the pager on the
     * main thread, behind a cancelable progress dialog. Unlike onGetResult, it does not check the
     * bean's status.
     */
    class DataListCall extends AsyncTask<Object, Integer, Object> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ScrollableTabLayoutActivity.this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(getString(R.string.strLoading));
            progressDialog.show();
        }

        /**
         * Runs off the main thread and touches only config and the provider, not views.
         */
        protected Object doInBackground(Object[] objects) {
            ExcelDataListProvider excelDataListProvider = new ExcelDataListProvider();
            return excelDataListProvider.getDataList(getMyApplication().getAppConfig().getExcelShareID(), getMyApplication().getAppConfig().getExcelSheetName());
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try{

                // Results of any other type, null included, leave the pager untouched.
                if(result instanceof MyAppDataBean) {
                    MyAppDataBean myAppDataBean = (MyAppDataBean) result;
                    setupViewPager(viewPager, myAppDataBean);
                }
            }catch (Exception e){

            }finally {
                // The dialog is cancelable and may already be gone, hence the isShowing check
                // before dismissing.
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a restart, Android also calls onResume, so showBottomAds runs from both this
        // method and onRestart on that path.
        getMyApplication().getAds().showBottomAds(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMyApplication().getAds().showBottomAds(this);
    }

    /**
     * If several rows share the name, each selectable match in turn takes the selection, and the
     * last one keeps it. Requires the drawer to have been set up, since navDrawerItems and
     * mAdapter are dereferenced.
     */
    public void setMenuItemHighlight(String itemName) {

        // A row is skipped unless its name matches and it is selectable; when nothing qualifies,
        // the current highlight stays. notifyDataSetChanged redraws all rows so both the old and
        // new flags show.
        for (int i = 0; i < navDrawerItems.size(); i++) {
            if (navDrawerItems.get(i).getItemName().equals(itemName)) {

                if(navDrawerItems.get(i).isSelectable()) {

                    if (lastSelected != null) {
                        lastSelected.setSelected(false);
                    }
                    lastSelected = navDrawerItems.get(i);
                    lastSelected.setSelected(true);

                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void closeNavDrawer(){

        // The drawer is looked up again on each call; it closes the drawer anchored at the start
        // edge.
        DrawerLayout  drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawer.closeDrawer(Gravity.START);

    }

    private void openNavDrawer(){

        // Opens the drawer anchored at the start edge, found the same way as in closeNavDrawer.
        DrawerLayout  drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawer.openDrawer(Gravity.START);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(!getMyApplication().getAppConfig().isNavDrawerEnabled()) {
            getMenuInflater().inflate(R.menu.menu_home, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean returnValue=true;
        // The ids match the drawer branches in onDrawerItemClick but no drawer is closed here;
        // unknown ids go to the superclass, whose result is returned.
        if (item.getItemId() == R.id.Settings) {
            openSettingActivity();
        } else if (item.getItemId() == R.id.RateUs) {
            new PlayStoreAction(this).RateThisApp();
        } else if (item.getItemId() == R.id.MoreApps) {
            new PlayStoreAction(this).MoreApps();
        } else if (item.getItemId() == R.id.ShareApps) {
            new PlayStoreAction(this).ShareThisApp(null);
        } else if (item.getItemId() == R.id.fbPageLike) {
            new PlayStoreAction(this).fbPageLike();
        } else if (item.getItemId() == R.id.About) {
            new PlayStoreAction(ScrollableTabLayoutActivity.this).showOptionMenu(getResources().getString(R.string.aboutus_title), getResources().getString(R.string.about_us_desc), getResources().getString(R.string.strFeedbackOrSuggestion));
        }else{
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    /**
     * Result handler for the network task: a MyAppDataBean whose status equals SUCCESS builds the
     * tabs.
     */
    OnGetResult onGetResult = new OnGetResult() {
        @Override
        public void success(Object object) {
            // A success carrying any other type is ignored with no message.
            if(object instanceof MyAppDataBean) {
                MyAppDataBean myAppDataBean = (MyAppDataBean) object;

                if (myAppDataBean.getStatus().equals(ConstantValue.SUCCESS)) {
                    setupViewPager(viewPager, myAppDataBean);
                } else {
                    // A bean with a non-success status shows the same short toast as fail().
                    Toast.makeText(ScrollableTabLayoutActivity.this, R.string.strUnableToConnect, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void fail() {
            Toast.makeText(ScrollableTabLayoutActivity.this, R.string.strUnableToConnect, Toast.LENGTH_SHORT).show();
        }
    };

}
