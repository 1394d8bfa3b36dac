/*
 * Click listener that opens the activity a ResolveInfo describes. It builds an explicit intent
 * from that entry's package and class name and starts it through the host's activity.
 */
package app.ui.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.Objects;

public final class AppLaunchClickListener
implements View.OnClickListener {
    public final ActivityHost owner;
    public final ResolveInfo resolveInfo;

    @Override
    public final void onClick(View view) {
        ActivityHost activityHost = this.owner;
        ResolveInfo resolveInfo = this.resolveInfo;
        // Throws NullPointerException here when no host was given; a null resolveInfo fails two
        // lines later instead.
        Objects.requireNonNull(activityHost);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        intent.setFlags(65536);
        activityHost.activity.startActivity(intent);
    }

    public AppLaunchClickListener(ActivityHost activityHost, ResolveInfo resolveInfo) {
        this.owner = activityHost;
        this.resolveInfo = resolveInfo;
    }
}
