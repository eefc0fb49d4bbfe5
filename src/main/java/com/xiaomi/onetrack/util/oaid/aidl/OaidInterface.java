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
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            String string = null;
            try {
                try {
                    parcelObtain.writeInterfaceToken(StringDecoder3.decode(new byte[]{}, 124));
                    this.remote.transact(3, parcelObtain, parcelObtain2, 0);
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
    }
}
