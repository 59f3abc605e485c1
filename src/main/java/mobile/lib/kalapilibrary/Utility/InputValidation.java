/*
 * A single static check; a string made only of spaces counts as not empty.
 */
package mobile.lib.kalapilibrary.Utility;

public class InputValidation {

    /**
     * True for a string that is neither null nor empty.
     */
    public static boolean isNotEmpty(String value) {
        return value != null && !value.equals("");
    }
}
