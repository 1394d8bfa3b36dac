/*
 * On a row click, works out which range of connected taps belongs to the clicked player and lights
 * them with that player's color. The number of taps per player comes from the activity's
 * tapCountText. The taps are lit one after another on a background task; each gets a color
 * command, then a one-second wait, then an off command. If no taps are connected, or fewer than
 * the range needs, a centered toast is shown instead.
 */
package app.ui.listeners;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import kr.co.dorvetix.Activity.ContentDetailActivity;
import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.util.ToastUtils;
import app.ui.listeners.LedColorAdapter.LedViewHolder;

public class LedCycleClickListener implements View.OnClickListener
{
    public final LedViewHolder holder;

    public final int position;
    public final PlayerProfile item;

    public LedCycleClickListener(final LedViewHolder holder, final int position, final PlayerProfile item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final View view)
    {
        // This runs outside the try, so an adapter listener that is not a ContentDetailActivity
        // throws a ClassCastException to the caller.
        final ContentDetailActivity activity = (ContentDetailActivity)this.holder.getAdapter().listener;
        final int index = this.position;
        final String color = String.valueOf(this.item.getColor());
        int start;
        int end;
        // 게임 타입 7, 8 은 플레이어 구분 없이 앞쪽 탭들을 사용한다.
        if(!ActivityStack.getInstance().gameConfig.getGameMode().equals("7") && !ActivityStack.getInstance().gameConfig.getGameMode().equals("8")) {
            // Player index 2 with a tap count of "3" gives start 6 and end 9, so taps 6, 7 and 8
            // are lit. Text that is not an integer throws NumberFormatException here, outside the
            // try.
            start = Integer.parseInt(String.valueOf(activity.tapCountText.getText())) * index;
            end   = Integer.parseInt(String.valueOf(activity.tapCountText.getText())) * (index + 1);
        } else {
            // With a tap count of "3", every player in these modes lights taps 0, 1 and 2,
            // whatever the row position.
            end   = Integer.parseInt(String.valueOf(activity.tapCountText.getText()));
            start = 0;
        }
        d.j.a.a.AppHelper.logInfo("oooo3", "index, defaultColor" + index + color);
        try {
            // The connected list is fetched again on each click, so the size check below uses the
            // current connections.
            activity.connectedDevices = activity.proximityBinder.getConnectedDevices();
            d.j.a.a.AppHelper.logInfo("ContentDetailActivity", "LED \uccb4\ud06c \uc2dc\uc791 : ");
            final int size = activity.connectedDevices.size();
            final Context context;
            final String message;
            if(size > 0) {
                // Indices up to end-1 are read, so at least end devices are needed. For example, 8
                // connected devices with end 9 lead to the toast.
                if(size >= end) {
                    // 플레이어에 할당된 탭마다 색상을 1초간 켰다가 끈다.
                    // The taps are lit off the main thread, so the click returns at once.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                for(int tap = start; tap < end; tap++) {
                                    // The profile's color digit is spliced into a fixed string.
                                    // For example, color "3" gives "1b61000300".
                                    final String command = "1b61000" + color + "00";
                                    final BluetoothDevice device = activity.connectedDevices.get(tap);
                                    activity.proximityBinder.sendCommand(device, command);
                                    // Each tap stays lit for 1 s before its off command, so n taps
                                    // take n seconds (3 s for n=3).
                                    Thread.sleep(1000L);
                                    activity.proximityBinder.sendCommand(device, "1b61000000");
                                }
                            } catch(final Exception e) {
                                d.j.a.a.AppHelper.logInfo("ContentDetailActivity", "\uc5d0\ub7ec : " + e);
                            }
                        }
                    });
                    // Returns so that the toast below is shown only in the two failure cases.
                    return;
                }
                // Reached only when some devices are connected but fewer than end.
                context = activity.context;
                message = "\ud50c\ub808\uc774\uc5b4\uc5d0 \ud560\ub2f9\ub41c \ud0ed \uc218\uac00 \ubd80\uc871\ud569\ub2c8\ub2e4.";
            } else {
                context = activity.context;
                message = "\uc5f0\uacb0\ub41c \ud0ed\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.";
            }
            // A single toast call serves both failure cases, each with its own message chosen
            // above.
            ToastUtils.showCenteredToast(context, message, Toast.LENGTH_SHORT);
        } catch(final Exception e) {
            d.j.a.a.AppHelper.logInfo("ContentDetailActivity", "\uc5d0\ub7ec : " + e);
        }
    }
}
