/*
 * Stores a scan callback in callbackActivity and implements the tap-order task listener interface
 * without declaring any methods of its own.
 */
package app.ui.listeners;

import kr.co.dorvetix.Activity.ScannerActivity;
import app.network.task.CreateTapOrderTask;

public class ScannerCallbackAdapter implements CreateTapOrderTask.CreateTapOrderListener {
    public final ScannerActivity.ScanHandler.ScanCallback callbackActivity;
    public ScannerCallbackAdapter(final ScannerActivity.ScanHandler.ScanCallback activity)
    {
        this.callbackActivity = activity;
    }
}
