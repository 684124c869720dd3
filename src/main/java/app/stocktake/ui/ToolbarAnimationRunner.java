/*
 * Plays the fragment's fade animation on its selection toolbar. The toolbar must already be found
 * when this runs.
 */
package app.stocktake.ui;

public final class ToolbarAnimationRunner implements Runnable {
    public final ProductCountingFragment owner;

    public ToolbarAnimationRunner(ProductCountingFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        ProductCountingFragment fragment = owner;
        fragment.selectionToolbar.startAnimation(fragment.fadeAnimation);
    }
}
