/*
 * Forwards every ConnStatus value delivered to onChanged straight to the indicator given at
 * construction, so the indicator shows the latest emitted status.
 */
package app.observers;

import androidx.lifecycle.Observer;

import ir.lanrizo.stocktakenovin.customViews.ConnStatusIndicator;

import utils.ConnStatus;

/**
 * Shows each connection status that ConnStatusVM emits on a ConnStatusIndicator.
 */
public final class ConnStatusObserver implements Observer<ConnStatus> {
    public final int type;
    public final ConnStatusIndicator indicator;

    public ConnStatusObserver(int type, ConnStatusIndicator indicator) {
        this.type = type;
        this.indicator = indicator;
    }

    @Override
    public void onChanged(ConnStatus connStatus) {
        indicator.setConnStatus(connStatus);
    }
}
