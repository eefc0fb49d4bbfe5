/*
 * Declares a Binder interface for reading an OAID and asking whether it is supported, with a
 * client-side proxy that packs each call into Parcels and sends it to the remote IBinder. Each
 * proxy method obtains a request and a reply Parcel, writes the interface token, calls transact,
 * reads any remote exception before the result, and recycles both Parcels in finally. Failures are
 * never thrown: getOaid then returns null and isSupported returns false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public interface IdProvider extends IInterface {
    String getOaid();

    boolean isSupported();

    // Binder proxy forwarding calls to the remote service
    public static final class IdProviderProxy implements IdProvider {
        private IBinder remote;

        public IdProviderProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this.remote;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IdProvider
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid = null;
            try {
                try {
                    data.writeInterfaceToken(StringDecoder3.decode(new byte[]{}, 141));
                    // Flags 0 make this a blocking two-way call; readException rethrows an error
                    // sent back by the remote side, which the catch below turns into a null
                    // result.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    oaid = reply.readString();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return oaid;
            } finally {
                // Recycling in finally returns both Parcels to the pool on every path, including
                // the return inside the try.
                data.recycle();
                reply.recycle();
            }
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IdProvider
        public boolean isSupported() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean supported = false;
            try {
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 42));
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // A reply int of 0 counts as supported; any other value, or any failure, gives
                    // false.
                    if (reply.readInt() == 0) {
                        supported = true;
                    }
                    return supported;
                } catch (Throwable unused) {
                    return false;
                }
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }
}
