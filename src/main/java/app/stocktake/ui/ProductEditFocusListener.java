/*
 * Focus-change listener whose callback has an empty body, so attaching it leaves focus behaviour
 * unchanged.
 */
package app.stocktake.ui;

import android.view.View;

public final class ProductEditFocusListener implements View.OnFocusChangeListener{

    @Override
    public final void onFocusChange(View view, boolean hasFocus){
        // Focus changes are ignored
    }
}
