package app.listener;

import com.google.zxing.BarcodeFormat;

import org.json.JSONException;

/**
 * Callback receiving a result string and its ZXing barcode format. An implementation may start a
 * request that throws JSONException; CallbackRunnable catches it.
 */
public interface ResultListener {
    void onResult(String result, BarcodeFormat barcodeFormat) throws JSONException;
}
