package app.listener;

import com.google.zxing.BarcodeFormat;

/**
 * Callback receiving a result string and its ZXing barcode format.
 */
public interface ResultListener {
    void onResult(String result, BarcodeFormat barcodeFormat);
}
