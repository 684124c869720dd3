/*
 * Runnable that, when run, starts the fragment's blink animation on its selection app bar; both
 * must already be set on the fragment.
 */
package app.stocktake.ui;

public final class ProductInvoiceSelectionAnimation implements Runnable{

    public final ProductInvoiceFragment target;

    public ProductInvoiceSelectionAnimation(ProductInvoiceFragment target){
        this.target = target;
    }

    @Override
    public final void run(){
        target.selectionAppBar.startAnimation(target.blinkAnimation);
    }
}
