/*
 * Defines a binder service contract in which every method takes a zzbu callback first and returns
 * nothing, together with the receiving side that turns incoming transactions into those calls.
 * zza.onTransact maps each transaction code to one method and rebuilds that method's arguments
 * from the parcel in the exact order the sender wrote them. It then writes a no-exception marker
 * into the reply. zza_2 builds the outgoing parcels for J1 and L0 using the same descriptor token
 * and the layout that onTransact reads for codes 39 and 38.
 */
package com.google.android.gms.wearable.internal;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.ConnectionConfiguration;
import com.google.android.gms.wearable.PutDataRequest;

import common.util.support.outline.LayoutUtils;

public interface zzbw extends IInterface {
    /**
     * Reached by transaction 31. The two strings are read in the order the sender wrote them, so
     * swapping them on either side swaps first and second.
     */
    void B(zzbu callbacks, String first, String second);

    /**
     * Transaction 17. capabilityRequest is null when the sender's presence flag was zero.
     */
    void x1(zzbu callbacks, zzck capabilityRequest);

    /**
     * Transaction 34. A second strong binder, passed through zzbt.zza.d, is read before the
     * string.
     */
    void K1(zzbu callbacks, zzbt channelStreamCallbacks, String text);

    /**
     * Transaction 20. It uses the same argument layout as E1, which is reached through code 2.
     */
    void C(zzbu callbacks, ConnectionConfiguration connectionConfiguration);

    /**
     * Transaction 16. listenerRequest is rebuilt by the zzc creator, or is null when flagged
     * absent.
     */
    void g1(zzbu callbacks, zzc listenerRequest);

    /**
     * Transaction 22. Like each callbacks-only method, its dispatch path checks the interface
     * token explicitly before reading the callback binder.
     */
    void Q(zzbu callbacks);

    void G1(zzbu callbacks);

    /**
     * Transaction 32. text is null if the sender wrote a null string.
     */
    void M(zzbu callbacks, String text);

    /**
     * Transaction 7. The Uri is null when its presence flag is zero.
     */
    void j1(zzbu callbacks, Uri uri);

    void s(zzbu callbacks);

    void J(zzbu callbacks);

    void g0(zzbu callbacks);

    void b1(zzbu callbacks);

    /**
     * Transaction 42. The int follows the string in the parcel.
     */
    void G0(zzbu callbacks, String text, int i);

    void T(zzbu callbacks);

    void N0(zzbu callbacks);

    /**
     * Transaction 40. The presence flag and the Uri come before the int, the same layout as t0
     * under code 41.
     */
    void l(zzbu callbacks, Uri uri, int i);

    void t0(zzbu callbacks, Uri uri, int i);

    void P1(zzbu callbacks);

    /**
     * Transaction 33. The string comes before the int, matching G0's layout.
     */
    void c0(zzbu callbacks, String text, int i);

    void v(zzbu callbacks, String text);

    /**
     * Transaction 9. It uses the same nullable-Uri layout as j1 and h0.
     */
    void t(zzbu callbacks, Uri uri);

    void h0(zzbu callbacks, Uri uri);

    /**
     * Transaction 13. asset is null when flagged absent.
     */
    void J0(zzbu callbacks, Asset asset);

    /**
     * Transaction 6. The request is rebuilt by PutDataRequest.b rather than by a CREATOR field.
     */
    void R(zzbu callbacks, PutDataRequest putDataRequest);

    /**
     * Transaction 38. zza_2 writes this layout: token, callback binder, string, presence flag,
     * then the descriptor.
     */
    void L0(zzbu callbacks, String text, ParcelFileDescriptor parcelFileDescriptor);

    void U0(zzbu callbacks, String text);

    void w1(zzbu callbacks, String text);

    /**
     * Transaction 35. It uses the same layout as K1.
     */
    void a0(zzbu callbacks, zzbt channelStreamCallbacks, String text);

    void H0(zzbu callbacks);

    void z0(zzbu callbacks, String text);

    void z1(zzbu callbacks, String text);

    /**
     * Transaction 27. dataItemRequest is rebuilt by zzk.a when present.
     */
    void V0(zzbu callbacks, zzk dataItemRequest);

    /**
     * Transaction 12. Two strings and then a byte array, read in that order.
     */
    void q(zzbu callbacks, String first, String second, byte[] bytes);

    /**
     * Transaction 53. The value travels as a single byte.
     */
    void P0(zzbu callbacks, byte value);

    /**
     * Transaction 50. flag is true for any nonzero int, not only 1.
     */
    void r(zzbu callbacks, boolean flag);

    /**
     * Transaction 48. flag is decoded the same way as in r.
     */
    void p1(zzbu callbacks, boolean flag);

