package app.stocktake.ui;

/**
 * Deferred action that starts the owner's fade animation on its selection toolbar when run.
 */
public final class OtcInvoiceSelectionAnimation implements Runnable {
    public final OtcInvoiceFragment owner;

    public OtcInvoiceSelectionAnimation(OtcInvoiceFragment otcInvoiceFragment) {
        this.owner = otcInvoiceFragment;
    }

    @Override
    public final void run() {
        OtcInvoiceFragment otcInvoiceFragment = this.owner;
        otcInvoiceFragment.selectionToolbar.startAnimation(otcInvoiceFragment.fadeAnimation);
    }
}
