/*
 * Drives MainActivity under Robolectric through the MainActivityRun helpers, picking a category,
 * typing fields found by hint and tapping calculate, then checks the Arabic result text. Each test
 * gets a new activity from start. Most checks match substrings, so line order is checked only
 * where startsWith is used.
 */
package com.welvetec.customs;

import static com.welvetec.customs.MainActivityRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String EXEMPT = "ملحوظة: قد تقع ضمن حد الإعفاء", PHONE_NOTE = "للهاتف:";
    private Activity a;

    @Before
    public void start() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String calc(int category, String value) {
        select(a, category);
        type(a, VALUE, value);
        return tap(a);
    }

    private static void assertLines(String result, String... lines) {
        for (String line : lines) assertTrue(result, result.contains(line));
    }

    @Test
    public void phoneGivesTheFullBreakdownAndItsNote() {
        assertEquals(34, a.getApplicationInfo().targetSdkVersion);
        // For 1000 the expected charges sum to 385.10, which is 38.5% of the value; VAT 170.10 is
        // 14% of 1,215, the value plus the four charges above it.
        String r = calc(0, "1000");
        assertLines(r, "ضريبة الوارد: 100.00 ج\n", "رسم التنمية: 55.00 ج\n", "مقابل خدمات NTRA: 50.00 ج\n",
                "أرباح تجارية وصناعية: 10.00 ج\n", "ضريبة القيمة المضافة: 170.10 ج\n",
                "إجمالي الرسوم: 385.10 ج  (38.5%)\n", "التكلفة النهائية: 1,385.10 ج", PHONE_NOTE);
        assertFalse(r.contains(EXEMPT));
    }

    @Test
    public void laptopShowsOnlyVatAndTheExemptionAtTheLimit() {
        String r = calc(1, "15000");
        // VAT 2,100 is 14% of 15,000 and must be the first line, directly before the divider.
        assertTrue(r, r.startsWith("ضريبة القيمة المضافة: 2,100.00 ج\n\u2500"));
        assertLines(r, "التكلفة النهائية: 17,100.00 ج", EXEMPT);
        assertFalse(r.contains(PHONE_NOTE));
    }

    @Test
    public void smartwatchTaxesValuePlusDutyAndAboveTheLimitHasNoExemption() {
        String r = calc(2, "20000");
        // Duty 6,000 is 30% of 20,000; VAT 3,640 is 14% of 26,000, the value plus duty.
        assertLines(r, "ضريبة الوارد: 6,000.00 ج\n", "ضريبة القيمة المضافة: 3,640.00 ج\n", "التكلفة النهائية: 29,640.00 ج");
        assertFalse(r.contains(EXEMPT));
    }

    @Test
    public void customCategoryShowsItsPanelAndUsesTypedPercentages() {
        select(a, 3);
        View panel = (View) field(a, IMPORT).getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("10 5 0 14", field(a, IMPORT).getText() + " " + field(a, DEV).getText() + " "
                + field(a, OTHER).getText() + " " + field(a, VAT).getText());
        select(a, 0);
        assertEquals(View.GONE, panel.getVisibility());

        select(a, 3);
        type(a, VALUE, "1000");
        type(a, IMPORT, "20");
        type(a, OTHER, "1");
        type(a, VAT, "10");
        // VAT 127 is 10% of 1,270, the value plus duty, development fee and 10; the total sums the
        // four lines.
        assertLines(tap(a), "ضريبة الوارد: 200.00 ج\n", "رسم التنمية: 60.00 ج\n",
                "أرباح تجارية وصناعية: 10.00 ج\n", "ضريبة القيمة المضافة: 127.00 ج\n", "إجمالي الرسوم: 397.00 ج");
        type(a, IMPORT, "abc");
        type(a, VAT, "abc");
        String r = tap(a);
        // With unparsable percentages the duty line is absent, and VAT is expected at 14% again,
        // since 148.40 is 14% of 1,060.
        assertFalse(r, r.contains("ضريبة الوارد"));
        assertLines(r, "رسم التنمية: 50.00 ج\n", "ضريبة القيمة المضافة: 148.40 ج\n", "إجمالي الرسوم: 208.40 ج");
    }

    @Test
    public void exchangeRateConvertsToPoundsAndAnEmptyRateIsOne() {
        type(a, RATE, "48");
        // 50 at rate 48 is 2,400 pounds; VAT 336 is 14% of that, giving 2,736.
        assertLines(calc(1, "50"), "ضريبة القيمة المضافة: 336.00 ج\n", "التكلفة النهائية: 2,736.00 ج");
        type(a, RATE, "");
        // A cleared rate counts as 1: 50 plus 14% VAT is 57.
        assertLines(tap(a), "التكلفة النهائية: 57.00 ج");
    }

    @Test
    public void invalidValuesShowTheirToastAndKeepTheResult() {
        String before = calc(0, "1000");
        String[][] cases = {{"", "أدخل القيمة"}, {"abc", "أدخل رقمًا صحيحًا"}, {"-5", "القيمة لا تقبل السالب"}};
        for (String[] c : cases) {
            type(a, VALUE, c[0]);
            // Each invalid value leaves the previous result text unchanged while its toast
            // explains the rejection.
            assertEquals(before, tap(a));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        String zero = calc(0, "0");
        assertLines(zero, "إجمالي الرسوم: 0.00 ج\n");
        // A zero value shows no percentage of the value.
        assertFalse(zero.contains("%"));
    }
}