    /**
     * Transaction 29. The int is the only value after the callback.
     */
    void H(zzbu callbacks, int i);

    /**
     * Transaction 43. A single int follows the callback.
     */
    void Y0(zzbu callbacks, int i);

    /**
     * Transaction 28. A single int follows the callback.
     */
    void D1(zzbu callbacks, int i);

    void R0(zzbu callbacks);

    void q1(zzbu callbacks);

    void y0(zzbu callbacks);

    void q0(zzbu callbacks);

    void y1(zzbu callbacks);

    void w(zzbu callbacks);

    /**
     * Transaction 2, the first code that the outermost switch handles.
     */
    void E1(zzbu callbacks, ConnectionConfiguration connectionConfiguration);

    /**
     * Transaction 39. zza_2 writes the string, then the presence flag with the descriptor, then
     * offset before length, and onTransact reads the two longs back in that same order.
     */
    void J1(zzbu callbacks, String text, ParcelFileDescriptor parcelFileDescriptor, long offset, long length);

    abstract class zza extends Binder implements zzbw {
        /**
         * Dispatches by code through four nested switches, each default falling through to the
         * next: 2 to 9, then 11 to 35, then 37 to 43, then 46 to 53. Codes 1, 10, 36, 44, 45 and
         * anything above 53 reach super.onTransact. Arguments must be read strictly in write
         * order, because one out-of-order read would misalign every later read.
         */
        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Interface descriptor query
            if (i == 1598968902) {
                // Answers with the descriptor string and returns before writeNoException, so the
                // reply holds only that string.
                reply.writeString("com.google.android.gms.wearable.internal.IWearableService");
                return true;
            }
            switch (i) {
                case 2:
                    // Each Parcelable argument is preceded by an int. Nonzero means the object
                    // follows and is built by its creator. Zero yields null and nothing more is
                    // read for it.
                    E1(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? ConnectionConfiguration.CREATOR.createFromParcel(parcel) : null);
                    break;
                case 3:
                    // enforceInterface compares the token at the start of the parcel with this
                    // descriptor and throws SecurityException on a mismatch, before the callback
                    // binder is read.
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                    T(zzbu.zza.d(parcel.readStrongBinder()));
                    break;
                case 4:
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                    P1(zzbu.zza.d(parcel.readStrongBinder()));
                    break;
                case 5:
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                    b1(zzbu.zza.d(parcel.readStrongBinder()));
                    break;
                case 6:
                    R(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? PutDataRequest.b.createFromParcel(parcel) : null);
                    break;
                case 7:
                    j1(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? Uri.CREATOR.createFromParcel(parcel) : null);
                    break;
                case 8:
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                    s(zzbu.zza.d(parcel.readStrongBinder()));
                    break;
                case 9:
                    t(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? Uri.CREATOR.createFromParcel(parcel) : null);
                    break;
                default:
                    switch (i) {
                        case 11:
                            h0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? Uri.CREATOR.createFromParcel(parcel) : null);
                            break;
                        case 12:
                            // Two strings and then a byte array. createByteArray gives null when
                            // the sender wrote a null array.
                            q(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString(), parcel.readString(), parcel.createByteArray());
                            break;
                        case 13:
                            J0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? Asset.CREATOR.createFromParcel(parcel) : null);
                            break;
                        case 14:
                            parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                            q1(zzbu.zza.d(parcel.readStrongBinder()));
                            break;
                        case 15:
                            parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                            H0(zzbu.zza.d(parcel.readStrongBinder()));
                            break;
                        case 16:
                            g1(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? zzc.b.createFromParcel(parcel) : null);
                            break;
                        case 17:
                            x1(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? zzck.b.createFromParcel(parcel) : null);
                            break;
                        case 18:
                            parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                            g0(zzbu.zza.d(parcel.readStrongBinder()));
                            break;
                        case 19:
                            parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                            w(zzbu.zza.d(parcel.readStrongBinder()));
                            break;
                        case 20:
                            C(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? ConnectionConfiguration.CREATOR.createFromParcel(parcel) : null);
                            break;
                        case 21:
                            v(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString());
                            break;
                        case 22:
                            parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                            Q(zzbu.zza.d(parcel.readStrongBinder()));
                            break;
                        case 23:
                            w1(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString());
                            break;
                        case 24:
                            z1(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString());
                            break;
                        case 25:
                            parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                            y1(zzbu.zza.d(parcel.readStrongBinder()));
                            break;
                        case 26:
                            parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                            N0(zzbu.zza.d(parcel.readStrongBinder()));
                            break;
                        case 27:
                            V0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? zzk.a.createFromParcel(parcel) : null);
                            break;
                        case 28:
                            // A plain int with no presence flag in front of it.
                            D1(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt());
                            break;
                        case 29:
                            H(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt());
                            break;
                        case 30:
                            parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                            q0(zzbu.zza.d(parcel.readStrongBinder()));
                            break;
                        case 31:
                            B(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString(), parcel.readString());
                            break;
                        case 32:
                            M(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString());
                            break;
                        case 33:
                            c0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString(), parcel.readInt());
                            break;
                        case 34:
                            // Reads a second strong binder, given to zzbt.zza.d, between the
                            // callbacks and the string.
                            K1(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), zzbt.zza.d(parcel.readStrongBinder()), parcel.readString());
                            break;
                        case 35:
                            a0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), zzbt.zza.d(parcel.readStrongBinder()), parcel.readString());
                            break;
                        default:
                            switch (i) {
                                case 37:
                                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                                    J(zzbu.zza.d(parcel.readStrongBinder()));
                                    break;
                                case 38:
                                    L0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString(), parcel.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(parcel) : null);
                                    break;
                                case 39:
                                    // Reads the descriptor's presence flag first, then the two
                                    // longs in offset-then-length order, matching zza_2.J1.
                                    J1(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString(), parcel.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(parcel) : null, parcel.readLong(), parcel.readLong());
                                    break;
                                case 40:
                                    // The Uri's flag and body come before the int, so the int is
                                    // read last.
                                    l(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? Uri.CREATOR.createFromParcel(parcel) : null, parcel.readInt());
                                    break;
                                case 41:
                                    t0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0 ? Uri.CREATOR.createFromParcel(parcel) : null, parcel.readInt());
                                    break;
                                case 42:
                                    G0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString(), parcel.readInt());
                                    break;
                                case 43:
                                    Y0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt());
                                    break;
                                default:
                                    switch (i) {
                                        case 46:
                                            U0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString());
                                            break;
                                        case 47:
                                            z0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readString());
                                            break;
                                        case 48:
                                            // Booleans travel as ints, and any nonzero value
                                            // becomes true.
                                            p1(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0);
                                            break;
                                        case 49:
                                            parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                                            G1(zzbu.zza.d(parcel.readStrongBinder()));
                                            break;
                                        case 50:
                                            r(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readInt() != 0);
                                            break;
                                        case 51:
                                            parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                                            R0(zzbu.zza.d(parcel.readStrongBinder()));
                                            break;
                                        case 52:
                                            parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableService");
                                            y0(zzbu.zza.d(parcel.readStrongBinder()));
                                            break;
                                        case 53:
                                            // readByte consumes a single byte, matching a one-byte
                                            // write on the sending side.
                                            P0(LayoutUtils.readCallbacks(parcel, "com.google.android.gms.wearable.internal.IWearableService"), parcel.readByte());
                                            break;
                                        default:
                                            // Codes not handled here go to Binder.onTransact,
                                            // which returns false for codes it does not know.
                                            // Nothing is written to the reply on this path.
                                            return super.onTransact(i, parcel, reply, flags);
                                    }
                            }
                    }
            }
            // Each dispatched call ends here. Because the methods return void, the reply carries
            // only the no-exception marker.
            reply.writeNoException();
            return true;
        }

        /**
         * Builds the outgoing parcels for J1 and L0, mirroring the read order of onTransact codes
         * 39 and 38.
         */
        public static abstract class zza_2 implements zzbw {
            @Override
            public void J1(zzbu callbacks, String text, ParcelFileDescriptor parcelFileDescriptor, long offset, long length) {
                // Both parcels come from the Parcel pool and are returned in the finally block.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.wearable.internal.IWearableService");
                    // A null callbacks object is written as a null binder instead of failing on
                    // asBinder.
                    data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    data.writeString(text);
                    // Presence flag: 1 followed by the descriptor's own data, or 0 alone for null.
                    // onTransact reads this int and builds a descriptor only when it is nonzero.
                    if (parcelFileDescriptor != null) {
                        data.writeInt(1);
                        // Flags 0 leave the descriptor open, since ParcelFileDescriptor closes
                        // itself only when written with PARCELABLE_WRITE_RETURN_VALUE.
                        parcelFileDescriptor.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Offset is written before length, the order in which onTransact reads them.
                    data.writeLong(offset);
                    data.writeLong(length);
                    throw null;
                } finally {
                    // Recycling in finally releases both pooled parcels on every exit path.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as J1 without the two trailing longs, matching transaction 38.
             */
            @Override
            public void L0(zzbu callbacks, String text, ParcelFileDescriptor parcelFileDescriptor) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.wearable.internal.IWearableService");
                    data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    data.writeString(text);
                    if (parcelFileDescriptor != null) {
                        data.writeInt(1);
                        parcelFileDescriptor.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return null;
            }
        }
    }
}
