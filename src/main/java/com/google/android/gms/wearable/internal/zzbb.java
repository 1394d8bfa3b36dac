/*
 * Rebuilds a zzbc from a Parcel holding an int in field 2 and a boolean in field 3.
 * createFromParcel delegates to a, which reads headers until the position reaches the end given by
 * zzaY and skips unknown field numbers. It builds the object only if the read stopped exactly at
 * end.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.common.util.LayoutUtils;

public class zzbb implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new zzbc[size];
    }

    public zzbc a(Parcel parcel) {
        // A field absent from the parcel keeps its default, so a payload with only field 3 set
        // true yields zzbc(0, true).
        boolean boolValue = false;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzaY(parcel);
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.zzb.zzaX(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.zzb.zzdc(header)) {
                case 2:
                    intValue = com.google.android.gms.common.internal.safeparcel.zzb.zzg(parcel, header);
                    break;
                case 3:
                    boolValue = com.google.android.gms.common.internal.safeparcel.zzb.zzc(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, header);
                    break;
            }
        }
        // A position past end means a field overran the allowed size, so the overread error is
        // thrown instead of building the object.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
        }
        return new zzbc(intValue, boolValue);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }
}
