/*
 * Stores the switch state under the "socketActive" key in the settings' shared preferences each
 * time it changes.
 */
package app.stocktake.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class SocketToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment owner;

    public SocketToggleListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        SettingsFragment f = owner;
        SharedPreferences.Editor editor = f.settings.editor;
        editor.putBoolean("socketActive", checked);
        // commit writes at once on the calling thread, so the value is on disk before the handler
        // returns.
        editor.commit();
    }
}
