/*
 * Lets SignalRService act as a LifecycleOwner by returning the service's own lifecycleRegistry, so
 * observers follow the events the service records there.
 */
package signalr;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import ir.lanrizo.stocktakenovin.Services.SignalRService;

public final class ServiceLifecycleOwner implements LifecycleOwner {

	public final SignalRService service;

	public ServiceLifecycleOwner(SignalRService service) {
		this.service = service;
	}

	@Override
	public final LifecycleRegistry getLifecycle() {
		return service.lifecycleRegistry;
	}
}
