/*
 * Parcelable pairing an int a with a ParcelFileDescriptor b, set once in the constructor; creator
 * c, a zzbq, reads them back from parcel fields 2 and 3.
 */
package com.google.android.gms.wearable.internal;

import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class zzbp extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzbp> c = new zzbq();
    public final int a;
    public final ParcelFileDescriptor b;

    public zzbp(int intValue, ParcelFileDescriptor parcelFileDescriptor) {
        this.a = intValue;
        this.b = parcelFileDescriptor;
    }
}
