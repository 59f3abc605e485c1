/*
 * Shows the full details of one feed item that arrives as a JSON string in the intent. Gson turns
 * it into an AppDataBean, which fills the image, title, description and optional source-name
 * views. The image loads asynchronously into the bitmap field. The share menu then chooses between
 * sharing that image and sharing a text summary, depending on whether the load has finished.
 */
package mobile.lib.kalapilibrary.UI.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.Utility.HtmlTextParser;
import mobile.lib.kalapilibrary.Utility.InputValidation;
import mobile.lib.kalapilibrary.Utility.SetImageUtil;
import mobile.lib.kalapilibrary.Utility.ShareDataUtil;
import mobile.lib.kalapilibrary.Utility.ShareImageUtil;

public class NewsFeedDetailActivity extends BaseActivity {


    /**
     * Null when the extra is missing or the JSON parses to nothing. In that case the views stay at
     * their layout defaults and sharing does nothing.
     */
    MyAppDataBean.AppDataBean appDataBean;



    ImageView image;

    /**
     * On failure the image view is hidden, so a broken URL leaves no empty space.
     */
    OnGetResult onGetResult = new OnGetResult() {
        @Override
        public void success(Object object) {
            if (object != null && object instanceof Bitmap) {
                bitmap = (Bitmap) object;
                image.setImageBitmap(bitmap);
            }

        }

        @Override
        public void fail() {
            image.setVisibility(View.GONE);
        }
    };
    /**
     * Set only by a successful image load; onOptionsItemSelected uses it to choose between image
     * sharing and text sharing.
     */
    Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMyApplication().getViewConfig().getLayoutResForNewsFeedDetail());
        Toolbar toolbar = findViewById(R.id.toolbar);
        image = findViewById(R.id.item_image);
        TextView tvTitle = findViewById(R.id.item_title);
        TextView tvDetail = findViewById(R.id.item_description);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(getIntent() != null && getIntent().getExtras().containsKey(ConstantValue.APPDATABEAN_OBJ)){
            Gson gson = new Gson();
            String data = getIntent().getExtras().getString(ConstantValue.APPDATABEAN_OBJ);
            // Parsing uses the nested AppDataBean type, so the sender must serialize that same
            // type under APPDATABEAN_OBJ.
            appDataBean =  gson.fromJson(data,MyAppDataBean.AppDataBean.class);
            if(appDataBean != null) {

                // With no image URL, no load is started, so bitmap stays null and sharing falls
                // back to text.
                if(InputValidation.isNotEmpty(appDataBean.getImageUrl())){
                    image.setVisibility(View.VISIBLE);
                    SetImageUtil.setImage(this,appDataBean.getImageUrl(),onGetResult);
                }else{
                    image.setVisibility(View.GONE);
                }

                if(InputValidation.isNotEmpty(appDataBean.getTitle())){
                    // The title is converted to readable text once for the TextView and once for
                    // the toolbar.
                    tvTitle.setText(HtmlTextParser.getReadableText(appDataBean.getTitle()));
                    getSupportActionBar().setTitle(HtmlTextParser.getReadableText(appDataBean.getTitle()));
                }
                if(InputValidation.isNotEmpty(appDataBean.getDetail())){
                    tvDetail.setText(HtmlTextParser.getReadableText(appDataBean.getDetail()));
                }

                if(InputValidation.isNotEmpty(appDataBean.getDetail())){
                    tvDetail.setText(HtmlTextParser.getReadableText(appDataBean.getDetail()));
                }

                // The source-name view is optional in the configurable layout. When present, it
                // shows the strSource string, a space, and the readable source name, or is hidden
                // if the name is empty.
                if(findViewById(R.id.item_source_name) != null){
                    if(InputValidation.isNotEmpty(appDataBean.getDataOriginalSourceName())){
                        findViewById(R.id.item_source_name).setVisibility(View.VISIBLE);
                        ((TextView)findViewById(R.id.item_source_name)).setText(getString(R.string.strSource) + " " + HtmlTextParser.getReadableText(appDataBean.getDataOriginalSourceName()));
                    }else{
                        findViewById(R.id.item_source_name).setVisibility(View.GONE);
                    }

                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getMyApplication().getAds().showBottomAds(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMyApplication().getAds().showBottomAds(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }else if (item.getItemId() == R.id.menuShare) {
            // The image path needs both a loaded bitmap and the bean, and sends the raw title as
            // the caption.
            if (bitmap != null && appDataBean != null) {
                new ShareImageUtil(this).shareImage(bitmap,appDataBean.getTitle(),null);
            }else if (appDataBean != null){
                final String detail;
                // The text path caps the description at 100 characters. For example, a
                // 250-character readable detail becomes its first 100 characters followed by
                // "...Read More", while an 80-character one is sent whole.
                if(HtmlTextParser.getReadableText(appDataBean.getDetail()).length() >100){
                    detail = HtmlTextParser.getReadableText(appDataBean.getDetail()).subSequence(0,100) + "...Read More";
                }else{
                    detail = HtmlTextParser.getReadableText(appDataBean.getDetail());
                }
                new ShareDataUtil(this).shareData(appDataBean.getTitle(),detail);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
