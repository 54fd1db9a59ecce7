// Stand-in for the issue-reporter library's AIDL callback (com.cookpad.android.issuereporter): small
// working replacement written from the app's callers (IssueReportFragment, IntentReceiveService). It is
// the Java the AIDL compiler would give, trimmed, for
//   interface IIntentReceiveServiceCallback { void onReceiveReportIssueIntent(); }
package com.cookpad.android.issuereporter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIntentReceiveServiceCallback extends IInterface {

    void onReceiveReportIssueIntent() throws RemoteException;

    abstract class Stub extends Binder implements IIntentReceiveServiceCallback {
        private static final String DESCRIPTOR = "com.cookpad.android.issuereporter.IIntentReceiveServiceCallback";
        static final int TRANSACTION_onReceiveReportIssueIntent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in this process, else a proxy to the remote one. */
        public static IIntentReceiveServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IIntentReceiveServiceCallback
                    ? (IIntentReceiveServiceCallback) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onReceiveReportIssueIntent) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onReceiveReportIssueIntent();
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IIntentReceiveServiceCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceiveReportIssueIntent() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onReceiveReportIssueIntent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
