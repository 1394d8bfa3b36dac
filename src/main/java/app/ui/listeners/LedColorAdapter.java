/*
 * RecyclerView adapter that shows each player profile as a row with the player's name and a color
 * swatch chosen from the profile's color code. Every bound row gets a LedCycleClickListener. That
 * listener reaches this adapter through the holder's getAdapter and reads the public listener
 * field, so the field links each row click back to the screen that lights the taps.
 */
package app.ui.listeners;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.dorvetix.R;
import app.model.PlayerProfile;

public class LedColorAdapter extends RecyclerView.Adapter
{
    /**
     * Kept by reference, not copied. getItemCount and onBindViewHolder read the list as it is at
     * that moment.
     */
    public List<PlayerProfile> items;
    public int itemLayoutRes;

    /**
     * Not assigned in this class. LedCycleClickListener casts it to ContentDetailActivity, so it
     * must hold such an activity before any row is clicked.
     */
    public LedItemListener listener;

    public interface LedItemListener {

    }

    public LedColorAdapter(final Context context, final int itemLayoutRes, final List<PlayerProfile> items)
    {
        this.items     = items;
        this.itemLayoutRes = itemLayoutRes; // 사용할 레이아웃 리소스
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Log.d("DetailLEDAdapter", "onCreateViewHolder  : " );
        // attachToRoot is false because RecyclerView attaches the row view itself.
        final View view  = LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutRes, parent, false);
        return new LedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        // onCreateViewHolder only creates LedViewHolder, so this cast holds for every holder this
        // adapter binds.
        final LedViewHolder ledHolder = (LedViewHolder)holder;
        Log.d("DetailLEDAdapter", "onBindViewHolder  : " );

        final PlayerProfile item  = this.items.get(position);

        // A null entry leaves the recycled row with the text, swatch and click listener it held
        // from its last binding.
        if(item != null) {
            ledHolder.playerLabel.setText(item.getName());

            // Codes "1" to "6" do not map to the drawables in the same order. For example, "2"
            // gives touch_light_3 and "4" gives touch_light_2. Any other string gives
            // touch_light_7.
            if(item.getColor().equals("1")){
                ledHolder.colorView.setBackgroundResource(R.drawable.touch_light_1);
            } else if(item.getColor().equals("2")){
                ledHolder.colorView.setBackgroundResource(R.drawable.touch_light_3);
            }else if(item.getColor().equals("3")){
                ledHolder.colorView.setBackgroundResource(R.drawable.touch_light_5);
            }else if(item.getColor().equals("4")){
                ledHolder.colorView.setBackgroundResource(R.drawable.touch_light_2);
            }else if(item.getColor().equals("5")){
                ledHolder.colorView.setBackgroundResource(R.drawable.touch_light_6);
            }else if(item.getColor().equals("6")){
                ledHolder.colorView.setBackgroundResource(R.drawable.touch_light_4);
            }else{
                ledHolder.colorView.setBackgroundResource(R.drawable.touch_light_7);
            }

            // A new listener is made on every bind and captures the position and item as they were
            // at bind time.
            ledHolder.container.setOnClickListener(new LedCycleClickListener( ledHolder, position , item ));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // 서브 뷰 홀더 클래스 정의.
    public class LedViewHolder extends RecyclerView.ViewHolder
    {
        public static final int initialPosition = 0;
        public TextView  playerLabel;  // 자기 플레이어이름 표시
        public LinearLayout container; // 클릭 시 탭 LED 점등
        public ImageView colorView;

        public LedViewHolder(final View itemView)
        {
            super(itemView);

            // The layout given to the constructor must contain these three ids. Otherwise the
            // fields are null and binding a row throws.
            this.playerLabel = itemView.findViewById(R.id.setPlayerLED);
            this.container = itemView.findViewById(R.id.setLED);
            this.colorView = itemView.findViewById(R.id.setColorLED);
        }

        // 이 홀더를 가진 어댑터를 반환한다.
        public LedColorAdapter getAdapter()
        {
            // LedViewHolder is an inner class, so it can return the adapter instance that created
            // it.
            return LedColorAdapter.this;
        }
    }

}
