/*
 * Implements MessageApi's send call: a wraps the client and the message arguments in a zzby$1 and
 * returns whatever PendingResult googleApiClient.zza gives back for it. zzb is the send result,
 * exposing through d0 the Status given to its constructor. zza is a Status-typed zzm built with a
 * null client.
 */
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;

public final class zzby implements MessageApi {

    public static final class zza extends zzm<Status> {
        protected zza() {
            super(null);
        }
    }

    @Override
    public PendingResult<MessageApi.SendMessageResult> a(GoogleApiClient googleApiClient, String first, String second, byte[] bytes) {
        return googleApiClient.zza(new zzby$1(googleApiClient, first, second, bytes));
    }

    public static class zzb implements MessageApi.SendMessageResult {
        public final Status e;

        public zzb(Status status, int i) {
            this.e = status;
        }

        @Override
        public Status d0() {
            return this.e;
        }
    }
}
