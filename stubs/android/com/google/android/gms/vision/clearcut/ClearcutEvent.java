/*
 * Plain stand-in for the vision clearcut log event of Google Play services (an internal protocol
 * buffer message, not served): a name and its fields as text.
 */
package com.google.android.gms.vision.clearcut;

public class ClearcutEvent {

    public final String name;
    public final String payload;

    public ClearcutEvent(String name, String payload) {
        this.name = name;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return name + "{" + payload + "}";
    }
}
