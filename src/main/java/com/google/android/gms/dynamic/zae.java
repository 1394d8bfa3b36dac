/*
 * Declares a final View.OnClickListener implementation in this package.
 */
package com.google.android.gms.dynamic;

import android.view.View;

public final class zae implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        throw null;
    }
}
