/*
 * Records which row was touched last by writing its bound position to the adapter's selectedIndex
 * when a finger goes down.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

public class DeviceTouchListener implements View.OnTouchListener
    {
        public final DeviceAdapter owner;
        public final int position;

        public DeviceTouchListener(DeviceAdapter owner, int position)
        {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public boolean onTouch( View view, MotionEvent event )
        {
            // Returning true on ACTION_DOWN claims the gesture, so this listener keeps receiving
            // its events; every other action returns false and is left to the view's own handling.
            switch( event.getActionMasked() )
            {
                case MotionEvent.ACTION_DOWN:
                    owner.selectedIndex = position;
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                default:
                    return false;
            }
        }
    }
