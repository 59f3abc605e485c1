/*
 * Shows one image from a URL passed in the launching intent in a zoomable view, and offers
 * download, share, wallpaper and WhatsApp actions on it. The image arrives asynchronously through
 * onGetResult, which stores it in the bitmap field. The click handlers and menu handlers mostly
 * wait until that field is set. Download, wallpaper and WhatsApp all go through the same file
 * download; each first records its choice in selectedAction, and onGetResultDownload reads it when
 * the file is ready to decide what to do with it.
 */
package mobile.lib.kalapilibrary.UI.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.Utility.DownloadImageUtil;
import mobile.lib.kalapilibrary.Utility.SetImageUtil;
import mobile.lib.kalapilibrary.Utility.SetWallPaperUtil;
import mobile.lib.kalapilibrary.Utility.ShareDataUtil;
import mobile.lib.kalapilibrary.Utility.ShareImageUtil;

public class FullScreenImageActivity extends BaseActivity {
    private SubsamplingScaleImageView imageView;
    /**
     * Stays null until the asynchronous image load succeeds; the null checks below use it as the
     * "image ready" signal.
     */
    private Bitmap bitmap;

    View layoutShare, layoutDownload, layoutWallPaper, layoutShareViaWhatsApp;
    /**
     * Written just before each download starts and read only in onGetResultDownload, so it must be
     * set first. If two actions start close together, the later value decides the outcome of both
     * downloads.
     */
    int selectedAction;

    //set image into view
    OnGetResult onGetResult = new OnGetResult() {
        @Override
        public void success(Object object) {
            if (object != null && object instanceof Bitmap) {
                bitmap = (Bitmap) object;
                imageView.setImage(ImageSource.bitmap(bitmap));
            }
        }

        @Override
        public void fail() {

        }
    };


    //download is completed, continue with the selected action
    OnGetResult onGetResultDownload = new OnGetResult() {
        @Override
        public void success(Object object) {
            // The downloaded File is the only payload acted on; for ACTION_DOWNLOAD, saving the
            // file is all that is needed, so only a toast follows.
            if (object != null && object instanceof File) {

                if(selectedAction == ConstantValue.ACTION_DOWNLOAD){
                    Toast.makeText(FullScreenImageActivity.this,R.string.strDownloadCompleted,Toast.LENGTH_SHORT).show();
                }else if (selectedAction == ConstantValue.ACTION_SET_WALLPAPER){
                    SetWallPaperUtil setWallPaperUtil = new SetWallPaperUtil(FullScreenImageActivity.this);
                    setWallPaperUtil.setWallPaper(((File)object),true);
                }else if(selectedAction == ConstantValue.ACTION_SHARE_WHATSAPP){
                    File file = ((File)object);
                    ShareDataUtil shareDataUtil = new ShareDataUtil(FullScreenImageActivity.this);
                    // The share caption is the current toolbar title, which onCreate sets from the
                    // TITLE extra or falls back to the app name.
                    shareDataUtil.shareWhatsAppData(Uri.fromFile(file).toString(),getSupportActionBar().getTitle().toString(),null);
                }

            }
        }

        @Override
        public void fail() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the application's view config, so the action layouts looked up
        // below may be absent; each listener is attached only if its view exists.
        setContentView(getMyApplication().getViewConfig().getLayoutResForFullScreenImage());

        imageView = (SubsamplingScaleImageView) findViewById(R.id.image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setGoBackByArrow(true);
        // The image request and the title are both read only when a URL extra is present; a TITLE
        // extra without a URL is not used.
        if (getIntent().getExtras().containsKey(ConstantValue.URL)) {
            String webLink = getIntent().getExtras().getString(ConstantValue.URL);
            // A URL key that maps to null starts no load, so bitmap stays null.
            if (webLink != null)
                SetImageUtil.setImage(this, webLink, onGetResult);
            if (getIntent().getExtras().containsKey(ConstantValue.TITLE)) {
                String title  = getIntent().getExtras().getString(ConstantValue.TITLE);
                ActionBar supportActionBar = getSupportActionBar();
                supportActionBar.setTitle(title != null ? title : getString(R.string.app_name));
            }


        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        if (findViewById(R.id.layoutDownload) != null) {
            layoutDownload = findViewById(R.id.layoutDownload);
            layoutDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bitmap != null) {
                        selectedAction = ConstantValue.ACTION_DOWNLOAD;
                        // The bitmap is written to a file first; the toast is shown from
                        // onGetResultDownload once the File comes back.
                        new DownloadImageUtil(FullScreenImageActivity.this).downloadImage(bitmap, onGetResultDownload);
                    }
                }
            });
        }


        if (findViewById(R.id.layoutShare) != null) {
            layoutShare = findViewById(R.id.layoutShare);
            layoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bitmap != null) {
                        // Sharing uses the in-memory bitmap directly, with no download step and no
                        // change to selectedAction.
                        new ShareImageUtil(FullScreenImageActivity.this).shareImage(bitmap,null,null);
                    }
                }
            });
        }


        if (findViewById(R.id.layoutWallPaper) != null) {
            layoutWallPaper = findViewById(R.id.layoutWallPaper);
            layoutWallPaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bitmap != null) {
                        selectedAction = ConstantValue.ACTION_SET_WALLPAPER;
                        // Setting the wallpaper needs a file, so it reuses the download path and
                        // finishes in onGetResultDownload.
                        new DownloadImageUtil(FullScreenImageActivity.this).downloadImage(bitmap, onGetResultDownload);
                    }
                }
            });
        }

        if (findViewById(R.id.layoutShareViaWhatsApp) != null) {
            layoutShareViaWhatsApp = findViewById(R.id.layoutShareViaWhatsApp);
            layoutShareViaWhatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedAction = ConstantValue.ACTION_SHARE_WHATSAPP;
                    new DownloadImageUtil(FullScreenImageActivity.this).downloadImage(bitmap, onGetResultDownload);
                }
            });
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // The bottom ad is requested again on resume and on restart, so it is shown again whenever
        // the screen returns to the foreground.
        getMyApplication().getAds().showBottomAds(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMyApplication().getAds().showBottomAds(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The menu handlers repeat the layout buttons' behaviour, including setting selectedAction
        // before each download.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }else if (item.getItemId() == R.id.menuShare) {
            if (bitmap != null) {
                new ShareImageUtil(this).shareImage(bitmap,null,null);
            }
        }else if (item.getItemId() == R.id.menuDownload) {
            if (bitmap != null) {
                selectedAction = ConstantValue.ACTION_DOWNLOAD;
                new DownloadImageUtil(this).downloadImage(bitmap, onGetResultDownload);
            }
        }else if (item.getItemId() == R.id.menuSetWallPaper) {
            if (bitmap != null) {
                selectedAction = ConstantValue.ACTION_SET_WALLPAPER;
                new DownloadImageUtil(this).downloadImage(bitmap, onGetResultDownload);
            }
        }
        // Handled items still fall through to the superclass, which also sees the home item after
        // finish().
        return super.onOptionsItemSelected(item);
    }
}
