/*
 * Applies fonts loaded from the app's assets to Android views. Every setFont overload resolves a
 * font name through getTypeFace, which reads the file from the assets "fonts/" folder once and
 * then serves it from a static cache. A view is changed only when a Typeface came back. The
 * varargs overloads sort mixed views by type and hand each one to the matching single-view
 * overload, while the Toolbar overload walks its children instead. Overloads without a font name
 * ask getFontName for one.
 */
package mobile.lib.kalapilibrary.Utility;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TypefaceUtil {

    /**
     * Maps a font name to its loaded Typeface. It is static, so every call in the process shares
     * it, and entries are never removed, so each name that loads once stays cached.
     */
    private static Map<String, Typeface> map = new HashMap<>();

    /**
     * When getTypeFace returns null (no usable name, or the asset failed to load), the view keeps
     * its current typeface.
     */
    public static void setFont(EditText editText, String fontname) {
        Typeface tf = TypefaceUtil.getTypeFace(editText.getContext(), fontname);
        if (tf != null) {
            editText.setTypeface(tf);
        }
    }

    /**
     * Only direct children that are TextViews get the font, so a title TextView nested inside
     * another child container is not reached. Children added to the toolbar after this call keep
     * their old font.
     */
    public static void setFont(Toolbar toolbar, String fontname) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                setFont(tv, fontname);
            }
        }
    }

    /**
     * EditText, Button and RadioButton also fit this overload. Java picks the overload from the
     * declared type, so a Button held in a TextView variable comes here rather than to the Button
     * overload.
     */
    public static void setFont(TextView textView, String fontname) {
        Typeface tf = TypefaceUtil.getTypeFace(textView.getContext(), fontname);
        if (tf != null) {
            textView.setTypeface(tf);
        }
    }

    public static void setFont(TextInputLayout textInputLayout, String fontname) {
        Typeface tf = TypefaceUtil.getTypeFace(textInputLayout.getContext(), fontname);
        if (tf != null) {
            textInputLayout.setTypeface(tf);
        }
    }

    public static void setFont(Button textView, String fontname) {
        Typeface tf = TypefaceUtil.getTypeFace(textView.getContext(), fontname);
        if (tf != null) {
            textView.setTypeface(tf);
        }
    }

    public static void setFont(RadioButton textView, String fontname) {
        Typeface tf = TypefaceUtil.getTypeFace(textView.getContext(), fontname);
        if (tf != null) {
            textView.setTypeface(tf);
        }
    }

    public static String getFontName(Context context) {
        return "";
    }

    public static void setFont(EditText editText) {
        Typeface tf = TypefaceUtil.getTypeFace(editText.getContext(), getFontName(editText.getContext()));
        if (tf != null) {
            editText.setTypeface(tf);
        }
    }

    public static void setFont(TextView textView) {
        Typeface tf = TypefaceUtil.getTypeFace(textView.getContext(), getFontName(textView.getContext()));
        if (tf != null) {
            textView.setTypeface(tf);
        }
    }

    public static void setFont(TextInputLayout textInputLayout) {
        Typeface tf = TypefaceUtil.getTypeFace(textInputLayout.getContext(), getFontName(textInputLayout.getContext()));
        if (tf != null) {
            textInputLayout.setTypeface(tf);
        }
    }

    public static void setFont(RadioButton textView) {
        Typeface tf = TypefaceUtil.getTypeFace(textView.getContext(), getFontName(textView.getContext()));
        if (tf != null) {
            textView.setTypeface(tf);
        }
    }

    public static void setFont(Spinner spinner) {
        TypefaceUtil.getTypeFace(spinner.getContext(), getFontName(spinner.getContext()));
    }

    public static void setFont(Spinner spinner, String fontname) {
        TypefaceUtil.getTypeFace(spinner.getContext(), fontname);
    }

    public static void setFont(Button textView) {
        Typeface tf = TypefaceUtil.getTypeFace(textView.getContext(), getFontName(textView.getContext()));
        if (tf != null) {
            textView.setTypeface(tf);
        }
    }

    /**
     * Only the collapsed title typeface is set; the expanded title keeps its current one.
     */
    public static void setFont(CollapsingToolbarLayout collapsingToolbarLayout, String fontname) {
        Typeface tf = TypefaceUtil.getTypeFace(collapsingToolbarLayout.getContext(), fontname);
        if (tf != null) {
            collapsingToolbarLayout.setCollapsedTitleTypeface(tf);
        }
    }

    /**
     * The order of checks matters: EditText, Button and RadioButton extend TextView, so they match
     * the first branch and go through the TextView overload. Views of other types, and null
     * entries, are skipped silently.
     */
    public static void setFont(View... viewList) {
        for (int i = 0; i < viewList.length; i++) {
            View view = viewList[i];
            if (view instanceof TextView) {
                setFont((TextView) view);
            } else if (view instanceof EditText) {
                setFont((EditText) view);
            } else if (view instanceof Button) {
                setFont((Button) view);
            } else if (view instanceof TextInputLayout) {
                setFont((TextInputLayout) view);
            } else if (view instanceof RadioButton) {
                setFont((RadioButton) view);
            } else if (view instanceof Spinner) {
                setFont((Spinner) view);
            }
        }
    }

    /**
     * Same dispatch as the varargs overload above, but every view gets the one font name passed
     * in.
     */
    public static void setFont(String fontname, View... viewList) {
        for (int i = 0; i < viewList.length; i++) {
            View view = viewList[i];
            if (view instanceof TextView) {
                setFont((TextView) view, fontname);
            } else if (view instanceof EditText) {
                setFont((EditText) view, fontname);
            } else if (view instanceof Button) {
                setFont((Button) view, fontname);
            } else if (view instanceof TextInputLayout) {
                setFont((TextInputLayout) view, fontname);
            } else if (view instanceof RadioButton) {
                setFont((RadioButton) view, fontname);
            } else if (view instanceof Spinner) {
                setFont((Spinner) view, fontname);
            }
        }
    }

    /**
     * Returns null for a null or empty name, or when loading throws, and callers read null as
     * "leave the view alone". For the name "Roboto.ttf" the asset path is "fonts/Roboto.ttf", and
     * a second request for that name returns the cached instance without reading assets.
     */
    private static Typeface getTypeFace(Context context, String face) {
        try {
            if (face != null && !face.equals("")) {
                Typeface tf = map.get(face);
                if (tf == null) {
                    // createFromAsset throws when the file is missing or unreadable. The catch
                    // below swallows that, nothing is cached, and the next call with the same name
                    // tries the asset again.
                    tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + face);
                    map.put(face, tf);
                }
                return tf;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
