/*
 * Lists players, one row each, with seven toggle buttons per row whose selected state comes from
 * the player's slots array. Rows are inflated from the layout id passed to the constructor, and
 * the context argument is not kept. A click flips one button and reports the row position and an
 * index-plus-state string to the listener, which must be a ContentCompetitionActivity because the
 * holder casts it. Binding only reads slots and clicks never write them here, so a rebind shows
 * the slots' values, not the last clicks.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.PlayerInfo;
import kr.co.dorvetix.Activity.ContentCompetitionActivity;
import kr.co.dorvetix.R;

public class PlayerSetAdapter extends RecyclerView.Adapter
    {
        public List<PlayerInfo> items;
        /**
         * Shared across holders: each new holder replaces it with its own array, so it points at
         * the buttons of the most recently created row.
         */
        public Button[] buttons;
        public PlayerSetListener listener;

        public int layoutId ;

        public PlayerSetAdapter(Context context, int layout, List<PlayerInfo> items) {
            this.items = items;
            layoutId =layout;
        }
        public interface PlayerSetListener
        {
            void setTapState(int layoutIndex, String inx);
        }

        public class PlayerSetHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            /**
             * This holder's own seven buttons, kept so that binding does not depend on the shared
             * array.
             */
            public Button[] rowButtons;

            public PlayerSetHolder(final View itemView) {
                super(itemView);

                ImageView randombox =(ImageView)itemView.findViewById(R.id.playerSetRandom);
                LinearLayout nameBox = (LinearLayout)itemView.findViewById(R.id.nameBox);
                LinearLayout tapBox = (LinearLayout)itemView.findViewById(R.id.tapBox);
                ImageView plus = (ImageView)itemView.findViewById(R.id.plusTaps);
                nameText =(TextView)itemView. findViewById(R.id.playerNameRandom);

                // Buttons are found by the names ledBtn_1 to ledBtn_7 in the app package. The
                // layout must contain all seven ids, because a missing one leaves null and
                // setOnClickListener then throws.
                buttons = new Button[7];
                rowButtons = buttons;
                for(int i=0; i<buttons.length; i++)
                { //ledBtn_1.ID 부터 ledBtn_7.id 까지 배열에 담기
                    buttons[i] = (Button) //불러올수 없는 ID에 대대해서는 null 할당
                            itemView.findViewById(itemView.getContext().getResources().getIdentifier( String.format("ledBtn_%d",i + 1), "id", itemView.getContext().getPackageName()));
                    // Copied into a final local so the anonymous listener can use the 0-based
                    // index.
                    final int buttonIndex = i;
                    buttons[i].setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick( View button )
                        {
                            button.setSelected(!button.isSelected());
                            // Reports, for example, "2_check" when the third button turns on and
                            // "2_uncheck" when it turns off. The row comes from getAdapterPosition
                            // at click time, which is -1 while the row has no position.
                            if(button.isSelected())
                            {
                                ((ContentCompetitionActivity) getAdapter().listener).setTapState(getAdapterPosition(), buttonIndex + "_check");
                            }
                            else
                            {
                                ((ContentCompetitionActivity) getAdapter().listener).setTapState(getAdapterPosition(), buttonIndex + "_uncheck");
                            }
                        }
                    });
                }
            }

            final PlayerSetAdapter getAdapter() {
                return PlayerSetAdapter.this;
            }
        }



        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PlayerSetHolder h = (PlayerSetHolder)holder;
            final PlayerInfo item = items.get(position);
            // The label is a fixed prefix plus the 1-based position.
            h.nameText.setText("플레이어 "+String.valueOf(position+1));
            List<PlayerInfo> playerSet = h.getAdapter().items;
            if(playerSet!=null) {
                // Slots map to buttons out of order: buttons 0 to 6 read slots 1, 4, 2, 3, 6, 5
                // and 7, so slots needs at least 8 entries and slot 0 is not shown. A button is
                // selected only when its slot is exactly 1. Any other value, such as 2, clears it,
                // which also undoes a recycled row's old state.
                if(playerSet.get(position).slots[1]==1){
                    h.rowButtons[0].setSelected(true);
                }
                else {
                    h.rowButtons[0].setSelected(false);
                }
                if(playerSet.get(position).slots[4]==1){
                    h.rowButtons[1].setSelected(true);
                }
                else {
                    h.rowButtons[1].setSelected(false);
                }
                if(playerSet.get(position).slots[2]==1){
                    h.rowButtons[2].setSelected(true);
                }
                else {
                    h.rowButtons[2].setSelected(false);
                }
                if(playerSet.get(position).slots[3]==1){
                    h.rowButtons[3].setSelected(true);
                }
                else {
                    h.rowButtons[3].setSelected(false);
                }
                if(playerSet.get(position).slots[6]==1){
                    h.rowButtons[4].setSelected(true);
                }
                else {
                    h.rowButtons[4].setSelected(false);
                }
                if(playerSet.get(position).slots[5]==1){
                    h.rowButtons[5].setSelected(true);
                }
                else {
                    h.rowButtons[5].setSelected(false);
                }
                if(playerSet.get(position).slots[7]==1){
                    h.rowButtons[6].setSelected(true);
                }
                else {
                    h.rowButtons[6].setSelected(false);
                }

            }
        }

        @Override
        public PlayerSetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView1 = null;
            itemView1 = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new PlayerSetHolder(itemView1);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
