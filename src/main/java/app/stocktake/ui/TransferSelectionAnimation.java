/*
 * Plays TransferFragment's fade animation on its select toolbar. Both must exist before this runs.
 */
package app.stocktake.ui;

public final class TransferSelectionAnimation implements Runnable {
    public final TransferFragment owner;

    public TransferSelectionAnimation(TransferFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        owner.selectToolbar.startAnimation(owner.fadeAnimation);
    }
}
