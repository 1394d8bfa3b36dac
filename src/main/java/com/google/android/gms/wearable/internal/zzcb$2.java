/*
 * zzm subclass typed on NodeApi.GetConnectedNodesResult. zzcb.a creates it with the caller's
 * client, which it forwards to the superclass.
 */
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.NodeApi;

public class zzcb$2 extends zzm<NodeApi.GetConnectedNodesResult> {
    public zzcb$2(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }
}
