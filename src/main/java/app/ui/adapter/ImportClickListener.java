/*
 * Closes the activity's panel, then asks the system for an openable XML file. If no app can handle
 * that request, it shows a dialog listing file browser apps instead, with the first entry
 * preselected.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import kr.co.dorvetix.R;

import app.ui.listeners.UartActivity;
import app.ui.listeners.DismissDialogListener;
import app.ui.listeners.OpenLinkClickListener;

public final class ImportClickListener implements View.OnClickListener {
    public final UartSpinnerAdapter adapter;

    @Override
    public final void onClick(View view) {
        // The adapter's listener must be a UartActivity, or this throws ClassCastException.
        final UartActivity dfuActivity = (UartActivity) adapter.listener;
        dfuActivity.panel.close();
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("text/xml");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Checking resolveActivity first keeps startActivityForResult from throwing
        // ActivityNotFoundException when nothing can handle the intent.
        if (intent.resolveActivity(dfuActivity.getPackageManager()) != null) {
            // The activity's result handler must check for this same request code to receive the
            // picked file.
            dfuActivity.startActivityForResult(intent, 2678 /* READ REQ CODE */);
        } else {
            // No app can pick the file: show a list of file browser apps to choose from
            final android.view.LayoutInflater inflater = dfuActivity.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.app_file_browser, null);
            final ListView lv = (ListView) dialogView.findViewById(android.R.id.list);
            lv.setAdapter(new FileBrowserAdapter(dfuActivity));
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Preselecting row 0 means a row is already checked if Yes is pressed without touching
            // the list.
            lv.setItemChecked(0, true);

            final androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(dfuActivity);
            dialog.setTitle(R.string.dfu_alert_no_filebrowser_title);
            dialog.setView(dialogView);
            final DismissDialogListener dismissListener = DismissDialogListener.instance;
            dialog.setNegativeButton(R.string.no, dismissListener);
            // The Yes handler is given the list view along with the activity.
            final OpenLinkClickListener listener = new OpenLinkClickListener(dfuActivity, lv);
            dialog.setPositiveButton(R.string.yes, listener);
            dialog.show();
        }
    }

    public ImportClickListener(UartSpinnerAdapter adapter) {
        this.adapter = adapter;
    }
}
