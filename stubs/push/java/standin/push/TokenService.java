/*
 * Stand-in for Google Play services' push-token service (its instance-id side), which a phone has and
 * this host lacks. Firebase Messaging asks it for the app's FCM token with a "com.google.iid.TOKEN_REQUEST"
 * broadcast to com.google.android.gms carrying a reply Messenger; this answers each request with a token
 * made for this device and app installation, as Play services would after asking Google's servers.
 */
package standin.push;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import java.security.SecureRandom;

public final class TokenService extends BroadcastReceiver {

    static final String PACKAGE = "com.google.android.gms";
    static final String SEND_PERMISSION = "com.google.android.c2dm.permission.SEND";

    /** Puts Play services on the phone (holding the permission Firebase checks for) and starts its token service. */
    public static void install(Context app) {
        PackageInfo gms = new PackageInfo();
        gms.packageName = PACKAGE;
        gms.requestedPermissions = new String[] {SEND_PERMISSION};
        gms.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(gms);
        app.registerReceiver(new TokenService(), new IntentFilter("com.google.iid.TOKEN_REQUEST"), Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent request) {
        Messenger reply = request.getParcelableExtra("google.messenger");
        // The request names itself "|ID|<n>|"; the reply carries that id before the token.
        String id = request.getStringExtra("kid");
        byte[] secret = new byte[32];
        new SecureRandom().nextBytes(secret);
        String token = request.getStringExtra("appid") + ":" + Base64.encodeToString(secret, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        Message message = Message.obtain();
        message.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", id + token);
        try {
            reply.send(message);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
