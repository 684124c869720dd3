/*
 * Stand-in for the code-scanner library (com.budiyev.android:code-scanner), which no registry
 * serves: the callback that receives each decoded code.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    /** Called on the decoder's worker thread. */
    void onDecoded(Result result);
}
