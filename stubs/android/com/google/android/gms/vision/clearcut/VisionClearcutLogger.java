/*
 * Plain stand-in for play-services-vision's VisionClearcutLogger (Google Play services, not
 * served). There is no clearcut service here: an event is written to the Android log.
 */
package com.google.android.gms.vision.clearcut;

import android.content.Context;
import android.util.Log;

public class VisionClearcutLogger {

    public VisionClearcutLogger(Context context) {
    }

    /** Logs one event of the given type. */
    public final void zzb(int eventCode, ClearcutEvent event) {
        Log.i("Vision", "clearcut event " + eventCode + ": " + event);
    }
}
