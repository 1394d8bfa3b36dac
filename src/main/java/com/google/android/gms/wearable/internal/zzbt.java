/*
 * Defines the binder contract named IChannelStreamCallbacks together with its receiving stub. d
 * turns an IBinder into a zzbt: null gives null, an object registered in this process by the stub
 * constructor is returned as is, and anything else is wrapped in the zza_2 proxy. On the receiving
 * side, onTransact handles code 2 by reading two ints, replacing the handler's zzr under a lock
 * and then notifying the listener.
 */
package com.google.android.gms.wearable.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface zzbt extends IInterface {

    public static abstract class zza extends Binder implements zzbt {

        /**
         * Holds the remote binder in e and returns it from asBinder; d creates one when no local
         * zzbt is found.
         */
        public static class zza_2 implements zzbt {
            public IBinder e;

            public zza_2(IBinder remote) {
                this.e = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.e;
            }
        }

        /**
         * Registering the descriptor lets queryLocalInterface in d return this object directly
         * instead of a proxy.
         */
        public zza() {
            attachInterface(this, "com.google.android.gms.wearable.internal.IChannelStreamCallbacks");
        }

        public static zzbt d(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IChannelStreamCallbacks");
            if (queryLocalInterface != null && (queryLocalInterface instanceof zzbt)) {
                return (zzbt) queryLocalInterface;
            }
            return new zza_2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            zzad listener;
            switch (code) {
                case 2:
                    data.enforceInterface("com.google.android.gms.wearable.internal.IChannelStreamCallbacks");
                    int firstValue = data.readInt();
                    int secondValue = data.readInt();
                    // The stub assumes it is a zzac; any other subclass would throw
                    // ClassCastException when code 2 arrives.
                    zzac channelStreamHandler = (zzac) this;
                    zzr channelStreamState;
                    // Under the lock on e, f is captured into listener and g is replaced with a
                    // zzr of the two ints; if f is null, the new state is only stored.
                    synchronized (channelStreamHandler.e) {
                        listener = channelStreamHandler.f;
                        channelStreamHandler.g = new zzr(firstValue, secondValue);
                        channelStreamState = channelStreamHandler.g;
                    }
                    // The listener is notified outside the lock
                    if (listener != null) {
                        listener.a(channelStreamState);
                    }
                    // Marks the call as finished without error in the reply parcel.
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    // Interface descriptor query
                    reply.writeString("com.google.android.gms.wearable.internal.IChannelStreamCallbacks");
                    return true;
                // Unknown codes fall through to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
