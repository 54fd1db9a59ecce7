// Stand-in for the issue-reporter library's AIDL interface (com.cookpad.android.issuereporter): small
// working replacement written from the app's callers (IssueReportFragment, IntentReceiveService). It is
// the Java the AIDL compiler would give, trimmed, for
//   interface IIntentReceiveService {
//       oneway void registerCallback(IIntentReceiveServiceCallback callback);
//       oneway void unregisterCallback(IIntentReceiveServiceCallback callback);
//   }
package com.cookpad.android.issuereporter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIntentReceiveService extends IInterface {

    void registerCallback(IIntentReceiveServiceCallback callback) throws RemoteException;

    void unregisterCallback(IIntentReceiveServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IIntentReceiveService {
        private static final String DESCRIPTOR = "com.cookpad.android.issuereporter.IIntentReceiveService";
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in this process, else a proxy to the remote one. */
        public static IIntentReceiveService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IIntentReceiveService ? (IIntentReceiveService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_registerCallback && code != TRANSACTION_unregisterCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            IIntentReceiveServiceCallback callback =
                    IIntentReceiveServiceCallback.Stub.asInterface(data.readStrongBinder());
            if (code == TRANSACTION_registerCallback) {
                registerCallback(callback);
            } else {
                unregisterCallback(callback);
            }
            return true;
        }

        private static class Proxy implements IIntentReceiveService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(IIntentReceiveServiceCallback callback) throws RemoteException {
                call(TRANSACTION_registerCallback, callback);
            }

            @Override
            public void unregisterCallback(IIntentReceiveServiceCallback callback) throws RemoteException {
                call(TRANSACTION_unregisterCallback, callback);
            }

            private void call(int code, IIntentReceiveServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
