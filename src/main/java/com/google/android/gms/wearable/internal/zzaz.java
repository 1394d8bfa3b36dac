/*
 * Parcelable pairing an int a with a ParcelFileDescriptor b, both set once in the constructor;
 * creator c, a zzba, reads them back from parcel fields 2 and 3.
 */
package com.google.android.gms.wearable.internal;

import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class zzaz extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzaz> c = new zzba();
    public final int a;
    public final ParcelFileDescriptor b;

    public zzaz(int intValue, ParcelFileDescriptor parcelFileDescriptor) {
        this.a = intValue;
        this.b = parcelFileDescriptor;
    }
}
