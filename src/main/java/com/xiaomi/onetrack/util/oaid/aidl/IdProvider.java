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
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            String string = null;
            try {
                try {
                    parcelObtain.writeInterfaceToken(StringDecoder3.decode(new byte[]{}, 141));
                    this.remote.transact(1, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                    string = parcelObtain2.readString();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return string;
            } finally {
                parcelObtain.recycle();
                parcelObtain2.recycle();
            }
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IdProvider
        public boolean isSupported() {
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            boolean z = false;
            try {
                try {
                    parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 42));
                    this.remote.transact(1, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                    if (parcelObtain2.readInt() == 0) {
                        z = true;
                    }
                    return z;
                } catch (Throwable unused) {
                    return false;
                }
            } finally {
                parcelObtain.recycle();
                parcelObtain2.recycle();
            }
        }
    }
}
