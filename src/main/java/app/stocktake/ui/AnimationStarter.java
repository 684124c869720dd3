package app.stocktake.ui;

/**
 * Plays TransferFragment's shared fade animation on its selection toolbar.
 */
public final class AnimationStarter implements Runnable {
    public final TransferFragment owner;

    public AnimationStarter(TransferFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        TransferFragment fragment = owner;
        fragment.selectToolbar.startAnimation(fragment.fadeAnimation);
    }
}
