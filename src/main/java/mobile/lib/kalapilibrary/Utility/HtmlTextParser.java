package mobile.lib.kalapilibrary.Utility;

import android.os.Build;
import android.text.Html;

/**
 * <h3>Library Details </h3>
 * <p>HtmlTextParser is used to convert html content into readable plain text</p>
 */

public class HtmlTextParser {
    /**
     * Null input gives an empty string. The Spanned result becomes plain text through string
     * concatenation.
     */
    public static String getReadableText(String text) {
        String retVal = "";

        if(text!= null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                retVal += Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
            } else {
                retVal += Html.fromHtml(text);
            }
        }

        return retVal;
    }
}
