/*
 * Rebuilds a zzcc from a tagged safe-parcel. It reads field headers until the end position and
 * keeps the node id (id 2), display name (id 3), an int (id 4) and a boolean (id 5). It then
 * accepts the result only if reading stopped exactly at that end.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

import common.util.support.outline.LayoutUtils;

public class zzcd implements Parcelable.Creator {
    public zzcc a(Parcel parcel) {
        // The value zzaY returns bounds the loop below, and each header and field read moves
        // dataPosition toward it.
        int end = zzb.zzaY(parcel);
        int i = 0;
        String nodeId = null;
        String displayName = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = zzb.zzaX(parcel);
            // zzdc takes the field id from the header. Fields may arrive in any order, and a
            // missing field keeps its default of null, 0 or false.
            switch (zzb.zzdc(header)) {
                case 2:
                    nodeId = zzb.zzq(parcel, header);
                    break;
                case 3:
                    displayName = zzb.zzq(parcel, header);
                    break;
                case 4:
                    i = zzb.zzg(parcel, header);
                    break;
                case 5:
                    flag = zzb.zzc(parcel, header);
                    break;
                default:
                    // Ids other than 2 to 5 go to zzb.zzb, so unknown fields do not stop the loop.
                    zzb.zzb(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // The id-4 int is the third constructor argument. For example, a parcel holding only
            // id 2 and id 5 set to true yields zzcc(nodeId, null, 0, true).
            return new zzcc(nodeId, displayName, i, flag);
        }
        // Reached when the last field read ran past end. The message carries the end position.
        throw new zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new zzcc[i];
    }
}
