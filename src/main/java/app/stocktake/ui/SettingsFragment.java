/*
 * Shows and edits connection settings: a base address text field and a socket on/off switch, both
 * loaded from SessionPrefs when the view is created. The back arrow and the save button go to
 * SettingsSaveClickListener with modes 0 and 1, and switch changes go to SocketToggleListener,
 * each of which receives this fragment.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.R;

import app.util.SessionPrefs;

public final class SettingsFragment extends Fragment {

    public TextInputLayout ipLayout;
    public TextInputEditText ipInput;
    public SwitchMaterial socketSwitch;
    public SessionPrefs settings;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting,
                container, false);
        // settings is assigned before the listeners below are created, so it is already set when
        // they receive the fragment.
        settings = SessionPrefs.getInstance(getContext());

        final AppCompatImageView btnBack = v.findViewById(R.id.img_bck_inv);
        btnBack.setOnClickListener(new SettingsSaveClickListener(this, 0));

        ipLayout = v.findViewById(R.id.tilSetting_Ip);
        ipInput = v.findViewById(R.id.tbSetting_ip);
        ipInput.setText(settings.getBaseAddress());
        socketSwitch = v.findViewById(R.id.socket);
        // socketActive defaults to false when it was never stored, so the switch starts off on a
        // first run.
        socketSwitch.setChecked(settings.prefs.getBoolean("socketActive", false));
        socketSwitch.setOnCheckedChangeListener(new SocketToggleListener(this));

        final MaterialButton btnSave = v.findViewById(R.id.btnSettingSave);
        btnSave.setOnClickListener(new SettingsSaveClickListener(this, 1));
        return v;
    }

}
