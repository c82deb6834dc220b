package com.google.android.gms.vision.barcode;

/**
 * Stand-in for Play Services Vision's Barcode: the decoded value of one code.
 */
public class Barcode {

    public static final int QR_CODE = 256;

    public int format;
    public String rawValue;
    public String displayValue;
}
