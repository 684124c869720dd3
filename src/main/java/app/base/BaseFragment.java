/*
 * Each screen built on this base asks for an options menu when it is constructed, keeps the
 * inflater and container from onCreateView, and then builds its view through inflateWithAppBar. A
 * subclass must call super.onCreateView before inflateWithAppBar, because inflateWithAppBar reads
 * those stored fields.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens: inflates the screen's layout (as a data binding when asked), and makes the
 * layout's toolbar the activity's action bar.
 */
public class BaseFragment extends Fragment {

    public LayoutInflater inflater;
    public ViewGroup container;
    /**
     * Stays null unless inflateWithAppBar has run with bind set to true.
     */
    public ViewDataBinding binding;

    public BaseFragment() {
        // Any override of setup runs here, before the subclass's own field initialisers.
        setup();
    }

    public void setup() {
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        return null;
    }

    public View inflateWithAppBar(int layoutId, int toolbarId, boolean bind) {
        View root;
        if (bind) {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
            root = binding.getRoot();
        } else {
            root = inflater.inflate(layoutId, container, false);
        }
        // The host must be an AppCompatActivity, because the next line casts to it.
        Toolbar toolbar = root.findViewById(toolbarId);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        return root;
    }
}
