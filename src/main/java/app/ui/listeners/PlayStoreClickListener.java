package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kr.co.dorvetix.Activity.VersionUpdateActivity;

/**
 * Opens the store page of the update screen. The "packageName" extra it is given already holds the
 * full store URL.
 */
public class PlayStoreClickListener implements View.OnClickListener {
    public final VersionUpdateActivity activity;
    public final String storeUrl;

    public PlayStoreClickListener(VersionUpdateActivity activity, String storeUrl) {
        this.activity = activity;
        this.storeUrl = storeUrl;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
    }
}
