/*
 * Defines the Binder contract for a custom tabs service. The abstract stub receives transactions,
 * checks the interface token, reads the arguments and calls the matching abstract method, then
 * writes the result into the reply parcel. Codes 2 to 9 map to warmUp, registerSession,
 * prefetchWithExtras, extraCommand, setSessionExtras, prefetchUrl, runCommand and notifyRelation.
 * asInterface returns the local stub when the binder lives in this process, and otherwise wraps
 * the binder in the proxy. On the proxy side, warmUp writes the token and flags, sends code 2 and
 * reads back a boolean, so both sides must agree on the descriptor string and on argument order.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface CustomTabsService extends IInterface {

    /**
     * Unlike the other calls, this returns an int, and code 8 writes that int to the reply
     * unchanged.
     */
    int runCommand(CustomTabsCallback callback,
                   String command, Bundle args);

    boolean warmUp(long flags) throws RemoteException;

    boolean registerSession(CustomTabsCallback callback);
    boolean prefetchUrl(CustomTabsCallback callback, Uri url);
    Bundle extraCommand(String commandName, Bundle args);
    boolean notifyRelation(CustomTabsCallback callback, int relation, Uri originalUrl, Bundle extras);
    boolean prefetchWithExtras(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> other);
    boolean setSessionExtras(CustomTabsCallback callback, Bundle extras);

    /**
     * Concrete services subclass this and supply the interface methods, while onTransact does the
     * unmarshalling for them.
     */
    abstract class CustomTabsServiceStub extends Binder implements CustomTabsService {
        public CustomTabsServiceStub() {
            // Registering itself under the descriptor lets queryLocalInterface find this object,
            // so callers in the same process skip the proxy.
            this.attachInterface(this, "android.support.customtabs.ICustomTabsService");
        }

        /**
         * Returns null for a null binder. It returns the binder's own CustomTabsService when that
         * binder is local, and otherwise returns a new proxy that sends calls over the binder.
         */
        public static CustomTabsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
                return iin != null && iin instanceof CustomTabsService ? (CustomTabsService) iin : new CustomTabsServiceProxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This standard descriptor query is answered without a token check, so callers can
                // learn which interface the binder serves.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.customtabs.ICustomTabsService");
                    return true;
                }
                case 2: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    boolean _result3 = this.warmUp(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(_result3 ? 1 : 0);
                    return true;
                }
                case 3: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    boolean _result2 = this.registerSession(CustomTabsCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result2 ? 1 : 0);
                    return true;
                }
                case 4: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    CustomTabsCallback _arg0 = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    // A nonzero flag means a Uri follows. A zero flag means the Uri was null and
                    // nothing was written for it.
                    boolean _arg2 = data.readInt() != 0;
                    Uri _arg3;
                    if (_arg2) {
                        _arg3 = Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    Bundle _arg4;
                    if (data.readInt() != 0) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    boolean _result1 = this.prefetchWithExtras(_arg0, _arg3, _arg4,
                            data.createTypedArrayList(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result1 ? 1 : 0);
                    return true;
                }
                case 5: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    String _arg0 = data.readString();
                    Bundle _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    Bundle _result = this.extraCommand(_arg0, _arg1);
                    reply.writeNoException();
                    // A null result is sent as flag 0 with no Bundle, so the reader on the other
                    // side can tell null from an empty Bundle.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks this write as a return value.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case 6: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    CustomTabsCallback _arg0 = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _arg5 = data.readInt() != 0;
                    Bundle _arg6;
                    if (_arg5) {
                        _arg6 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg6 = null;
                    }

                    boolean _result5 = this.setSessionExtras(_arg0, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result5 ? 1 : 0);
                    return true;
                }
                case 7: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    CustomTabsCallback _arg0 = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _arg6 = data.readInt() != 0;
                    Uri _arg1;
                    if (_arg6) {
                        _arg1 = Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    boolean _result6 = this.prefetchUrl(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result6 ? 1 : 0);
                    return true;
                }
                case 8: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    CustomTabsCallback _arg01 = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    String _arg11 = data.readString();
                    Bundle _arg2;
                    if (data.readInt() != 0) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }

                    int _result7 = this.runCommand(_arg01, _arg11, _arg2);
                    reply.writeNoException();
                    // The int from runCommand is written as is, with no 1/0 mapping.
                    reply.writeInt(_result7);
                    return true;
                }
                case 9: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    CustomTabsCallback _arg03 = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    // The relation int comes before the Uri flag. Reading these out of order would
                    // misread every later field.
                    int _arg14 = data.readInt();
                    Uri _arg24;
                    if (data.readInt() != 0) {
                        _arg24 = Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg24 = null;
                    }

                    Bundle _arg25;
                    if (data.readInt() != 0) {
                        _arg25 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg25 = null;
                    }

                    boolean _result8 = this.notifyRelation(_arg03, _arg14, _arg24, _arg25);
                    reply.writeNoException();
                    reply.writeInt(_result8 ? 1 : 0);
                    return true;
                }
                default:
                    // Any code not listed goes to Binder.onTransact, which returns false for codes
                    // it does not recognise.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side view of a remote service. It keeps the remote binder in mRemote and returns
         * it from asBinder.
         */
        public static class CustomTabsServiceProxy implements CustomTabsService {
            public IBinder mRemote;

            public CustomTabsServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }


            @Override
            public int runCommand(CustomTabsCallback callback, String command, Bundle args) {
                return 0;
            }

            @Override
            public boolean warmUp(long flags) throws RemoteException {
                // Both parcels come from a pool, and the finally block returns them even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // This token is what enforceInterface checks on the receiving side, so it must
                    // equal the stub's descriptor.
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flags);
                    // A flags value of 0 makes this a two-way call that blocks until the reply
                    // parcel is filled.
                    this.mRemote.transact(2, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote. Otherwise it consumes the
                    // marker left by writeNoException, so the next read is the result.
                    _reply.readException();
                    // Any nonzero int is taken as true, which matches the stub writing 1 or 0.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean registerSession(CustomTabsCallback callback) {
                return false;
            }

            @Override
            public boolean notifyRelation(CustomTabsCallback callback, int relation, Uri originalUrl, Bundle extras) {
                return false;
            }

            @Override
            public boolean prefetchUrl(CustomTabsCallback callback, Uri url) {
                return false;
            }

            @Override
            public boolean prefetchWithExtras(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> other) {
                return false;
            }

            @Override
            public Bundle extraCommand(String commandName, Bundle args) {
                return null;
            }

            @Override
            public boolean setSessionExtras(CustomTabsCallback callback, Bundle extras) {
                return false;
            }
        }
    }
}
