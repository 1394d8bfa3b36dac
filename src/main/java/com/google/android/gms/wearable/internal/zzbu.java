/*
 * Declares a Binder callback contract under the descriptor IWearableCallbacks: twenty methods,
 * each taking one parcelable result, a Status or a DataHolder. The nested abstract zza is the
 * receiving side: its onTransact matches each transaction code to one method, checks the interface
 * token, unmarshals the argument and calls the method, and a subclass supplies the method bodies.
 * The static d turns a raw IBinder into a zzbu, returning the same-process object when one is
 * registered under the descriptor and otherwise wrapping the binder in zza_2, which only holds it.
 */
package com.google.android.gms.wearable.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

/**
 * Every method receives a nullable argument, because the stub passes null whenever the sender
 * wrote a zero presence flag in place of the object. k and k0 take the same zzae type but are
 * bound to different codes (16 and 15), so only the code decides which one runs.
 */
public interface zzbu extends IInterface {
    public void A0(final zzco response);

    public void A1(final zzbn response);

    public void K0(final zzy response);

    public void N1(final zzbr response);

    public void V(final zze response);

    public void Z(final zzar response);

    public void b0(final zzaa response);

    public void c1(final zzce response);

    public void d1(final zzat response);

    public void i1(final zzci response);

    public void j0(final zzav response);

    public void k(final zzae response);

    public void k0(final zzae response);

    public void l0(final zzbl response);

    public void m1(final zzax response);

    /**
     * p0 is the only method here that gets a bare Status, delivered by transaction code 11.
     */
    public void p0(final Status status);

    public void r0(final zzaz response);

    public void s1(final zzcm response);

    public void x0(final zzbp response);

    /**
     * z is fed by code 5 and receives a DataHolder built by the common library's own creator.
     */
    public void z(final DataHolder dataHolder);

    /**
     * Concrete callback objects extend this stub and implement the twenty methods; the stub itself
     * only unmarshals arguments, dispatches them and writes the reply header.
     */
    abstract class zza extends Binder implements zzbu
    {
        public zza() {
            // Attaching this object under the descriptor is what lets queryLocalInterface on the
            // same binder hand it back, which d relies on to skip the proxy when caller and
            // callback share a process.
            this.attachInterface(this, "com.google.android.gms.wearable.internal.IWearableCallbacks");
        }

