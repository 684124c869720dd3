/*
 * Focus-change listener that ignores every focus change; its constructor and callback both do
 * nothing.
 */
package app.stocktake.ui;

import android.view.View;

public final class NoOpFocusListener implements View.OnFocusChangeListener {

    public NoOpFocusListener() {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
