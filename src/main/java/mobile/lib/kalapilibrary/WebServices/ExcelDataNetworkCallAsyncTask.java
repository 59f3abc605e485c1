/*
 * Loads the data list for one share id and sheet name in the background through
 * ExcelDataListProvider, behind a cancelable progress dialog. It reports the result on the UI
 * thread. The provider's base URL comes from a string resource. A MyAppDataBean result goes to
 * success; anything else, including null, goes to fail, and the dialog closes in the finally
 * block.
 */
package mobile.lib.kalapilibrary.WebServices;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import mobile.lib.kalapilibrary.DataLoader.ExcelDataListProvider;
import mobile.lib.kalapilibrary.Interface.OnGetResult;
import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.R;

public class ExcelDataNetworkCallAsyncTask extends AsyncTask<Object,Integer,Object> {

    Context context;
    ProgressDialog progressDialog;
    OnGetResult onGetResult;
    String excelShareID, excelSheetName;

    public ExcelDataNetworkCallAsyncTask(Context _context, String excelShareID, String excelSheetName, OnGetResult _onGetResult) {
        context = _context;
        onGetResult = _onGetResult;
        this.excelShareID = excelShareID;
        this.excelSheetName = excelSheetName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(context.getString(R.string.strLoading));
        progressDialog.show();

    }

    @Override
    protected Object doInBackground(Object[] objects) {

        // This runs off the UI thread; the context must still be valid for the string lookup.
        ExcelDataListProvider excelDataListProvider = new ExcelDataListProvider(context.getString(R.string.strExcelBaseURL));
        return excelDataListProvider.getDataList(excelShareID, excelSheetName);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        try {
            // If success throws, the catch reports the same request as fail too.
            if (o instanceof MyAppDataBean) {
                onGetResult.success(o);
            } else {
                onGetResult.fail();
            }
        }catch (Exception ex){
            onGetResult.fail();
        }finally {
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }
}
