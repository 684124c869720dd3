/*
 * Stand-in for the code-scanner library (com.budiyev.android:code-scanner), which no registry
 * serves, and for the camera, a device. The camera frame is an image file named by the system
 * property "codescanner.frame"; while the preview runs, a worker thread reads that file, decodes
 * it with zxing core (MultiFormatReader over the bitmap's pixels) and hands the first code found to
 * the DecodeCallback (single-scan mode: decoding stops after one result until the next
 * startPreview).
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

public final class CodeScanner {

    /** System property naming the image file that stands for the camera frame. */
    public static final String FRAME_PROPERTY = "codescanner.frame";
    private static final long FRAME_INTERVAL_MS = 200L;

    private final Object lock = new Object();
    private final Context context;
    private final CodeScannerView view;
    private DecodeCallback decodeCallback;
    private boolean previewActive;
    private Thread decoder;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        synchronized (lock) {
            decodeCallback = callback;
        }
    }

    public DecodeCallback getDecodeCallback() {
        synchronized (lock) {
            return decodeCallback;
        }
    }

    public boolean isPreviewActive() {
        synchronized (lock) {
            return previewActive;
        }
    }

    public void startPreview() {
        synchronized (lock) {
            if (previewActive)
                return;
            previewActive = true;
            decoder = new Thread(this::decodeFrames, "cs-decoder");
            decoder.setDaemon(true);
            decoder.start();
        }
    }

    public void stopPreview() {
        synchronized (lock) {
            previewActive = false;
            if (decoder != null)
                decoder.interrupt();
            decoder = null;
        }
    }

    public void releaseResources() {
        stopPreview();
    }

    private void decodeFrames() {
        while (isPreviewActive() && !Thread.currentThread().isInterrupted()) {
            Result result = decodeFrame();
            if (result != null) {
                DecodeCallback callback;
                synchronized (lock) {
                    if (!previewActive)
                        return;
                    callback = decodeCallback;
                }
                if (callback != null)
                    callback.onDecoded(result);
                return;
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Reads the current frame file and decodes it; null when there is no frame or no code. */
    private Result decodeFrame() {
        String path = System.getProperty(FRAME_PROPERTY);
        if (path == null || !new File(path).isFile())
            return null;
        // Read as bytes: decodeFile's descriptor handling is not open to the JVM's host runtime.
        Bitmap bitmap;
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null)
            return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
