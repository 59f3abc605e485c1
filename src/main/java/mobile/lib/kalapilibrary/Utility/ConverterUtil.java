/*
 * Stateless helper with one static conversion: at density 2.0, 10 dp becomes 20 px, and at density
 * 1.5, 3 dp becomes 4.5, rounded to 5.
 */
package mobile.lib.kalapilibrary.Utility;

import android.content.Context;

public class ConverterUtil {

    /**
     * Converts dp to pixels with the display's density, rounded to the nearest pixel.
     */
    public static int convertDpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
