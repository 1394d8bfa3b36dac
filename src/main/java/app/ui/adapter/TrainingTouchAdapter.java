/*
 * Shows each player's per-colour touch counts after training. The holder snapshots each badge's
 * layout visibility and text when it is created, and every bind calls resetLeds first so a
 * recycled row does not keep the previous player's badges. What is shown next depends on the row's
 * stepRecords and on the memo of the first item only. With records, memo "7" shows the colours
 * recorded for this row's player, memo "5" shows every recorded colour, and any other memo adds
 * nothing. Without records, each colour with a positive count is shown.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.PlayerResult;
import kr.co.dorvetix.R;

/**
 * One row per player, with a count badge for each of seven LED colours. Each bind first restores
 * every badge to its layout state, then makes badges visible and sets their text.
 */
public class TrainingTouchAdapter extends RecyclerView.Adapter
    {
        public Context context;
        public List<PlayerResult> items;

        public class TrainingTouchHolder extends RecyclerView.ViewHolder {
            public TextView ledRed, ledYellow,ledGreen,ledSkyBlue,ledBlue,ledPink,ledWhite,playerInTraining;
            /**
             * Holds the badges in a fixed order: red, yellow, green, sky blue, blue, pink, white.
             * ledVisibility and ledText store the matching layout state by index.
             */
            private TextView[] leds;
            private int[] ledVisibility;
            private CharSequence[] ledText;

            public TrainingTouchHolder(View itemView){
                super(itemView);
                ledRed= itemView.findViewById(R.id.led_red);
                ledYellow= itemView.findViewById(R.id.led_yellow);
                ledGreen= itemView.findViewById(R.id.led_green);
                ledSkyBlue= itemView.findViewById(R.id.sky_blue);
                ledBlue= itemView.findViewById(R.id.led_blue);
                ledPink= itemView.findViewById(R.id.led_fink);
                ledWhite= itemView.findViewById(R.id.led_white);
                playerInTraining= itemView.findViewById(R.id.player_in_training);
                // playerInTraining is not in leds, so resetLeds leaves its visibility as set here.
                playerInTraining.setVisibility(View.VISIBLE);
                leds = new TextView[]{ledRed, ledYellow, ledGreen, ledSkyBlue, ledBlue, ledPink, ledWhite};
                ledVisibility = new int[leds.length];
                ledText = new CharSequence[leds.length];
                // The snapshot is taken once, before any bind changes the views, so it holds the
                // layout's own state.
                for (int i = 0; i < leds.length; i++) {
                    ledVisibility[i] = leds[i].getVisibility();
                    ledText[i] = leds[i].getText();
                }
            }

            /**
             * Must run before a bind sets any badge, since binding only makes badges visible and
             * never hides them.
             */
            private void resetLeds() {
                for (int i = 0; i < leds.length; i++) {
                    leds[i].setVisibility(ledVisibility[i]);
                    leds[i].setText(ledText[i]);
                }
            }
        }

        /**
         * The layout argument is unused; rows use the fixed layout in onCreateViewHolder.
         */
        public TrainingTouchAdapter(Context context, int layout, ArrayList<PlayerResult> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public TrainingTouchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView =null;
            // Inflates with the adapter's stored context rather than the parent's.
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = layoutInflater.inflate(R.layout.in_training_touch_recyclerview, parent, false);

            return new TrainingTouchHolder(itemView);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TrainingTouchHolder h = (TrainingTouchHolder) holder;
            h.resetLeds();
            // The name goes through String.valueOf, so a null name shows as the text "null".
            h.playerInTraining.setText(String.valueOf(items.get(position).getName()));
            if(items.get(position).stepRecords!=null) {
                // The mode comes from the first item, so every row follows it. When a row has
                // records, that memo must be non-null, because equals is called on it.
                if(items.get(0).memo.equals("7")){
                    for(int j=0;j<items.get(position).stepRecords.size();j++) {
                        // Colour codes map to badges as 1 red, 4 yellow, 2 green, 6 sky blue, 3
                        // blue, 5 pink and 7 white. The badge text is the player's total from the
                        // count getter, not the number of matching records, so repeated records
                        // set the same text again. Example: player 12 with records (12, "1"), (15,
                        // "4"), (12, "1") and a red count of 2 shows red as "2". Yellow stays in
                        // its layout state because that record names player 15.
                        if (items.get(position).getPlayerId() == items.get(position).stepRecords.get(j).getPlayerId() &&
                                items.get(position).stepRecords.get(j).getColor().equals("1")) {
                            // Visibility and text are set together, so a badge shown here never
                            // keeps the text taken from the layout.
                            h.ledRed.setVisibility(View.VISIBLE);
                            h.ledRed.setText(String.valueOf(items.get(position).getRedCount()));
                        }
                        if (items.get(position).getPlayerId() == items.get(position).stepRecords.get(j).getPlayerId() &&
                                items.get(position).stepRecords.get(j).getColor().equals("4")) {
                            h.ledYellow.setVisibility(View.VISIBLE);
                            h.ledYellow.setText(String.valueOf(items.get(position).getYellowCount()));
                        }

                        if (items.get(position).getPlayerId() == items.get(position).stepRecords.get(j).getPlayerId() &&
                                items.get(position).stepRecords.get(j).getColor().equals("2")) {
                            h.ledGreen.setVisibility(View.VISIBLE);
                            h.ledGreen.setText(String.valueOf(items.get(position).getGreenCount()));
                        }

                        if (items.get(position).getPlayerId() == items.get(position).stepRecords.get(j).getPlayerId() &&
                                items.get(position).stepRecords.get(j).getColor().equals("6")) {
                            h.ledSkyBlue.setVisibility(View.VISIBLE);
                            h.ledSkyBlue.setText(String.valueOf(items.get(position).getCyanCount()));
                        }

                        if (items.get(position).getPlayerId() == items.get(position).stepRecords.get(j).getPlayerId() &&
                                items.get(position).stepRecords.get(j).getColor().equals("3")) {
                            h.ledBlue.setVisibility(View.VISIBLE);
                            h.ledBlue.setText(String.valueOf(items.get(position).getBlueCount()));
                        }

                        if (items.get(position).getPlayerId() == items.get(position).stepRecords.get(j).getPlayerId() &&
                                items.get(position).stepRecords.get(j).getColor().equals("5")) {
                            h.ledPink.setVisibility(View.VISIBLE);
                            h.ledPink.setText(String.valueOf(items.get(position).getMagentaCount()));
                        }

                        if (items.get(position).getPlayerId() == items.get(position).stepRecords.get(j).getPlayerId() &&
                                items.get(position).stepRecords.get(j).getColor().equals("7")) {
                            h.ledWhite.setVisibility(View.VISIBLE);
                            h.ledWhite.setText(String.valueOf(items.get(position).getWhiteCount()));
                        }
                    }
                }
                else if(items.get(0).memo.equals("5")){
                    // Reached only for memo "5"; any other memo leaves the row as resetLeds left
                    // it.
                    if(items.get(position).stepRecords!=null){
                        for(int j=0;j<items.get(position).stepRecords.size();j++){
                            // Uses the same colour mapping as above but without the player check,
                            // so a record for any player turns on its colour badge in this row.
                            if (items.get(position).stepRecords.get(j).getColor().equals("1")) {
                                h.ledRed.setVisibility(View.VISIBLE);
                                h.ledRed.setText(String.valueOf(items.get(position).getRedCount()));
                            }
                            if (items.get(position).stepRecords.get(j).getColor().equals("4")) {
                                h.ledYellow.setVisibility(View.VISIBLE);
                                h.ledYellow.setText(String.valueOf(items.get(position).getYellowCount()));
                            }

                            if (items.get(position).stepRecords.get(j).getColor().equals("2")) {
                                h.ledGreen.setVisibility(View.VISIBLE);
                                h.ledGreen.setText(String.valueOf(items.get(position).getGreenCount()));
                            }

                            if (items.get(position).stepRecords.get(j).getColor().equals("6")) {
                                h.ledSkyBlue.setVisibility(View.VISIBLE);
                                h.ledSkyBlue.setText(String.valueOf(items.get(position).getCyanCount()));
                            }

                            if (items.get(position).stepRecords.get(j).getColor().equals("3")) {
                                h.ledBlue.setVisibility(View.VISIBLE);
                                h.ledBlue.setText(String.valueOf(items.get(position).getBlueCount()));
                            }

                            if (items.get(position).stepRecords.get(j).getColor().equals("5")) {
                                h.ledPink.setVisibility(View.VISIBLE);
                                h.ledPink.setText(String.valueOf(items.get(position).getMagentaCount()));
                            }

                            if (items.get(position).stepRecords.get(j).getColor().equals("7")) {
                                h.ledWhite.setVisibility(View.VISIBLE);
                                h.ledWhite.setText(String.valueOf(items.get(position).getWhiteCount()));
                            }
                        }
                    }

                }

            }
            else {
                // A badge appears only for a count above zero. Zero or negative counts leave the
                // badge as the layout left it.
                if(items.get(position).getRedCount()>0) {
                    // Example: a red count of 3 shows the red badge with "3".
                    h.ledRed.setVisibility(View.VISIBLE);
                    h.ledRed.setText(String.valueOf(items.get(position).getRedCount()));
                }
                if(items.get(position).getYellowCount()>0) {
                    h.ledYellow.setVisibility(View.VISIBLE);
                    h.ledYellow.setText(String.valueOf(items.get(position).getYellowCount()));
                }
                if(items.get(position).getGreenCount()>0) {
                    h.ledGreen.setVisibility(View.VISIBLE);
                    h.ledGreen.setText(String.valueOf(items.get(position).getGreenCount()));
                }
                // The sky blue badge takes the cyan count and the pink badge takes the magenta
                // count, as in the record branches.
                if(items.get(position).getCyanCount()>0) {
                   h.ledSkyBlue.setVisibility(View.VISIBLE);
                   h.ledSkyBlue.setText(String.valueOf(items.get(position).getCyanCount()));
                }
                if(items.get(position).getBlueCount()>0) {
                    h.ledBlue.setVisibility(View.VISIBLE);
                    h.ledBlue.setText(String.valueOf(items.get(position).getBlueCount()));
                }
                if(items.get(position).getMagentaCount()>0) {
                   h.ledPink.setVisibility(View.VISIBLE);
                   h.ledPink.setText(String.valueOf(items.get(position).getMagentaCount()));
                }
                if(items.get(position).getWhiteCount()>0) {
                    h.ledWhite.setVisibility(View.VISIBLE);
                    h.ledWhite.setText(String.valueOf(items.get(position).getWhiteCount()));
                }
            }

        }


        @Override
        public int getItemCount() {
            return  items.size();
        }
    }
