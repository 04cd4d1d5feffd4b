/*
 * Publishes a Binder interface that carries no calls of its own. Stub is the side that lives in
 * this process, and asInterface turns any IBinder into the interface: it returns the local object
 * when there is one and otherwise wraps the binder in Proxy.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface published under "android.support.customtabs.ICustomTabsCallback". The services
 * only read it from incoming parcels, so it declares no calls of its own.
 */
public interface CustomTabsCallback extends IInterface {

    abstract class Stub extends Binder implements CustomTabsCallback {
        public Stub() {
            // Registering under the descriptor is what lets queryLocalInterface on this binder
            // return the object itself instead of a Proxy.
            this.attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        public static CustomTabsCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface("android.support.customtabs.ICustomTabsCallback");
                // A binder from another process has no local interface, so it is wrapped.
                return iin != null && iin instanceof CustomTabsCallback ? (CustomTabsCallback) iin : new Proxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answering the descriptor query lets the other side check the interface; every other
            // code gets Binder's default handling.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("android.support.customtabs.ICustomTabsCallback");
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements CustomTabsCallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so writing a Proxy into a parcel passes that
                // binder on.
                return this.mRemote;
            }
        }
    }
}
