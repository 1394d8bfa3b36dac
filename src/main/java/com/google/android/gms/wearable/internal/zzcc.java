/*
 * Immutable Node that holds an id in a and a display name in b, returned by a() and b(). Its
 * creator c is a zzcd, which reads the parcel and calls this constructor.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.wearable.Node;

public class zzcc extends zza implements Node {
    public static final Parcelable.Creator<zzcc> c = new zzcd();
    public final String a;
    public final String b;

    public zzcc(String nodeId, String displayName, int height, boolean subtitleNode) {
        a = nodeId;
        b = displayName;
    }

    @Override
    public String b() {
        return b;
    }

    @Override
    public String a() {
        return a;
    }
}
