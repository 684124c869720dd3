package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SessionPrefs {

  public static SessionPrefs instance = null;

  public final android.content.SharedPreferences prefs;
  public final SharedPreferences.Editor editor;

  public SessionPrefs(Context ctx) {
    this.prefs = ctx.getSharedPreferences("androidhive-welcome", Context.MODE_PRIVATE);
    this.editor = prefs.edit();
  }

  public static SessionPrefs getInstance(Context ctx) {
    if (instance == null) {
      instance = new SessionPrefs(ctx);
    }
    return instance;
  }

  public String getBaseAddress() {
    return prefs.getString("baseIpAddr", "") + ":" + prefs.getString("baseIpPort", "");
  }

  /** addr:port of the test-login screen's server. */
  public String getSendRequestAddress() {
    return prefs.getString("sendRequestAddr", "203.0.113.10:8585");
  }

  public void setBaseAddress(String base) {
    String[] arr = base.split(":");

    editor.putString("baseIpAddr", arr[0]);
    // An address typed without ":port" is kept with an empty port.
    editor.putString("baseIpPort", arr.length > 1 ? arr[1] : "");
    editor.commit();
  }
}
