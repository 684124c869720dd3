/*
 * Callback for showing a Fragment, optionally adding it to the back stack.
 */
package app.listener;

import androidx.fragment.app.Fragment;

public interface FragmentDisplayer {
    void display (Fragment fragment, boolean addToBackstack, String... stackName);
}
