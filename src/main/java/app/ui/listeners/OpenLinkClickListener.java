/*
 * When the dialog button is pressed, takes the entry of a string-array resource at the same
 * position as the list's checked row, parses it as a URI and opens it with ACTION_VIEW.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import kr.co.dorvetix.R;

public final class OpenLinkClickListener implements DialogInterface.OnClickListener
{
    public final UartActivity host;
    public final ListView fileList;

    public OpenLinkClickListener(final UartActivity host, final ListView fileList)
    {
        this.host     = host;
        this.fileList = fileList;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        final int checkedItem = this.fileList.getCheckedItemPosition();

        // getCheckedItemPosition returns -1 when no row is checked, so nothing is opened.
        if(checkedItem >= 0) {
            // The list position indexes the array directly, so the array needs at least as many
            // entries as the list has rows.
            final String value = this.host.getResources().getStringArray(R.array.dfu_app_file_browser_action)[checkedItem];
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));

            // startActivity throws ActivityNotFoundException if no installed app handles the URI.
            this.host.startActivity(intent);
        }
    }
}
