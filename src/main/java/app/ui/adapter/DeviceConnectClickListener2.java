/*
 * Toggles a device's connection from its row icon. A click on an icon already showing the
 * connect-on image sends a fixed command, disconnects, refreshes the adapter and reports "off".
 * Any other click switches the icon to that image.
 */
package app.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import kr.co.dorvetix.R;

public class DeviceConnectClickListener2 implements View.OnClickListener
    {
        public final DeviceAdapter owner;
        public final int position;

        public DeviceConnectClickListener2(DeviceAdapter owner, int position)
        {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick( View view )
        {
            ImageView imageView = (ImageView)view;
            // Both drawables must be BitmapDrawables or the casts throw; the test compares bitmap
            // identity with ==, not pixel content.
            Bitmap bitmap1 = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            Bitmap bitmap2 = ((BitmapDrawable)owner.context.getResources().getDrawable(R.drawable.connect_on_btn)).getBitmap();
            if(bitmap1== bitmap2)
            {
                BluetoothDevice _dd = owner.devices.get(position).device;
                owner.service.sendCommand(_dd, "1B61000000");
                owner.service.disconnect(_dd);
                owner.notifyDataSetChanged();
                owner.listener.onError(position, "off");
            }
            else
                imageView.setImageResource(R.drawable.connect_on_btn);
        }
    }
