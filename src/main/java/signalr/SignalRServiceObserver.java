package signalr;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import ir.lanrizo.stocktakenovin.Services.SignalRService;

public final class SignalRServiceObserver implements LifecycleOwner {

	public final SignalRService service;

	public SignalRServiceObserver(SignalRService service) {
		this.service = service;
	}

	@Override
	public final LifecycleRegistry getLifecycle() {
		return service.lifecycleRegistry;
	}
}
