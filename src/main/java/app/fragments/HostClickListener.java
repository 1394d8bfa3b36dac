/*
 * Submits the host search screen on any click of the view this listener is attached to.
 */
package app.fragments;

import android.view.View;

public final class HostClickListener implements View.OnClickListener {
    public final SearchScreen host;

    public HostClickListener(SearchScreen host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.submit();
    }
}
