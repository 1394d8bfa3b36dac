/*
 * Result-loader callback for the measurement detail screen; its constructor stores both the
 * activity and a separate Context in final fields, and it declares no other members.
 */
package app.ui.listeners;

import android.content.Context;

import kr.co.dorvetix.Activity.MeasurementDetailActivity;

import app.network.task.PlayResultLoader;

public class MeasurementDetailCallback implements PlayResultLoader.Callback {
    public final MeasurementDetailActivity activity;
    public final Context context;

    public MeasurementDetailCallback(MeasurementDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
