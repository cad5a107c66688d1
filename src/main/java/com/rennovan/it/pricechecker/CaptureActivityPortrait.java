package com.rennovan.it.pricechecker;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Capture Activity used by the barcode scanner.
 */
public class CaptureActivityPortrait extends CaptureActivity {
}
