package signalr;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import ir.lanrizo.stocktakenovin.Services.SignalRService;

import java.util.List;

public final class CountingListObserver implements Observer<List<WorkInfo>> {

	@Override
	public final void onChanged(List<WorkInfo> t) {
		List<WorkInfo> data = (List<WorkInfo>) t;

		// Reads the service flags and the first item's state; neither value is used.
		int flags = SignalRService.DEFAULT_FLAGS;
		if (!data.isEmpty() && data.get(0).getState() != null) {
			WorkInfo.State state = data.get(0).getState();
		}
	}
}
