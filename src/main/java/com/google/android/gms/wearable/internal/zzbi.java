/*
 * Rebuilds a zzbh from a Parcel holding an int in field 2 and a nested ConnectionConfiguration in
 * field 3. Reached through createFromParcel, a reads headers up to the end from zzaY, keeps the
 * two values and skips other fields. It returns only when the read ended exactly at end, and
 * otherwise throws the overread error.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

import app.shared.common.util.LayoutUtils;

public class zzbi implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new zzbh[size];
    }

    public zzbh a(Parcel parcel) {
        // If field 3 is absent the configuration stays null, so zzbh receives null rather than an
        // empty configuration.
        ConnectionConfiguration connectionConfiguration = null;
        int intValue = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzaY(parcel);
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.zzb.zzaX(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.zzb.zzdc(header)) {
                case 2:
                    intValue = com.google.android.gms.common.internal.safeparcel.zzb.zzg(parcel, header);
                    break;
                case 3:
                    // Field 3 is decoded through ConnectionConfiguration.CREATOR; if the field
                    // repeats, the last value read wins.
                    connectionConfiguration = (ConnectionConfiguration) com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, header, ConnectionConfiguration.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new zzbh(intValue, connectionConfiguration);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }
}
