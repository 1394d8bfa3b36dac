/*
 * Declares a Binder listener contract under the descriptor IWearableListener, with nine event
 * methods that each take one parcelable, a list of zzcc or a DataHolder. The nested abstract zza
 * decodes each incoming transaction by code, checks the interface token, rebuilds the argument and
 * calls the matching method implemented by a subclass. Unlike the callbacks stub, each handled
 * case returns true right after the method returns and writes nothing into reply. The static d
 * maps an IBinder to a zzbv, preferring the same-process object and otherwise wrapping the binder
 * in zza_2.
 */
package com.google.android.gms.wearable.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;

import java.util.List;

/**
 * U, Q1 and M1 all carry zzcc values: U and Q1 get a single one from codes 3 and 4, and M1 gets a
 * list from code 5.
 */
public interface zzbv extends IInterface {
    public void D0(final zzs event);

    public void I0(final zzh event);

    public void M1(final List<zzcc> events);

    public void Q1(final zzcc event);

    public void U(final zzcc event);

    public void o0(final zzk event);

    public void u0(final zzo event);

    public void x(final zzbz event);

    public void y(final DataHolder dataHolder);

    /**
     * Listener objects extend this stub and implement the nine methods; the stub handles only
     * token checks, unmarshalling and dispatch.
     */
    public abstract static class zza extends Binder implements zzbv
    {
        public zza() {
            this.attachInterface(this, "com.google.android.gms.wearable.internal.IWearableListener");
        }

        /**
         * Same lookup as the callbacks stub but under the listener descriptor: a local zzbv
         * registered under it is returned directly, any other binder is wrapped in a new zza_2.
         */
        public static zzbv d(final IBinder binder) {
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableListener");
            if (queryLocalInterface != null && queryLocalInterface instanceof zzbv) {
                return (zzbv)queryLocalInterface;
            }
            return new zza_2(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Handles codes 1 to 9 and the interface transaction; every handled case returns true
         * right after the method call, so reply stays empty, and any other code goes to the base
         * class.
         */
        public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                default: {
                    return super.onTransact(code, parcel, reply, flags);
                }
                // interface transaction: report the descriptor
                case 1598968902: {
                    // Written without enforceInterface, because this code is how a peer learns the
                    // descriptor before sending a token.
                    reply.writeString("com.google.android.gms.wearable.internal.IWearableListener");
                    return true;
                }
                case 1: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    DataHolder dataHolder;
                    // A zero flag means no DataHolder was written, and y is then called with null.
                    if (parcel.readInt() != 0) {
                        dataHolder = DataHolder.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        dataHolder = null;
                    }
                    this.y(dataHolder);
                    return true;
                }
                case 2: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    zzbz event;
                    if (parcel.readInt() != 0) {
                        event = zzbz.a.createFromParcel(parcel);
                    }
                    else {
                        event = null;
                    }
                    this.x(event);
                    return true;
                }
                case 3: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    zzcc event;
                    if (parcel.readInt() != 0) {
                        // Codes 3 and 4 carry the same zzcc payload read through creator c; only
                        // the target method, U or Q1, differs.
                        event = zzcc.c.createFromParcel(parcel);
                    }
                    else {
                        event = null;
                    }
                    this.U(event);
                    return true;
                }
                case 4: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    zzcc event;
                    if (parcel.readInt() != 0) {
                        event = zzcc.c.createFromParcel(parcel);
                    }
                    else {
                        event = null;
                    }
                    this.Q1(event);
                    return true;
                }
                case 5: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    // No presence flag here: createTypedArrayList reads an element count and then
                    // each element through zzcc.c, so M1 gets null when the sender wrote a count
                    // of -1 and an empty list when it wrote 0.
                    this.M1(parcel.createTypedArrayList(zzcc.c));
                    return true;
                }
                case 6: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    zzk event;
                    if (parcel.readInt() != 0) {
                        event = zzk.a.createFromParcel(parcel);
                    }
                    else {
                        event = null;
                    }
                    this.o0(event);
                    return true;
                }
                case 7: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    zzs event;
                    if (parcel.readInt() != 0) {
                        // zzs and zzo in the next case are both read through a creator field named
                        // e.
                        event = zzs.e.createFromParcel(parcel);
                    }
                    else {
                        event = null;
                    }
                    this.D0(event);
                    return true;
                }
                case 8: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    zzo event;
                    if (parcel.readInt() != 0) {
                        event = zzo.e.createFromParcel(parcel);
                    }
                    else {
                        event = null;
                    }
                    this.u0(event);
                    return true;
                }
                case 9: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    zzh event;
                    if (parcel.readInt() != 0) {
                        event = zzh.a.createFromParcel(parcel);
                    }
                    else {
                        event = null;
                    }
                    this.I0(event);
                    return true;
                }
            }
        }

        /**
         * Proxy-side holder for a binder that is not a local zzbv; asBinder returns the wrapped
         * binder, so handing this object on passes the original binder along.
         */
        public static class zza_2 implements zzbv
        {
            /**
             * Assigned once by the constructor from the binder that d was given.
             */
            public IBinder e;

            public zza_2(final IBinder remote) {
                this.e = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.e;
            }
        }
    }
}
