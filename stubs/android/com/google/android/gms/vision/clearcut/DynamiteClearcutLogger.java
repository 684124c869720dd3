/*
 * Plain stand-in for play-services-vision's DynamiteClearcutLogger (Google Play services, not
 * served): it only holds the VisionClearcutLogger that ClearcutTask hands its events to.
 */
package com.google.android.gms.vision.clearcut;

import android.content.Context;

public class DynamiteClearcutLogger {

    private final VisionClearcutLogger logger;

    public DynamiteClearcutLogger(Context context) {
        this.logger = new VisionClearcutLogger(context);
    }

    /** Accessor of the wrapped logger. */
    public static VisionClearcutLogger zza(DynamiteClearcutLogger dynamiteClearcutLogger) {
        return dynamiteClearcutLogger.logger;
    }
}
