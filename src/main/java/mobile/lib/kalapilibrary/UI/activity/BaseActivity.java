/*
 * Subclasses call getMyApplication to reach the view config, call setGoBackByArrow after setting
 * their toolbar as the support action bar, and override onInternetAvailable to retry their work
 * once the error screen returns success.
 */
package mobile.lib.kalapilibrary.UI.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import mobile.lib.kalapilibrary.ApplicationClass.MyApplication;

/**
 * Base of every screen: reaches the application's config and handles the toolbar's up arrow and
 * the return from InternetErrorActivity (request code 420).
 */
public class BaseActivity extends AppCompatActivity {

    public MyApplication getMyApplication() {
        // Returns null when the application object is not a MyApplication.
        return (getApplication() instanceof MyApplication) ? (MyApplication) getApplication() : null;
    }

    /**
     * Shows or hides the up arrow of the support action bar; the arrow closes the screen.
     */
    public void setGoBackByArrow(boolean isGoBack) {
        if (getSupportActionBar() != null) {
            // Does nothing while no support action bar is set, so it must be called after
            // setSupportActionBar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isGoBack);
        }
    }

    /**
     * Called once InternetErrorActivity reports that the connection is back.
     */
    protected void onInternetAvailable() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and RESULT_OK must both match, so a cancelled error screen does not
        // trigger the retry.
        if (requestCode == 420 && resultCode == RESULT_OK) {
            onInternetAvailable();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