        /**
         * Returns null for a null binder. A binder whose local interface is a zzbu registered
         * under the callbacks descriptor is returned as is, so calls go straight to the object;
         * any other binder, such as one from another process, is wrapped in a new zza_2 on each
         * call.
         */
        public static zzbu d(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
            if (queryLocalInterface != null && queryLocalInterface instanceof zzbu) {
                return (zzbu)queryLocalInterface;
            }
            return new zza_2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                default: {
                    // Leaves codes this switch does not list to Binder's own handling.
                    return super.onTransact(code, parcel, reply, flags);
                }
                // interface transaction: report the descriptor
                case 1598968902: {
                    // Answered without enforceInterface, since this transaction is how a peer asks
                    // which descriptor the binder serves.
                    reply.writeString("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    return true;
                }
                // the payload is read, but this callback is not supported
                case 2: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    // Both branches throw, so the flag only decides whether the payload is
                    // unmarshalled before the exception; the created object is never used.
                    if (parcel.readInt() != 0) {
                        zzbh.a.createFromParcel(parcel);
                        throw new UnsupportedOperationException();
                    }
                    throw new UnsupportedOperationException();
                }
                case 3: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzci response;
                    // Example: a parcel holding the descriptor token, then 1, then a zzci calls i1
                    // with that object; the token followed by 0 calls i1(null) and reads nothing
                    // more.
                    if (parcel.readInt() != 0) {
                        response = zzci.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.i1(response);
                    // break rather than return, so control reaches the writeNoException below and
                    // the caller gets a success reply.
                    break;
                }
                case 4: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzbn response;
                    if (parcel.readInt() != 0) {
                        response = zzbn.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.A1(response);
                    break;
                }
                case 5: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    DataHolder dataHolder;
                    if (parcel.readInt() != 0) {
                        dataHolder = DataHolder.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        dataHolder = null;
                    }
                    this.z(dataHolder);
                    break;
                }
                case 6: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzar response;
                    if (parcel.readInt() != 0) {
                        response = zzar.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.Z(response);
                    break;
                }
                case 7: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzco response;
                    if (parcel.readInt() != 0) {
                        response = zzco.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.A0(response);
                    break;
                }
                case 8: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzbp response;
                    if (parcel.readInt() != 0) {
                        response = zzbp.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.x0(response);
                    break;
                }
                case 9: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzbr response;
                    if (parcel.readInt() != 0) {
                        response = zzbr.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.N1(response);
                    break;
                }
                case 10: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzbl response;
                    if (parcel.readInt() != 0) {
                        response = zzbl.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.l0(response);
                    break;
                }
                case 11: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    Status status;
                    if (parcel.readInt() != 0) {
                        // Status is rebuilt with the common API's CREATOR rather than a type from
                        // this package.
                        status = Status.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        status = null;
                    }
                    this.p0(status);
                    break;
                }
                case 12: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    if (parcel.readInt() != 0) {
                        zzcs.b.createFromParcel(parcel);
                    }
                    // The call always ends in UnsupportedOperationException, whether or not a
                    // payload was present, and writeNoException below is never reached for this
                    // code.
                    throw new UnsupportedOperationException();
                }
                case 13: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    if (parcel.readInt() != 0) {
                        zzbj.a.createFromParcel(parcel);
                    }
                    throw new UnsupportedOperationException();
                }
                case 14: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzce response;
                    if (parcel.readInt() != 0) {
                        response = zzce.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.c1(response);
                    break;
                }
                case 15: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzae response;
                    // Cases 15 and 16 unmarshal the same zzae type through creator b; only the
                    // method they call differs, k0 here and k in the next case.
                    if (parcel.readInt() != 0) {
                        response = zzae.b.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.k0(response);
                    break;
                }
                case 16: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzae response;
                    if (parcel.readInt() != 0) {
                        response = zzae.b.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.k(response);
                    break;
                }
                case 17: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzax response;
                    if (parcel.readInt() != 0) {
                        response = zzax.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.m1(response);
                    break;
                }
                case 18: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzaz response;
                    if (parcel.readInt() != 0) {
                        response = zzaz.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.r0(response);
                    break;
                }
                case 19: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzy response;
                    if (parcel.readInt() != 0) {
                        response = zzy.b.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.K0(response);
                    break;
                }
                case 20: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzaa response;
                    if (parcel.readInt() != 0) {
                        response = zzaa.b.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.b0(response);
                    break;
                }
                // Code 21 has no case above, so it goes to the base class like any unknown code.
                case 22: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzav response;
                    if (parcel.readInt() != 0) {
                        response = zzav.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.j0(response);
                    break;
                }
                case 23: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzat response;
                    if (parcel.readInt() != 0) {
                        response = zzat.c.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.d1(response);
                    break;
                }
                case 26: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zze response;
                    if (parcel.readInt() != 0) {
                        response = zze.b.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.V(response);
                    break;
                }
                case 27: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    zzcm response;
                    if (parcel.readInt() != 0) {
                        response = zzcm.b.createFromParcel(parcel);
                    }
                    else {
                        response = null;
                    }
                    this.s1(response);
                    break;
                }
                case 28: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    if (parcel.readInt() != 0) {
                        // Cases 28, 29 and 30 follow the same pattern as 12 and 13: the payload is
                        // read if flagged, then the call throws.
                        zzbc.a.createFromParcel(parcel);
                    }
                    throw new UnsupportedOperationException();
                }
                case 29: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    if (parcel.readInt() != 0) {
                        zzbg.a.createFromParcel(parcel);
                    }
                    throw new UnsupportedOperationException();
                }
                case 30: {
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableCallbacks");
                    if (parcel.readInt() != 0) {
                        zzbe.a.createFromParcel(parcel);
                    }
                    throw new UnsupportedOperationException();
                }
            }
            // Reached only through a break from a handled case; it marks the reply as carrying no
            // exception, and nothing follows it because every callback returns void.
            reply.writeNoException();
            return true;
        }

        /**
         * Proxy-side holder for a binder that is not a local zzbu; asBinder returns the wrapped
         * binder, so passing this object onward sends the original binder rather than a new one.
         */
        public static class zza_2 implements zzbu
        {
            /**
             * Set once by the constructor to the binder given to d.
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
