/*
 * Defines a Binder interface with one call that sends a command, its parameters and a JSON payload
 * to another process and returns the reply string. asInterface returns the local object when the
 * binder lives in this process and otherwise wraps it in a proxy. The proxy writes the three
 * strings into a Parcel, makes one blocking transaction and reads back the result.
 */
package org.dranetix.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public interface RemoteService extends IInterface {

    String sendRequest(String cmd, String params, String jsonData) throws RemoteException;

    abstract class RemoteStub extends Binder implements RemoteService {
        public static RemoteService asInterface(IBinder obj) {
            if ((obj == null)) return null;
            // A non-null local interface means caller and service share a process, so the object
            // is used directly and no marshalling takes place.
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 115));
            if (((iin != null) && (iin instanceof RemoteService))) {
                return ((RemoteService) iin);
            }
            return new RemoteService.RemoteStub.RemoteProxy(obj);
        }

        public static class RemoteProxy implements RemoteService {
            public IBinder binder;

            public RemoteProxy(IBinder remote) {
                this.binder = remote;
            }

            public String sendRequest(String cmd, String params, String jsonData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;

                // The descriptor is written as the interface token at the head of the request
                // parcel, before the three arguments.
                final String DESCRIPTOR = StringDecoder3.decode(new byte[]{}, 56);
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    _data.writeString(params);
                    _data.writeString(jsonData);

                    // A flag of 0 makes a blocking two-way call, and FIRST_CALL_TRANSACTION is the
                    // only code this proxy sends.
                    this.binder.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }

    }
}
