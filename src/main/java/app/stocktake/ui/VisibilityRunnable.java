/*
 * Changes a progress bar on ProductRegistrationFragment and is meant to be posted to the UI
 * thread. Actions 0, 1 and 2 all hide the main progress bar, and any other value shows the code
 * progress bar.
 */
package app.stocktake.ui;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final ProductRegistrationFragment owner;
    public final int visibilityAction;

    public VisibilityRunnable(ProductRegistrationFragment owner, int visibilityAction) {
        this.visibilityAction = visibilityAction;
        this.owner = owner;
    }

    @Override
    public void run() {
        ProductRegistrationFragment self = owner;
        switch (visibilityAction) {
            case 0:
                self.progressBar.setVisibility(View.GONE);
                break;
            case 1:
                self.progressBar.setVisibility(View.GONE);
                break;
            case 2:
                self.progressBar.setVisibility(View.GONE);
                break;
            default:
                // For example, RegistrationLookupCallback posts 0 after units load and 2 after a
                // brand reply, and both hide progressBar.
                self.codeProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }
}
