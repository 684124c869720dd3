/*
 * Handles hub errors by printing the throwable's stack trace and nothing else.
 */
package signalr;

import com.github.signalr4j.client.ErrorCallback;

public final class HubErrorCallback implements ErrorCallback {

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
