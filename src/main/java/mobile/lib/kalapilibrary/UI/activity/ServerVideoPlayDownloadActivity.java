/*
 * Reads the item from the intent extra and shows its title, made readable by HtmlTextParser. It
 * streams the item's VideoUrl in a VideoView with standard controls, and the download button hands
 * the same URI to DownloadManager. The layout comes from the application's view config and must
 * contain the toolbar, videoView and btnDownload ids.
 */
package mobile.lib.kalapilibrary.UI.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.gson.Gson;

import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.ConstantValue;
import mobile.lib.kalapilibrary.Utility.HtmlTextParser;

/**
 * Plays the VideoUrl of the item passed as JSON under APPDATABEAN_OBJ; Download queues the file
 * with the platform's DownloadManager.
 */
public class ServerVideoPlayDownloadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must be a MyApplication; otherwise getMyApplication returns null and
        // this line throws.
        setContentView(getMyApplication().getViewConfig().getLayoutResForServerVideoPlayDownload());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setGoBackByArrow(true);

        // Gson returns null when the extra is missing, and the title line below then throws.
        final MyAppDataBean.AppDataBean appDataBean = new Gson().fromJson(getIntent().getStringExtra(ConstantValue.APPDATABEAN_OBJ), MyAppDataBean.AppDataBean.class);
        final String title = HtmlTextParser.getReadableText(appDataBean.getTitle());
        getSupportActionBar().setTitle(title);
        final Uri videoUri = Uri.parse(appDataBean.getVideoUrl());

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(videoUri);
        videoView.start();

        findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is saved in the public Downloads directory under the URL's last path
                // segment, and the system notification stays visible after the download completes.
                DownloadManager.Request request = new DownloadManager.Request(videoUri)
                        .setTitle(title)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoUri.getLastPathSegment());
                ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
            }
        });
    }
}
