// Stands in for the SEP A80 terminal's service interface (aidl.IProxyService, the vendor AIDL of
// ir.sep.android.Service.Proxy), a device: a plain stand-in, the app only binds to it.
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IProxyService extends IInterface {

    abstract class Stub extends Binder implements IProxyService {
        public static final String DESCRIPTOR = "ir.sep.android.Service.IProxy";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IProxyService {
            private final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
