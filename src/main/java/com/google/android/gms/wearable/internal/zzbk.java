/*
 * Rebuilds a zzbj from a Parcel with an int in field 2 and a ConnectionConfiguration array in
 * field 3. createFromParcel delegates to a, which walks headers up to the end from zzaY and skips
 * other fields. It hands the values to zzbj once the read ends exactly at end, and otherwise
 * throws the overread error.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

import app.shared.common.util.LayoutUtils;

public class zzbk implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new zzbj[size];
    }

    public zzbj a(Parcel parcel) {
        // With field 3 absent the array stays null, so zzbj gets null, not an empty array.
        ConnectionConfiguration[] connectionConfigurationArr = null;
        int intValue = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzaY(parcel);
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.zzb.zzaX(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.zzb.zzdc(header)) {
                case 2:
                    intValue = com.google.android.gms.common.internal.safeparcel.zzb.zzg(parcel, header);
                    break;
                case 3:
                    // This three-argument zzb yields a typed array built with the element creator,
                    // unlike the two-argument zzb in the default branch, which only skips.
                    connectionConfigurationArr = (ConnectionConfiguration[]) com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, header, ConnectionConfiguration.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new zzbj(intValue, connectionConfigurationArr);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }
}
