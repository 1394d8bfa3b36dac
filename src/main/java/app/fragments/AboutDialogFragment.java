package app.fragments;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import g.b.c.h_2;
import kr.co.dorvetix.R;

public class AboutDialogFragment extends g.n.b.c {

    @Override
    public Dialog L0(Bundle savedInstanceState) {
        // A missing ARG_VERSION reads as false and leaves out the version line.
        Bundle args = w0();
        StringBuilder text = new StringBuilder(
                B(args.getInt("ARG_TEXT")));
        if (args.getBoolean("ARG_VERSION")) {
            try {
                PackageManager pm = x0().getPackageManager();
                // Flags 0 request no extra package data, because only versionName is read.
                PackageInfo pi = pm.getPackageInfo(x0().getPackageName(),
                        0);
                String version = pi.versionName;
                // The version line is appended straight after the ARG_TEXT string, with no
                // separator added here.
                text.append(u().getString(R.string.about_version,
                        new Object[] { version }));
            } catch (PackageManager.NameNotFoundException e) {
                // the version line is left out
            }
        }
        h_2.a builder = new h_2.a(x0());
        builder.d(R.string.about_title);
        builder.a.f = text;
        // OK has no listener and only closes the dialog.
        builder.c(R.string.ok, null);
        return builder.a();
    }
}
