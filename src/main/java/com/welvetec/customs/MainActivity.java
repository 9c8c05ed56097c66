/*
 * Builds a one-screen calculator entirely in code. A spinner picks a category, the user enters a
 * value and an exchange rate, and the button calls run(). run() converts the value to pounds,
 * calls the matching CustomsCalc method and writes an itemised breakdown into the result view. The
 * spinner position is the only link between the category list and the calculation, so CATS order
 * must match the switch in run() and the index-3 checks. The custom-percentage panel is shown, and
 * its fields are read, only for the last category.
 */
package com.welvetec.customs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {
    /**
     * Order matters: index 0 is phone, 1 laptop, 2 smartwatch and 3 custom, matching run() and the
     * selection listener.
     */
    private static final String[] CATS = {"هاتف محمول", "لابتوب أو تابلت", "ساعة ذكية", "فئة مخصصة (نسب يدوية)"};

    private Spinner cat;
    private EditText value, rate, impPct, devPct, otherPct, vatPct;
    private TextView result;
    private LinearLayout customPanel;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Forces right-to-left layout for the Arabic labels regardless of the device locale.
        getWindow().getDecorView().setLayoutDirection(android.view.View.LAYOUT_DIRECTION_RTL);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(18), dp(18), dp(18), dp(18));
        root.setBackgroundColor(BG);

        root.addView(tv("جمارك مصر", 26, ACCENT, Typeface.BOLD));
        root.addView(tv("تقدير رسوم الوارد على الأجهزة والبضائع — أرقام 2026", 14, DIM, Typeface.NORMAL));

        cat = new Spinner(this);
        ArrayAdapter<String> ad = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, CATS);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cat.setAdapter(ad);
        root.addView(cat);

        // Has no default, so an empty field is stopped by run() instead of being computed as zero.
        value = edit("قيمة الجهاز أو البضاعة", null);
        root.addView(value);

        // Defaults to 1, so a value already in pounds passes through unchanged.
        rate = edit("سعر الصرف للجنيه (اترك 1 لو القيمة بالجنيه)", "1");
        root.addView(rate);

        customPanel = new LinearLayout(this);
        customPanel.setOrientation(LinearLayout.VERTICAL);
        impPct = edit("ضريبة الوارد %", "0");
        devPct = edit("رسم التنمية % (على القيمة + الوارد)", "0");
        otherPct = edit("رسوم أخرى % (على القيمة)", "0");
        vatPct = edit("ضريبة القيمة المضافة %", "14");
        customPanel.addView(impPct);
        customPanel.addView(devPct);
        customPanel.addView(otherPct);
        customPanel.addView(vatPct);
        // Starts hidden; the spinner listener reveals it only for the custom category.
        customPanel.setVisibility(android.view.View.GONE);
        root.addView(customPanel);

        cat.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> p, android.view.View v, int i, long id) {
                // Index 3 is the custom category; any other choice hides its percentage fields.
                customPanel.setVisibility(i == 3 ? android.view.View.VISIBLE : android.view.View.GONE);
                // Selecting the custom category resets all four percentages to 10, 5, 0 and 14,
                // overwriting any earlier edits.
                if (i == 3) { impPct.setText("10"); devPct.setText("5"); otherPct.setText("0"); vatPct.setText("14"); }
            }
            @Override
            public void onNothingSelected(android.widget.AdapterView<?> p) {}
        });

        Button go = new Button(this);
        go.setText("احسب الرسوم");
        go.setTextSize(18);
        go.setTextColor(Color.WHITE);
        go.setBackgroundColor(0xFF2E7D32);
        root.addView(go);

        result = tv("", 16, TXT, Typeface.NORMAL);
        result.setBackgroundColor(CARD);
        result.setPadding(dp(14), dp(14), dp(14), dp(14));
        root.addView(result);

        root.addView(tv("تنبيه: هذه تقديرات استرشادية. الرقم المُلزم للهواتف يظهر في تطبيق «تليفوني» الرسمي بعد إدخال IMEI. حد الإعفاء الشخصي للمسافر 15,000 ج للبضائع (الهواتف خارج الإعفاء منذ 21 يناير 2026).", 12, DIM, Typeface.NORMAL));

        ScrollView sv = new ScrollView(this);
        sv.addView(root);
        setContentView(sv);

        // The listener only calls run(), which reads every field at click time, so the view setup
        // order above does not affect the values used.
        go.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) { run(); }
        });
    }

    /**
     * Validation runs in order: an empty value, an unparseable value, then a negative value each
     * show a toast and stop before anything is computed, while zero is accepted. The value times
     * the rate gives pounds, e.g. 50 at rate 48 gives 2400.
     */
    private void run() {
        String s = value.getText().toString().trim();
        if (s.isEmpty()) { Toast.makeText(this, "أدخل القيمة", Toast.LENGTH_SHORT).show(); return; }
        double v;
        try { v = Double.parseDouble(s); } catch (Exception e) { Toast.makeText(this, "أدخل رقمًا صحيحًا", Toast.LENGTH_SHORT).show(); return; }
        if (v < 0) { Toast.makeText(this, "القيمة لا تقبل السالب", Toast.LENGTH_SHORT).show(); return; }
        // An empty or invalid rate falls back to 1, so the value is treated as pounds.
        double egpValue = v * num(rate, 1.0);

        int i = cat.getSelectedItemPosition();
        CustomsCalc.Result res;
        switch (i) {
            case 1: res = CustomsCalc.laptop(egpValue); break;
            case 2: res = CustomsCalc.smartwatch(egpValue); break;
            // Unreadable percentage fields fall back to 0, except VAT, which falls back to 14.
            case 3: res = CustomsCalc.custom(egpValue, num(impPct, 0), num(devPct, 0), num(otherPct, 0), num(vatPct, 14)); break;
            // Covers index 0 (phone) and any other position.
            default: res = CustomsCalc.phone(egpValue); break;
        }

        StringBuilder sb = new StringBuilder();
        // Components at or below 0.004 are skipped, so charges a category never sets, such as the
        // laptop's import duty, do not print as zero lines.
        if (res.importDuty > 0.004) sb.append("ضريبة الوارد: ").append(CustomsCalc.money(res.importDuty)).append(" ج\n");
        if (res.devFee > 0.004) sb.append("رسم التنمية: ").append(CustomsCalc.money(res.devFee)).append(" ج\n");
        if (res.ntra > 0.004) sb.append("مقابل خدمات NTRA: ").append(CustomsCalc.money(res.ntra)).append(" ج\n");
        if (res.commercial > 0.004) sb.append("أرباح تجارية وصناعية: ").append(CustomsCalc.money(res.commercial)).append(" ج\n");
        if (res.vat > 0.004) sb.append("ضريبة القيمة المضافة: ").append(CustomsCalc.money(res.vat)).append(" ج\n");
        sb.append("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n");
        sb.append("إجمالي الرسوم: ").append(CustomsCalc.money(res.totalFees)).append(" ج");
        // The share of fees in the value is guarded against a zero value, which validation allows;
        // for a 1000-pound phone it shows 38.5%.
        if (egpValue > 0) sb.append("  (").append(String.format(java.util.Locale.US, "%.1f", res.totalFees / egpValue * 100)).append("%)");
        sb.append("\nالتكلفة النهائية: ").append(CustomsCalc.money(res.grandTotal)).append(" ج");
        // The exemption note appears for non-phone categories when this single item's pound value
        // is at most PASSENGER_EXEMPTION_EGP.
        if (i != 0 && egpValue <= CustomsCalc.PASSENGER_EXEMPTION_EGP) {
            sb.append("\n\nملحوظة: قد تقع ضمن حد الإعفاء الشخصي (15,000 ج) إذا كان إجمالي ما معك دون الحد.");
        }
        // Phones get their own note in place of the exemption note.
        if (i == 0) {
            sb.append("\n\nللهاتف: التشغيل مؤقت 90 يومًا، ثم يتوقف الجهاز على الشبكات المصرية ما لم \u064a\u064f\u0633\u062f\u064e\u0651\u062f عبر تطبيق «تليفوني».");
        }
        result.setText(sb.toString());
    }

    /**
     * Returns def for empty or unparseable text, so a bad optional field never stops the
     * calculation.
     */
    private double num(EditText e, double def) {
        String s = e.getText().toString().trim();
        if (s.isEmpty()) return def;
        try { return Double.parseDouble(s); } catch (Exception ex) { return def; }
    }

    private TextView tv(String t, float sz, int color, int style) {
        TextView x = new TextView(this);
        x.setText(t);
        x.setTextSize(sz);
        x.setTextColor(color);
        // Only a non-normal style sets the typeface; passing null keeps the default family with
        // that style applied.
        if (style != Typeface.NORMAL) x.setTypeface(null, style);
        x.setPadding(0, dp(6), 0, dp(6));
        return x;
    }

    private EditText edit(String hint, String def) {
        EditText e = new EditText(this);
        e.setHint(hint);
        e.setHintTextColor(DIM);
        e.setTextColor(TXT);
        if (def != null) e.setText(def);
        // Uses a decimal numeric keyboard without the signed flag, so typing a minus sign is
        // normally blocked; run() still rejects negatives.
        e.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        e.setPadding(dp(12), 0, dp(12), 0);
        return e;
    }

    /**
     * Converts dp to pixels by screen density and truncates, e.g. at density 2.75, dp(18) is 49.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * Dark green theme colours as opaque ARGB values, shared by the view helpers.
     */
    private static final int BG = 0xFF10261A;
    private static final int CARD = 0xFF1B3A2A;
    private static final int TXT = 0xFFECEFF1;
    private static final int ACCENT = 0xFF81C784;
    private static final int DIM = 0xFFA5C4AD;
}
