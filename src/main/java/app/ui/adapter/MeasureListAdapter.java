/*
 * Turns a flat list of play results into a dated RecyclerView timeline. The constructor sorts the
 * results newest first. buildItems then puts a date header before each new day and turns results
 * with a circuit id into CircuitPlayResult rows. getItemViewType passes each item's kind to
 * onCreateViewHolder, which picks a header, exercise or circuit holder. onBindViewHolder fills
 * that holder according to its class and casts the item to the matching model type. Tapping an
 * exercise or circuit row opens its detail screen with the play id.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import app.model.CircuitPlayResult;
import app.model.ContentPlayResult;
import app.model.DateValue;
import app.model.SimpleResult;
import support.common.view.helper.LayoutUtils;
import kr.co.dorvetix.Activity.MeasurementCircuitDetailActivity;
import kr.co.dorvetix.Activity.MeasurementDetailActivity;
import kr.co.dorvetix.R;

@SuppressLint("InflateParams")
public class MeasureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds header and result items mixed, in display order. It is set only in the constructor
     * here, so adapter positions index it directly.
     */
    public ArrayList<DateValue> items;
    /**
     * Used to build and start the detail Intents when a row is tapped.
     */
    public Context context;


    /**
     * Holds the views of a non-circuit play row. They are found once when the holder is created
     * and reused on every bind.
     */
    public static class ExerciseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public TextView exerciseText;
        public TextView playerCountView;
        public TextView setCountView;
        public TextView timeView;

        public TextView touchView;
        public TextView goalView;
        public TextView exerciseTypeView;
        public ImageView iconView;
        public LinearLayout itemLayout;
        public ExerciseClickListener listener;

        /**
         * Declares no methods, so the stored listener carries no callback.
         */
        public interface ExerciseClickListener {}

        public ExerciseViewHolder(View itemView, ExerciseClickListener listener) {

            super(itemView);
            iconView = itemView.findViewById(R.id.exerciseElementImg);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.measureTime);
            exerciseText = itemView.findViewById(R.id.exerciseElementTxt);
            TextView playTimeView = itemView.findViewById(R.id.measurePlayTimeTxt);
            playerCountView = itemView.findViewById(R.id.measurePlayerCntTxt);
            setCountView = itemView.findViewById(R.id.measureSetCntTxt);
            touchView = itemView.findViewById(R.id.touchYour);
            goalView = itemView.findViewById(R.id.touchGoal);
            exerciseTypeView = itemView.findViewById(R.id.exer_tp);
            itemLayout = itemView.findViewById(R.id.measure_view_item);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }


        @Override
        public void onClick(View v) {
            // the listener declares no callbacks; clicks are handled by the item layout's own listener
        }

    }

    /**
     * Holds the views of a circuit play row: title, date, touch counts, level text and level
     * image.
     */
    public static class CircuitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView timeView;
        public TextView touchView;
        public TextView goalView;
        public TextView levelView;
        public ImageView imageView;
        public LinearLayout itemLayout;
        public CircuitClickListener listener;

        public interface CircuitClickListener {}

        public CircuitViewHolder(View itemView, CircuitClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            itemLayout = itemView.findViewById(R.id.measure_view_item);
            timeView = itemView.findViewById(R.id.measureTime);
            touchView = itemView.findViewById(R.id.touchYour);
            goalView = itemView.findViewById(R.id.touchGoal);
            levelView = itemView.findViewById(R.id.measure_circuit_level);
            imageView = itemView.findViewById(R.id.img_circuit_measure_list);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // the listener declares no callbacks; clicks are handled by the item layout's own listener
        }

    }

    /**
     * Holds the single text view of a date header row.
     */
    public static class TimeViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;

        public TimeViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.timeItemView);
        }
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The branch is chosen by holder class, not by item. Since onCreateViewHolder picks the
        // holder from the item's kind, each cast below holds only while kinds and model types line
        // up.
        if (holder instanceof TimeViewHolder) {
            ((TimeViewHolder)holder).timeView.setText(items.get(position).formatDate());
        }
        else if (holder instanceof ExerciseViewHolder) {
            ExerciseViewHolder mHolder = (ExerciseViewHolder)holder;
            mHolder.titleView.setText(((ContentPlayResult)items.get(position)).getTitle());
            // The listener captures the bind-time position and reads the play id from items only
            // when tapped.
            mHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MeasurementDetailActivity.class);
                    intent.putExtra("id",((ContentPlayResult)items.get(position)).getPlayId());
                    context.startActivity(intent);
                }
            });
            DateValue item = items.get(position);
            // The date parts come from the item's own getters, while hour and minute are read from
            // timeMillis in the device's default time zone.
            Calendar hourCalendar = Calendar.getInstance();
            hourCalendar.setTimeInMillis(item.timeMillis);
            Calendar minuteCalendar = Calendar.getInstance();
            minuteCalendar.setTimeInMillis(item.timeMillis);
            mHolder.timeView.setText(item.getYear() + "." + item.formatTwoDigits(item.getMonth()) + "." + item.formatTwoDigits(item.getDay()) + " "
                    + item.formatTwoDigits(hourCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + item.formatTwoDigits(minuteCalendar.get(Calendar.MINUTE)));
            mHolder.playerCountView.setText("플레이어 "+ ((ContentPlayResult)items.get(position)).getPlayerCnt() + "명");
            mHolder.setCountView.setText(((ContentPlayResult)items.get(position)).getSetCnt() + " 세트");
            mHolder.touchView.setText(String.valueOf(((ContentPlayResult)items.get(position)).getExerTouchCnt()));
            mHolder.goalView.setText("/" + ((ContentPlayResult)items.get(position)).getExerTouchCnt() +" 터치");
            // The end-type field is empty when the type is null and shows the raw value otherwise.
            // The checks below then replace "1", "2" and "3" with labels. Example: "2" ends as the
            // touch-count label, while "4" stays "4".
            mHolder.exerciseTypeView.setText(((ContentPlayResult)items.get(position)).getExerEndTp() == null ? "" : String.valueOf(((ContentPlayResult)items.get(position)).getExerEndTp()));
            if (((ContentPlayResult)items.get(position)).getExerEndTp() != null) {
                if (((ContentPlayResult)items.get(position)).getExerEndTp().equals("1")) {
                    mHolder.exerciseTypeView.setText("시간");
                }
                if (((ContentPlayResult)items.get(position)).getExerEndTp().equals("2")) {
                    mHolder.exerciseTypeView.setText("터치수");
                }
                if (((ContentPlayResult)items.get(position)).getExerEndTp().equals("3")) {
                    mHolder.exerciseTypeView.setText("시간/터치수");
                }
            }

            // A null exercise type ends binding here. The icon and the ability label are cleared
            // first.
            if (((ContentPlayResult)items.get(position)).getExerTp() == null) {
                mHolder.iconView.setImageDrawable(null);
                mHolder.exerciseText.setText("");
                return;
            }
            // Types "1" to "9" each set an icon and an ability label. Any other value sets
            // neither, so a recycled holder keeps the icon and text of the row it last showed.
            if (((ContentPlayResult)items.get(position)).getExerTp().equals("1")) {
                ((ExerciseViewHolder)holder).iconView.setImageResource(R.drawable.quick_ico);
                ((ExerciseViewHolder)holder).exerciseText.setText("민첩성");
            } else if (((ContentPlayResult)items.get(position)).getExerTp().equals("2")) {
                ((ExerciseViewHolder)holder).iconView.setImageResource(R.drawable.balance_ico);
                ((ExerciseViewHolder)holder).exerciseText.setText("평형성");
            } else if (((ContentPlayResult)items.get(position)).getExerTp().equals("3")) {
                ((ExerciseViewHolder)holder).iconView.setImageResource(R.drawable.core_img);
                ((ExerciseViewHolder)holder).exerciseText.setText("협응력");
            } else if (((ContentPlayResult)items.get(position)).getExerTp().equals("4")) {
                ((ExerciseViewHolder)holder).iconView.setImageResource(R.drawable.dexterity);
                ((ExerciseViewHolder)holder).exerciseText.setText("순발력");
            } else if (((ContentPlayResult)items.get(position)).getExerTp().equals("5")) {
                ((ExerciseViewHolder)holder).iconView.setImageResource(R.drawable.reaction_img);
                ((ExerciseViewHolder)holder).exerciseText.setText("반응시간");
            } else if (((ContentPlayResult)items.get(position)).getExerTp().equals("6")) {
                ((ExerciseViewHolder)holder).iconView.setImageResource(R.drawable.speed_ico);
                ((ExerciseViewHolder)holder).exerciseText.setText("스피드");
            } else if (((ContentPlayResult)items.get(position)).getExerTp().equals("7")) {
                ((ExerciseViewHolder)holder).iconView.setImageResource(R.drawable.cardiopulmonary_ico);
                ((ExerciseViewHolder)holder).exerciseText.setText("심폐지구력");
            } else if (((ContentPlayResult)items.get(position)).getExerTp().equals("8")) {
                ((ExerciseViewHolder)holder).iconView.setImageResource(R.drawable.endurance_img);
                ((ExerciseViewHolder)holder).exerciseText.setText("근지구력");
            } else if (((ContentPlayResult)items.get(position)).getExerTp().equals("9")) {
                ((ExerciseViewHolder)holder).iconView.setImageResource(R.drawable.muscle_img);
                ((ExerciseViewHolder)holder).exerciseText.setText("근력");
            }
        }
        else{
            CircuitViewHolder mHolder = (CircuitViewHolder)holder;

            // All texts and the image are worked out first and applied together at the end of this
            // branch.
            String title = ((CircuitPlayResult)items.get(position)).getTitle();
            String time = items.get(position).formatDate();
            String touch = String.valueOf(((CircuitPlayResult)items.get(position)).getExerTouchCnt());
            String goal = "/" + ((CircuitPlayResult)items.get(position)).getExerTouchCnt() + "터치";
            String level = String.valueOf(((CircuitPlayResult)items.get(position)).getCircuitLevel());
            // Only levels "1" and "2" get their own labels. Any other level, 0 or 3 alike, shows
            // the advanced label.
            if (level.equals("1")) {
                level = "초급";
            }else if (level.equals("2")) {
                level = "중급";
            }else{
                level = "고급";
            }
            // The image follows the same split: levels 1 and 2 get their own images, and any other
            // level keeps the default circuit image.
            int img = R.drawable.circuit_move_ico;
            if ("1".equals(String.valueOf(((CircuitPlayResult) items.get(position)).getCircuitLevel()))) {
                img = R.drawable.circuit_move_1;
            } else if ("2".equals(String.valueOf(((CircuitPlayResult) items.get(position)).getCircuitLevel()))) {
                img = R.drawable.circuit_move_2;
            }

            // The title and formatted date are fixed at bind time and sent to the circuit detail
            // screen under the "intentArr" extra, next to the play id.
            final ArrayList<String> intentArr = new ArrayList<>();

            intentArr.add(title);
            intentArr.add(time);

            mHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MeasurementCircuitDetailActivity.class);
                    intent.putExtra("id",((CircuitPlayResult)items.get(position)).getPlayId());
                    intent.putStringArrayListExtra("intentArr",intentArr);
                    context.startActivity(intent);
                }
            });
            mHolder.titleView.setText(title);
            mHolder.timeView.setText(time);
            mHolder.touchView.setText(touch);
            mHolder.goalView.setText(goal);
            mHolder.levelView.setText(level);
            mHolder.imageView.setImageResource(img);

        }
    }

    /**
     * Bubble-sorts in place by timeMillis, newest first, and returns the same list object, so the
     * caller's list is reordered too. Equal times are never swapped and keep their input order. An
     * empty or one-item list passes through unchanged. Cost is O(n²) comparisons.
     */
    public final ArrayList<ContentPlayResult> sortByDate(ArrayList<ContentPlayResult> items) {
        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = 0; j < items.size() - i - 1; j++) {
                // The swap removes the higher index first so that index j still points at the
                // earlier element. Example: [a(10), b(20)] gives later=b and earlier=a, then b is
                // inserted at 0 and a at 1, yielding [b, a].
                if (items.get(j).timeMillis < items.get(j + 1).timeMillis) {
                    // 값 서로 교환
                    ContentPlayResult later = items.remove(j + 1);
                    ContentPlayResult earlier = items.remove(j);
                    items.add(j, later);
                    items.add(j + 1, earlier);
                }
            }
        }
        return items;
    }

    /**
     * Emits a SimpleResult date header whenever an item's year, month or day differs from the
     * previous item's, then the item itself or a circuit row built from it. Headers are added only
     * on a change, so one day's results must be adjacent, and the constructor passes the list
     * already sorted by time. Example: days 2, 2, 1 of one month give header, item, item, header,
     * item.
     */
    public final ArrayList<DateValue> buildItems(ArrayList<ContentPlayResult> items) {
        ArrayList<DateValue> list = new ArrayList<>();
        // Starting at 0 means the first item always gets a header unless its date fields are all
        // 0.
        int year = 0;
        int month = 0;
        int day=0;

        for(ContentPlayResult item : items) {
            if (year != item.getYear() || month != item.getMonth() || day!=item.getDay()) {
                list.add(new SimpleResult(item.getYear(), item.getMonth(),item.getDay()));
                year = item.getYear();
                month = item.getMonth();
                day = item.getDay();
            }

            // A nonzero circuit id marks a circuit play. Such an item is copied into a
            // CircuitPlayResult whose hour and minute come from timeMillis in the default time
            // zone. Id 0 keeps the same ContentPlayResult object.
            if(item.getCircuitId()!=0){
                Calendar hourCalendar = Calendar.getInstance();
                hourCalendar.setTimeInMillis(item.timeMillis);
                int hour = hourCalendar.get(Calendar.HOUR_OF_DAY);
                Calendar minuteCalendar = Calendar.getInstance();
                minuteCalendar.setTimeInMillis(item.timeMillis);
                int min = minuteCalendar.get(Calendar.MINUTE);
                list.add(new CircuitPlayResult(item.getPlayId(),item.getExerTime(),item.getSetCnt(),item.getTitle(),item.getYear(),item.getMonth(),item.getDay(),hour,min, item.getCircuitId(), item.getCircuitLevel()));
            }else{
                list.add(item);
            }

        }

        return list;
    }

    /**
     * Sorting runs before grouping, and the list passed in is reordered in place by that sort.
     */
    public MeasureListAdapter(Context context, ArrayList<ContentPlayResult> items) {
        this.items = buildItems(sortByDate(items));
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Kind 1 makes a header row and kind 2 an exercise row. Any other kind makes a circuit
        // row, and onBindViewHolder then casts its item to CircuitPlayResult.
        if (viewType == 1) {
            viewHolder = new MeasureListAdapter.TimeViewHolder(
                    LayoutUtils.inflate(parent, R.layout.recycler_item_time, parent, false));
        } else if(viewType == 2){
            viewHolder = new MeasureListAdapter.ExerciseViewHolder(
                    LayoutUtils.inflate(parent, R.layout.measure_view2, parent, false),
                    new MeasureListAdapter.ExerciseViewHolder.ExerciseClickListener() {
                    });
        } else{
            viewHolder = new MeasureListAdapter.CircuitViewHolder(
                    LayoutUtils.inflate(parent, R.layout.measure_circuit_view, parent, false),
                    new MeasureListAdapter.CircuitViewHolder.CircuitClickListener() {

                    });
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The kind each model class reports decides the holder chosen in onCreateViewHolder.
        return items.get(position).getKind();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
