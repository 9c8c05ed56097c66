/*
 * Checks that money formats with Latin digits, comma grouping and two decimals under an Arabic
 * default locale.
 */
package com.welvetec.customs;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.Test;

public class CustomsCalcTest {
    @Test
    public void moneyKeepsLatinDigitsAndGroupingUnderAnArabicLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            assertEquals("1,385.10", CustomsCalc.money(1385.1));
        } finally {
            // Restores the default locale for later tests.
            Locale.setDefault(saved);
        }
    }
}
