/*
 * Click listener whose onClick returns without doing anything for every kind value.
 */
package app.invoice.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {

                break;
            }
            default:

        }
    }
}
