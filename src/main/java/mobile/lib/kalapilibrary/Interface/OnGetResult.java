/*
 * Callback that reports either success with an untyped result, or failure.
 */
package mobile.lib.kalapilibrary.Interface;

public interface OnGetResult {
    void success(Object result);

    void fail();
}
