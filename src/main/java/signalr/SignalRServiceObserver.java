package signalr;

import androidx.lifecycle.j_2;
import androidx.lifecycle.k_2;

import ir.lanrizo.stocktakenovin.Services.SignalRService;

public final class SignalRServiceObserver implements j_2 {

	public final SignalRService service;

	public SignalRServiceObserver(SignalRService service) {
		this.service = service;
	}

	@Override
	public final k_2 k() {
		return service.lifecycleRegistry;
	}
}
