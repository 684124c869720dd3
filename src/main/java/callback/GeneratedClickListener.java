package callback;

import android.view.View;

/**
 * A click listener that a binding class installs on a view; it forwards the click with the
 * source id given at construction to the binding's ClickCallback.
 */
public final class GeneratedClickListener implements View.OnClickListener {

    public final ClickCallback mListener;

    public final int mSourceId;

    public GeneratedClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
