package signalr;

import androidx.lifecycle.r_2;

import g1.k_2;

import ir.lanrizo.stocktakenovin.Services.SignalRService;

import java.util.List;

public final class CountingListObserver implements r_2 {

	@Override
	public final void a(Object t) {
		// An empty list throws here, because get(0) runs with no size check.
		List<k_2> data = (List<k_2>) t;

		// Reads the service flags and the first item's state; neither value is used.
		int flags = SignalRService.DEFAULT_FLAGS;
		if (data.get(0).b != null) {
			k_2.a_2 state = data.get(0).b;
		}
	}
}
