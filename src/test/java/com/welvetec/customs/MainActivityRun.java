/*
 * The app's start. Robolectric stands in for the phone: this runs MainActivity in it and does the
 * user's part, as in mvn -q test -Dtest=MainActivityRun -Dcategory=0 -Dvalue=1000. It picks the
 * category on the spinner, types each given field, taps the button, then prints the result and the
 * latest toast. Its finders look views up as a user does, by hint, label or place, for the tests too.
 */
package com.welvetec.customs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityRun {
    static final String VALUE = "قيمة الجهاز", RATE = "سعر الصرف", IMPORT = "ضريبة الوارد", DEV = "رسم التنمية",
            OTHER = "رسوم أخرى", VAT = "ضريبة القيمة المضافة", GO = "احسب الرسوم";

    @Test
    public void run() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        int category = Integer.parseInt(System.getProperty("category", "0"));
        select(a, category);
        type(a, VALUE, System.getProperty("value"));
        type(a, RATE, System.getProperty("rate"));
        if (category == 3) {
            type(a, IMPORT, System.getProperty("import"));
            type(a, DEV, System.getProperty("dev"));
            type(a, OTHER, System.getProperty("other"));
            type(a, VAT, System.getProperty("vat"));
        }
        System.out.println(tap(a));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Chooses a category on the spinner and lets the app's listener react. */
    static void select(Activity a, int position) {
        find(a.getWindow().getDecorView(), Spinner.class, null).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditText field(Activity a, String hint) {
        return find(a.getWindow().getDecorView(), EditText.class, hint);
    }

    static void type(Activity a, String hint, String text) {
        if (text != null) field(a, hint).setText(text);
    }

    /** Taps the button and returns the text of the result view, the one just below it. */
    static String tap(Activity a) {
        Button go = find(a.getWindow().getDecorView(), Button.class, GO);
        go.performClick();
        ViewGroup parent = (ViewGroup) go.getParent();
        return ((TextView) parent.getChildAt(parent.indexOfChild(go) + 1)).getText().toString();
    }

    /** The first view of the type whose hint or text starts with label (any, for null), depth first. */
    static <T extends View> T find(View v, Class<T> type, String label) {
        if (type.isInstance(v) && (label == null || startsWith(((TextView) v).getHint(), label)
                || startsWith(((TextView) v).getText(), label))) return type.cast(v);
        if (v instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean startsWith(CharSequence s, String label) {
        return s != null && s.toString().startsWith(label);
    }
}
