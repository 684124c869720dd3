/*
 * Starts the owner's fadeAnimation on its selection toolbar each time it is run.
 */
package app.stocktake.ui;

public final class OtcInvoiceSelectionAnimation implements Runnable {
    public final OtcInvoiceFragment owner;

    public OtcInvoiceSelectionAnimation(OtcInvoiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.selectionToolbar.startAnimation(owner.fadeAnimation);
    }
}
