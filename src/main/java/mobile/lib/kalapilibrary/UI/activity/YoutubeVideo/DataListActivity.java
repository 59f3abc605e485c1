/*
 * Sets the layout from the view config, makes the toolbar the action bar with an up arrow, decodes
 * the item and shows its readable title. It then puts a fresh fragment from the view config into
 * R.id.container, with the item as its data.
 */
package mobile.lib.kalapilibrary.UI.activity.YoutubeVideo;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.google.gson.Gson;

import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.activity.BaseActivity;
import mobile.lib.kalapilibrary.UI.fragment.DataListFragment;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.Utility.HtmlTextParser;

/**
 * Shows the nested list of the item passed as JSON under APPDATABEAN_OBJ: the data list fragment
 * with that item as its data, under the item's title.
 */
public class DataListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMyApplication().getViewConfig().getLayoutResForDataListActivity());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setGoBackByArrow(true);

        // Gson returns null when the extra is missing, and the title line below then throws.
        MyAppDataBean.AppDataBean appDataBean = new Gson().fromJson(getIntent().getStringExtra(ConstantValue.APPDATABEAN_OBJ), MyAppDataBean.AppDataBean.class);
        getSupportActionBar().setTitle(HtmlTextParser.getReadableText(appDataBean.getTitle()));

        // The fragment is replaced on every creation, since its data does not survive a restore.
        DataListFragment dataListFragment = getMyApplication().getViewConfig().getFragmentOfDataList();
        // The data is set before the commit, so the fragment already has it when it is attached.
        dataListFragment.setFragmentData(appDataBean);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, dataListFragment).commit();
    }
}
