/*
 * Blocks the user on a retry screen until the network is available, then returns RESULT_OK to the
 * activity that started it. A Handler checks the connection every getCheckInterval() milliseconds,
 * and the Retry button checks on demand. Polling starts in onCreate and its callbacks are removed
 * in onDestroy.
 */
package mobile.lib.kalapilibrary.UI.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.NetworkUtil;

public class InternetErrorActivity extends BaseActivity {



    /**
     * Runs on the main thread through handler. On success it ends the screen the same way retry
     * does, but without any toast.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtil.isConnected(InternetErrorActivity.this)) {
                //back to calling activity
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }else{
                // The runnable reposts itself, so polling goes on until a check succeeds or the
                // screen is destroyed.
                handler.postDelayed(runnable,getCheckInterval());
            }
        }
    };

    private View.OnClickListener onRetryClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            retry(true);
        }
    };

    private Handler handler;
    /**
     * Finishes with RESULT_OK when connected. When not connected, it shows a failure toast only if
     * showFailMSG is true. The button always passes true.
     */
    protected void retry(boolean showFailMSG){

        if (NetworkUtil.isConnected(this)) {
            //back to calling activity
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        }else{
            if(showFailMSG){
                Toast.makeText(this,R.string.strInternetConnectionFailMsg,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled until the connection is restored
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMyApplication().getViewConfig().getLayoutResForInternetError());
        Button retryButton = (Button)findViewById(R.id.retryButton);
        retryButton.setOnClickListener(onRetryClick);
        handler = new Handler();
        handler.postDelayed(runnable,getCheckInterval());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback stops the self-reposting loop, so the check no longer runs
        // after the activity is gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * Protected so subclasses can change the polling period; here it is 5*1000 = 5000 ms, so the
     * first check runs five seconds after onCreate.
     */
    protected long getCheckInterval(){
        return 5*1000;
    }
}
