/*
 * Rebuilds a zzaz from a Parcel. createFromParcel calls a, which walks the parcel's fields up to
 * the boundary end taken from zzaY. It then passes the int and ParcelFileDescriptor it found to
 * the zzaz constructor, and newArray supplies typed zzaz arrays.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import app.shared.common.util.LayoutUtils;

public class zzba implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new zzaz[size];
    }

    public zzaz a(Parcel parcel) {
        // Missing fields keep these defaults, so an empty payload gives zzaz(0, null).
        int intValue = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzaY(parcel);
        ParcelFileDescriptor parcelFileDescriptor = null;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.zzb.zzaX(parcel);
            // Field 2 fills the int and field 3 the descriptor; any other number goes to the
            // two-argument zzb and its value is not kept.
            switch (com.google.android.gms.common.internal.safeparcel.zzb.zzdc(header)) {
                case 2:
                    intValue = com.google.android.gms.common.internal.safeparcel.zzb.zzg(parcel, header);
                    break;
                case 3:
                    parcelFileDescriptor = (ParcelFileDescriptor) com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, header);
                    break;
            }
        }
        // The loop can stop beyond end when a field read ran over it; only an exact match returns,
        // and otherwise the overread error is thrown with end in its message.
        if (parcel.dataPosition() == end) {
            return new zzaz(intValue, parcelFileDescriptor);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }
}
