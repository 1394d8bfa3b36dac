/*
 * Builds an about dialog whose message is the string resource named by the ARG_TEXT argument,
 * followed by the installed package's version name when ARG_VERSION is true. requireArguments
 * throws if the fragment was created without arguments, so both keys must be supplied by whoever
 * shows it.
 */
package app.fragments;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import kr.co.dorvetix.R;

public class AboutDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        StringBuilder text = new StringBuilder(
                getString(args.getInt("ARG_TEXT")));
        if (args.getBoolean("ARG_VERSION")) {
            try {
                PackageManager pm = requireContext().getPackageManager();
                // Flag 0 asks for no extra package details; only versionName is read, and a lookup
                // failure drops the version line but still shows the dialog.
                PackageInfo pi = pm.getPackageInfo(requireContext().getPackageName(),
                        0);
                String version = pi.versionName;
                text.append(getResources().getString(R.string.about_version,
                        new Object[] { version }));
            } catch (PackageManager.NameNotFoundException e) {
                // the version line is left out
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.about_title);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.ok, null);
        return builder.create();
    }
}
