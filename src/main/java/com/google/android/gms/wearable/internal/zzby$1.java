/*
 * zzm subclass typed on MessageApi.SendMessageResult. zzby.a creates it with the client and the
 * message arguments, and it passes the client to its superclass.
 */
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;

public class zzby$1 extends zzm<MessageApi.SendMessageResult> {
    public zzby$1(GoogleApiClient googleApiClient, String first, String second, byte[] bytes) {
        super(googleApiClient);
    }
}
