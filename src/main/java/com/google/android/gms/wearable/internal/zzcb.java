/*
 * Implements NodeApi's connected-nodes query: a wraps the client in a zzcb$2 and returns the
 * PendingResult that googleApiClient.zza yields. The nested zza and zzb are immutable result
 * holders that pair a Status with either a node list or a single node.
 */
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;

import java.util.List;

public final class zzcb implements NodeApi {

    /**
     * Connected-nodes result. d0 gives the status, and x0 returns the very list reference given to
     * the constructor, so any later change to that list is visible through it.
     */
    public static class zza implements NodeApi.GetConnectedNodesResult {
        public final Status e;
        public final List<Node> f;

        public zza(Status status, List<Node> nodes) {
            e = status;
            f = nodes;
        }

        @Override
        public Status d0() {
            return e;
        }

        @Override
        public List<Node> x0() {
            return f;
        }
    }

    /**
     * Local-node result. Only the status has a getter here, and the node is reached through field
     * f.
     */
    public static class zzb implements NodeApi.GetLocalNodeResult {
        public final Status e;
        public final Node f;

        public zzb(Status status, Node node) {
            e = status;
            f = node;
        }

        @Override
        public Status d0() {
            return e;
        }
    }

    @Override
    public PendingResult<NodeApi.GetConnectedNodesResult> a(GoogleApiClient googleApiClient) {
        return googleApiClient.zza(new zzcb$2(googleApiClient));
    }
}
