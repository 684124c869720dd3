package signalr;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

public final class SRWorkInfoObserver implements Observer<List<WorkInfo>> {

	@Override
	public final void onChanged(List<WorkInfo> workInfos) {
		// The worker's states are observed, but nothing is done with them.
	}
}
