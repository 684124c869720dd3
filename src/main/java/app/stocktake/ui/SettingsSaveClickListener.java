/*
 * Handles clicks on the settings screen in two modes. Mode 0 goes back by showing a new
 * MainFragment through the hosting activity. Any other mode checks the address input and saves it
 * as the base address.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import app.config.ApiConfig;
import app.listener.FragmentDisplayer;

public final class SettingsSaveClickListener implements View.OnClickListener {

    public final int mode;
    public final SettingsFragment owner;

    @Override
    public void onClick(View view) {
        SettingsFragment f = owner;
        switch (mode){
            case 0:
                ((FragmentDisplayer)f.getActivity()).display(new MainFragment(), false);
                break;
            default:
                // The old error is cleared first, so a now-valid entry no longer shows it.
                f.ipLayout.setError(null);
                String text = f.ipInput.getText().toString();
                // An IP with port or a host name with port is accepted. On mismatch nothing is saved.
                if (!ApiConfig.IP_PATTERN.matcher(text).matches() && !ApiConfig.IP_PORT_PATTERN.matcher(text).matches())
                    f.ipLayout.setError("آی پی را با فرمت صحیح وارد نمایید");
                else {
                    f.settings.setBaseAddress(f.ipInput.getText().toString());
                    Toast.makeText(f.getContext(),
                            "تنظیمات ذخیره گردید", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public SettingsSaveClickListener(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }
}
