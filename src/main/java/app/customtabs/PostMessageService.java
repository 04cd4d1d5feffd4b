/*
 * Defines the Binder contract for a post-message service with two void calls. The stub checks the
 * interface token and reads a callback binder plus an optional Bundle, and for code 3 it also
 * reads an origin string. It then calls postMessage or postMessageToOrigin and writes only the
 * no-exception marker. asInterface returns the local object for an in-process binder and otherwise
 * wraps it in the proxy. The descriptor and the field order must match what the calling side
 * writes.
 */
package app.customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PostMessageService extends IInterface {
    void postMessage(CustomTabsCallback callback, Bundle extras) throws RemoteException;

    void postMessageToOrigin(CustomTabsCallback callback, String origin, Bundle extras) throws RemoteException;

    abstract class PostMessageServiceStub extends Binder implements PostMessageService {
        public PostMessageServiceStub() {
            // Attaching under this descriptor is what lets queryLocalInterface return this object
            // in-process.
            this.attachInterface(this, "android.support.customtabs.IPostMessageService");
        }

        public static PostMessageService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface("android.support.customtabs.IPostMessageService");
                // A null binder yields null, a local implementation is returned directly, and any
                // other binder is wrapped in a new proxy.
                return iin != null && iin instanceof PostMessageService ? (PostMessageService) iin : new PostMessageServiceProxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.customtabs.IPostMessageService");
                    return true;
                }
                case 2: {
                    data.enforceInterface("android.support.customtabs.IPostMessageService");
                    CustomTabsCallback _arg0 = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Bundle _arg1;
                    // The int flag tells whether a Bundle follows, and zero means the extras were
                    // null.
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    this.postMessage(_arg0, _arg1);
                    // These methods return void, so the reply holds only the no-exception marker
                    // that a caller's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("android.support.customtabs.IPostMessageService");
                    CustomTabsCallback _arg0 = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    // The origin string is read before the extras flag because that is the order
                    // in which it was written.
                    String _arg1 = data.readString();
                    Bundle _arg2;
                    if (data.readInt() != 0) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }

                    this.postMessageToOrigin(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class PostMessageServiceProxy implements PostMessageService {
            public IBinder mRemote;

            public PostMessageServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }


            @Override
            public void postMessage(CustomTabsCallback callback, Bundle extras) throws RemoteException {

            }

            @Override
            public void postMessageToOrigin(CustomTabsCallback callback, String origin, Bundle extras) throws RemoteException {

            }
        }
    }
}
