package mobile.lib.kalapilibrary.Utility;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import mobile.lib.kalapilibrary.ApplicationClass.MyApplication;
import mobile.lib.kalapilibrary.R;

/**
 * <h3>Library Details </h3>
 * <p>PlayStoreAction is used to perform play store related actions</p>
 * <p>Catagory Of library : Application</p>
 * <p>Description about Functionality : It is used to perform the play store action like share app and all</p>
 */

public class PlayStoreAction {
    Activity activity;

    public PlayStoreAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * <p>It is used to perform the action so we can able to open home page url into the play store action</p>
     * <p>To Get the Home Page URl u can use the getString(R.string.strMoreAppsUrl);</p>
     */
    public void MoreApps(){
        try {
            // Any failure, including no app able to handle the VIEW intent, shows a toast instead
            // of throwing.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.strMoreAppsUrl)));
            activity.startActivity(viewIntent);
        }catch (Exception e){
            Toast.makeText(activity.getApplicationContext(), R.string.strUnableToConnect, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * <p>It is used to open the store page of this application for rating</p>
     */
    public void RateThisApp(){
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getResources().getString(R.string.strShareAppBaseLink) + activity.getPackageName()));
            activity.startActivity(viewIntent);
        }catch (Exception e){
            Toast.makeText(activity, R.string.strUnableToConnect, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     *
     *<p>It is Used to perform a Action to Open A APP into The Play Store So It will directly act app icon appear into the Compatable Screen</p>
     * @param appLink the Link of Application
     */
    public void OpenThisApp(String appLink){
        try {
            // A null or unusable link fails here or in startActivity and ends in the toast.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
            activity.startActivity(viewIntent);
        }catch (Exception e){
            Toast.makeText(activity, R.string.strUnableToConnect, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * <p>It is used to share the application using any app prefered by the user </p>
     *
     * @param content this content will be sent to the receiever
     */
    public void ShareThisApp(@Nullable String content){
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Example: content "Hi" with promo "Try it" gives "Hi\nTry it\n\nDownload <app name> -
            // <link>". Empty content adds no first line.
            String shareBody = "";
            if(content!=null && !content.equals(""))
                shareBody+=content+"\n";
            // Requires the application to be a MyApplication. Otherwise getMyApplication returns
            // null, the catch runs, and only the toast appears.
            if (getMyApplication().getAppConfig().getApp_Share_PromoLine() != null && !getMyApplication().getAppConfig().getApp_Share_PromoLine().equals(""))
            shareBody += getMyApplication().getAppConfig().getApp_Share_PromoLine() + "\n\nDownload "+activity.getResources().getString(R.string.app_name)+" - " +
                    Uri.parse(activity.getResources().getString(R.string.strShareAppBaseLink) + activity.getPackageName());
            else
            shareBody += "Download " +activity.getResources().getString(R.string.app_name) + " - " + Uri.parse(activity.getResources().getString(R.string.strShareAppBaseLink) + activity.getPackageName());
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.strShareApp));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.strShareApp)));
        }catch (Exception e){
            Toast.makeText(activity, R.string.strUnableToConnect, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public void fbPageLike(){
        // There is no try/catch here, so a missing handler for the link throws to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(activity.getString(R.string.strfbPageLink)));
        activity.startActivity(intent);
    }

    /**
     * <p>Use to display popup with positive and negative button option to either dismiss it or send an EMail</p>
     * @param title Title of the Popup
     * @param msg Message Description of the POP UP
     * @param emailSubject Given for Sending EMail on the Following Subject
     */
    public void showOptionMenu(final String title, final String msg, final String emailSubject) {

        // The positive button only closes the dialog; the negative one opens the email chooser.
        AlertDialog d = new AlertDialog.Builder(activity)
                .setPositiveButton(activity.getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(R.string.strSendEmail, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        actionSendEmailIntent(emailSubject);
                    }
                }).setTitle(title).setMessage(msg)
                .setCancelable(true)
                .create();
        d.show();
    }

    /**
     * <p>Use to Perform the Action to to send the Mail </p>
     * @param emailSubject Given for Sending EMail on the Following Subject
     */
    public void actionSendEmailIntent(String emailSubject){
        final Intent email = new Intent(android.content.Intent.ACTION_SEND);
        // EXTRA_EMAIL expects an array of recipient addresses.
        email.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{activity.getString(R.string.strFeedbackEmail)});
        // The subject is the app name, a space, then emailSubject.
        email.putExtra(android.content.Intent.EXTRA_SUBJECT,
                activity.getString(R.string.app_name)+" "+emailSubject);

        // This type narrows the chooser to apps that handle email messages.
        email.setType("message/rfc822");
        /* Send it off to the Activity-Chooser */
        activity.startActivity(Intent.createChooser(email, activity.getString(R.string.strSelect)));
    }

    /**
     * <p>Method is Used to Check Either User Has google Play Service Prefered and Installed in Mobile</p>
     * @return boolean value true or flase
     */
    public boolean isGooglePlayServicesAvailable() {
        // Any result other than SUCCESS returns false, and no resolution dialog is offered.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    /**
     * <p>To get the APplication data application instance</p>
     * @return  MyApplication Instance
     */
    public MyApplication getMyApplication() {
        MyApplication myApplication;
        // Returns null rather than throwing when the application class differs, so callers must
        // check the result.
        if(activity.getApplication() instanceof MyApplication) {
            myApplication = (MyApplication) activity.getApplication();
        } else {
            myApplication = null;
        }
        return myApplication;
    }
}
