package app.ui.adapter;

import android.view.View;

import app.fragments.NewConfigurationDialog;
import app.ui.listeners.UartActivity;

public final class AddItemClickListener implements View.OnClickListener {
    public final UartSpinnerAdapter adapter;

    @Override
    public final void onClick(View view) {
        // The adapter's listener must be a UartActivity, or this throws ClassCastException. The
        // panel is closed before the dialog opens.
        UartActivity dfuActivity = (UartActivity) adapter.listener;
        dfuActivity.panel.close();
        NewConfigurationDialog.newInstance(null, false).show(dfuActivity.getSupportFragmentManager(), null);
    }

    public AddItemClickListener(UartSpinnerAdapter adapter) {
        this.adapter = adapter;
    }
}
