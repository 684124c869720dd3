/*
 * Holds one Volley request queue, built from the Context given to the constructor, and a static
 * slot for a shared instance.
 */
package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** One Volley queue for the application. */
public final class RequestSingleton {

    public static RequestSingleton instance;
    public final RequestQueue requestQueue;

    public RequestSingleton(Context context) {
        this.requestQueue = Volley.newRequestQueue(context);
    }
}
