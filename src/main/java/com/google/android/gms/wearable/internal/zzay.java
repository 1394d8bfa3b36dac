/*
 * Rebuilds a zzax from a Parcel holding an int and a ParcelFileDescriptor. createFromParcel
 * delegates to a, which takes the boundary end from zzaY and reads one header per field until the
 * parcel position reaches end. It fills the two locals by field number and hands them to the zzax
 * constructor, while newArray supplies typed zzax arrays.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import app.shared.common.util.LayoutUtils;

public class zzay implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new zzax[size];
    }

    public zzax a(Parcel parcel) {
        // Fields missing from the parcel keep these defaults, so a payload with neither field
        // gives zzax(0, null).
        int intValue = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzaY(parcel);
        ParcelFileDescriptor parcelFileDescriptor = null;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.zzb.zzaX(parcel);
            // Field 2 holds the int, field 3 the descriptor; other fields are skipped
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
        // The read must land exactly on end; if a field read ran past end, the overread error is
        // thrown instead of returning a value.
        if (parcel.dataPosition() == end) {
            return new zzax(intValue, parcelFileDescriptor);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }
}
