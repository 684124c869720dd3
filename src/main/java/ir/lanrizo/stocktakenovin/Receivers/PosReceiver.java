package ir.lanrizo.stocktakenovin.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.ObservableField;

import pos.PosEvent;

/**
 * Receives the PEC P1000 terminal's result broadcasts and publishes each one as the current
 * PosEvent of a shared observable, which the screens watch while they are resumed.
 */
public class PosReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.pec.smartpos.cpsdk.RESULT";

    private static final ObservableField<PosEvent> event = new ObservableField<>();

    public static ObservableField<PosEvent> getInstance() {
        return event;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PosEvent posEvent = new PosEvent();
        posEvent.code = intent.getIntExtra("code", -1);
        posEvent.refNum = intent.getStringExtra("refNum");
        posEvent.terminalId = intent.getStringExtra("terminalId");
        posEvent.data = intent.getStringExtra("data");
        getInstance().set(posEvent);
    }
}
