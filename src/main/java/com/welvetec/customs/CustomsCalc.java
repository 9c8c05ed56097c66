/*
 * Computes import charges on a value already converted to Egyptian pounds, with one fixed-rate
 * method per device category and one that takes caller-supplied percentages. Each method fills a
 * fresh Result, and any field it does not set stays 0.0. grandTotal is always the value plus
 * totalFees.
 */
package com.welvetec.customs;

import java.util.Locale;

/**
 * محرك حساب الرسوم — كل المبالغ بالجنيه المصري.
 */
public class CustomsCalc {

    public static final double PASSENGER_EXEMPTION_EGP = 15000.0;

    public static class Result {
        public double importDuty, devFee, ntra, commercial, vat, totalFees, grandTotal;
    }

    /** هاتف محمول */
    public static Result phone(double egpValue) {
        Result r = new Result();
        // Charges compound here: devFee is taken on value plus duty, and VAT on value plus every
        // other charge. For 1000: duty 100, devFee 55, ntra 50, commercial 10, VAT 1215 × 0.14 =
        // 170.1, fees 385.1, grand total 1385.1.
        r.importDuty = egpValue * 0.10;
        r.devFee = (egpValue + r.importDuty) * 0.05;
        r.ntra = egpValue * 0.05;
        r.commercial = egpValue * 0.01;
        r.vat = (egpValue + r.importDuty + r.devFee + r.ntra + r.commercial) * 0.14;
        r.totalFees = r.importDuty + r.devFee + r.ntra + r.commercial + r.vat;
        r.grandTotal = egpValue + r.totalFees;
        return r;
    }

    public static Result laptop(double egpValue) {
        Result r = new Result();
        r.vat = egpValue * 0.14;
        r.totalFees = r.vat;
        r.grandTotal = egpValue + r.totalFees;
        return r;
    }

    public static Result smartwatch(double egpValue) {
        Result r = new Result();
        r.importDuty = egpValue * 0.30;
        r.vat = (egpValue + r.importDuty) * 0.14;
        r.totalFees = r.importDuty + r.vat;
        r.grandTotal = egpValue + r.totalFees;
        return r;
    }

    public static Result custom(double egpValue, double importPct, double devPct, double otherPct, double vatPct) {
        Result r = new Result();
        // Percentages are whole numbers, so importPct 10 means 10%, not 1000%.
        r.importDuty = egpValue * importPct / 100.0;
        r.devFee = (egpValue + r.importDuty) * devPct / 100.0;
        r.commercial = egpValue * otherPct / 100.0;
        r.vat = (egpValue + r.importDuty + r.devFee + r.commercial) * vatPct / 100.0;
        r.totalFees = r.importDuty + r.devFee + r.commercial + r.vat;
        r.grandTotal = egpValue + r.totalFees;
        return r;
    }

    public static String money(double v) {
        // Locale.US fixes comma grouping and a period decimal whatever the device locale, e.g.
        // 1385.1 becomes "1,385.10".
        return String.format(Locale.US, "%,.2f", v);
    }
}
