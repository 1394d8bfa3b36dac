/*
 * Flips the selected state of a row's LED button on click and reports the row position, the new
 * state and a fixed code string to the adapter's result listener.
 */
package app.ui.adapter;

import android.view.View;

public class DeviceSelectListener implements View.OnClickListener
    {
        public final DeviceAdapter owner;
        public final int position;

        public DeviceSelectListener(DeviceAdapter owner, int position)
        {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick( View view )
        {
            view.setSelected(!view.isSelected());
            owner.listener.onResult(position, view.isSelected(), "030000");
        }
    }
