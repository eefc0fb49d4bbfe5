/*
 * Declares a Binder interface with a single call that reads an OAID string, plus a proxy that
 * sends it to a remote IBinder as transaction code 3. The proxy writes the interface token,
 * transacts synchronously, rethrows any remote error through readException, then reads the string.
 * Any Throwable is printed and leaves the result null. Both Parcels are recycled in finally.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.decoder.decoder.strings.strings.StringDecoder3;

public interface OaidInterface extends IInterface {
    String getOaid();

    // Binder proxy forwarding calls to the remote service
    public static final class OaidInterfaceProxy implements OaidInterface {
        private IBinder remote;

        public OaidInterfaceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this.remote;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.OaidInterface
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid = null;
            try {
                try {
                    data.writeInterfaceToken(StringDecoder3.decode(new byte[]{}, 124));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    oaid = reply.readString();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return oaid;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }
}
