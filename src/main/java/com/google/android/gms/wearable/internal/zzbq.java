/*
 * Rebuilds a zzbp from a Parcel holding an int in field 2 and a ParcelFileDescriptor in field 3.
 * createFromParcel delegates to a, which reads headers until the position reaches the end from
 * zzaY and skips other field numbers. It builds zzbp once the read ends exactly at end, and
 * otherwise throws the overread error.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import app.shared.common.util.LayoutUtils;

public class zzbq implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new zzbp[size];
    }

    public zzbp a(Parcel parcel) {
        // Defaults for absent fields: an empty payload gives zzbp(0, null).
        int intValue = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzaY(parcel);
        ParcelFileDescriptor parcelFileDescriptor = null;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.zzb.zzaX(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.zzb.zzdc(header)) {
                case 2:
                    intValue = com.google.android.gms.common.internal.safeparcel.zzb.zzg(parcel, header);
                    break;
                case 3:
                    // The descriptor is decoded through ParcelFileDescriptor.CREATOR; a repeated
                    // field 3 overwrites the earlier one.
                    parcelFileDescriptor = (ParcelFileDescriptor) com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new zzbp(intValue, parcelFileDescriptor);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }
}
