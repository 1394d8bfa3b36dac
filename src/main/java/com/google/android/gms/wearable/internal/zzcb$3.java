/*
 * Implementation of zzb.zza parameterized with NodeApi.NodeListener that declares no members of
 * its own.
 */
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.NodeApi;

public final class zzcb$3 implements zzb.zza<NodeApi.NodeListener> {
}
