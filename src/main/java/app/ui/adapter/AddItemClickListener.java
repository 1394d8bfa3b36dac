package app.ui.adapter;

import android.view.View;

import app.fragments.NewConfigurationDialog;
import app.ui.listeners.DfuActivity;

public final class AddItemClickListener implements View.OnClickListener {
    public final UartSpinnerAdapter adapter;

    @Override
    public final void onClick(View view) {
        // The adapter's listener must be a DfuActivity, or this throws ClassCastException. The
        // panel is closed before the dialog opens.
        DfuActivity dfuActivity = (DfuActivity) adapter.listener;
        dfuActivity.panel.close();
        NewConfigurationDialog.newInstance(null, false).show(dfuActivity.getSupportFragmentManager(), null);
    }

    public AddItemClickListener(UartSpinnerAdapter adapter) {
        this.adapter = adapter;
    }
}
