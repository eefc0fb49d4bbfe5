package org.dranetix.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {

    // The service side: answers request 1 with what it read, after the interface token.
    static class AnsweringBinder extends Binder {
        int code;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            data.enforceInterface("");
            String answer = data.readString() + "|" + data.readString() + "|" + data.readString();
            reply.writeNoException();
            reply.writeString(answer);
            return true;
        }
    }

    @Test
    public void localBinderGivesTheLocalObject() {
        RemoteService local = new RemoteService() {
            @Override
            public String sendRequest(String cmd, String params, String jsonData) {
                return cmd;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
        Binder binder = new Binder();
        binder.attachInterface(local, "");
        assertSame(local, RemoteService.RemoteStub.asInterface(binder));
    }

    @Test
    public void proxyWritesTheRequestAndReadsTheReply() throws RemoteException {
        AnsweringBinder binder = new AnsweringBinder();
        RemoteService service = RemoteService.RemoteStub.asInterface(binder);
        assertTrue(service instanceof RemoteService.RemoteStub.RemoteProxy);
        assertSame(binder, service.asBinder());

        assertEquals("login|{\"a\":1}|data", service.sendRequest("login", "{\"a\":1}", "data"));
        assertEquals(1, binder.code);
    }
}
