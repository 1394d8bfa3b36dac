/*
 * ArrayAdapter for the user's saved trainings, one ContentSummary per row. Each row shows the
 * title, date, sensor mode, player count, play time text, goal tap count and a thumbnail loaded
 * with Glide. Tapping the row opens the detail pager with the id as a String. The overflow menu
 * either opens the edit screen or, after a confirm dialog from the SettingDialogs singleton, runs
 * ContentDeleteTask for that id.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import kr.co.dorvetix.Activity.TrainingModifiedActivity;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;
import kr.co.dorvetix.R;

import app.model.ContentSummary;
import app.network.task.ContentDeleteTask;
import app.ui.listener.SettingDialogs;
import app.util.GameUtils;

public class TrainingAdapter extends ArrayAdapter<ContentSummary> {

    public Context context;
    public int layoutResId;
    public Activity activity;

    public TrainingMenuCallback menuCallback;

    public interface TrainingMenuCallback {
    }


    public TrainingAdapter(@NonNull Context context, int layoutResId, @NonNull List<ContentSummary> items) {

        // Handing the list to super makes ArrayAdapter own the count and getItem, so changes must
        // go through it or be followed by notifyDataSetChanged.
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /**
     * The id equals the position, so ids shift when items are added or removed.
     */
    @Override
    public long getItemId(int position){ return position; }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TrainingViewHolder holder = null;

        if (row == null) {
            // activity is set only when a new row is inflated, and the popup menu uses it. The
            // context must be an Activity, or this cast throws ClassCastException.
            activity = (Activity) getContext();
            LayoutInflater inflater = activity.getLayoutInflater();
            row = inflater.inflate(layoutResId, null);
            holder = new TrainingViewHolder(row);
            row.setTag(holder);

        } else {
            holder = (TrainingViewHolder) row.getTag();
        }

        final ContentSummary summary = this.getItem(position);
        LinearLayout myTrainingLayout = row.findViewById(R.id.my_training_layout);
        TextView name = row.findViewById(R.id.name);
        TextView createdDate = row.findViewById(R.id.created_date);
        ImageView sensModeImg = row.findViewById(R.id.sensModeImg);
        TextView sensModeText = row.findViewById(R.id.sensModeUp);
        TextView playerCntText = row.findViewById(R.id.playerCntUp);
        TextView exerTimeText = row.findViewById(R.id.exerTimeUp);
        TextView tapCntText = row.findViewById(R.id.tapCntUp);
        ImageView contentsImg = row.findViewById(R.id.contentsImg);
        ImageView exerEndTimeImg = row.findViewById(R.id.exerEndTpImage);

        // A TextView marquee scrolls only while the view is selected, so this turns scrolling on
        // wherever the layout uses marquee ellipsizing.
        exerTimeText.setSelected(true);

        String exerTimeFileName = GameUtils.formatPlayTime(this.context, summary.exerEndType, summary.exerTime, summary.exerTouchCount);
        myTrainingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewPagerContentFragmentActivity.class);
                // The detail screen receives the id converted to a String.
                intent.putExtra("id", String.valueOf(summary.summaryId));
                context.startActivity(intent);
            }
        });

        if (summary.sensMode != null) {
            String sensModeName =  GameUtils.getSensorModeName(this.context, summary.sensMode);
            sensModeText.setText(sensModeName);
            // "1" selects the touch icon; any other non-null mode shows the laser image.
            sensModeImg.setBackgroundResource("1".equals(summary.sensMode) ? R.drawable.touch_ic : R.drawable.laser_img);
        }

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();

        // Transformations run in order: the image is first fitted inside the view, then its
        // corners are rounded with a 30 px radius.
        com.bumptech.glide.load.MultiTransformation multi = new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.FitCenter(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(30));
        // The same image is used as placeholder while loading, on a load error, and as the
        // fallback when picFileName is null.
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(summary.picFileName);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) request
                .apply((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().transform(multi))
                .placeholder(R.drawable.customizing_bg_img))
                .error(R.drawable.customizing_bg_img))
                .fallback(R.drawable.customizing_bg_img))
                .into(contentsImg);

        exerTimeText.setText(exerTimeFileName);
        playerCntText.setText(String.valueOf(summary.playerCount));

        // For game type "7" the goal is the tap count itself. Otherwise the tap count is per
        // player; for example, 10 taps with 3 players gives 30. gameMode must be non-null.
        int goalCnt = summary.gameMode.equals("7") ? summary.tapCount : summary.tapCount * summary.playerCount;
        tapCntText.setText(String.valueOf(goalCnt));
        createdDate.setText(summary.createdAt);
        name.setText(summary.title);

        // Each bind attaches a new popup handler bound to this row's summary.
        LinearLayout moreVert = row.findViewById(R.id.btn_top_title_more_vert_ic);
        moreVert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                final PopupMenu popup = new PopupMenu(activity, v);

                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The menu is matched by two literal condensed titles, so the titles in
                        // training_setting_more must match them exactly, or neither branch runs.
                        if(String.valueOf(item.getTitleCondensed()).equals("수정하기")){
                            Intent intent = new Intent(context, TrainingModifiedActivity.class);
                            // Unlike the detail screen, the edit screen gets summary.summaryId with its
                            // own type, so it must read the extra with that type.
                            intent.putExtra("id", summary.summaryId);
                            context.startActivity(intent);
                        } else if(String.valueOf(item.getTitleCondensed()).equals("삭제하기")){
                            // Arguments in order: literal title, message, delete button text,
                            // cancel button text.
                            SettingDialogs.getInstance().showConfirmDialog(
                                    context,
                                    "삭제 안내",
                                    context.getResources().getString(R.string.account_manage_del),
                                    context.getResources().getString(R.string.btn_delete),
                                    context.getResources().getString(R.string.email_join_cancel));
                            // Deletion runs in onReject; onAccept does nothing. The singleton
                            // keeps a single choiceCallback, so this one replaces any earlier one.
                            SettingDialogs.getInstance().choiceCallback = new SettingDialogs.ChoiceCallback() {
                                @Override
                                public void onAccept() { };
                                @Override
                                public void onReject() {
                                    // The task gets the id as a String, plus a listener that holds
                                    // this adapter and the popup.
                                    new ContentDeleteTask(context, new DeleteConfirmListener(TrainingAdapter.this, popup))
                                            .execute(String.valueOf(summary.summaryId));
                                }
                            };
                        }
                        // The close entry is checked separately, by its full title against the
                        // string resource rather than a literal.
                        if (item.getTitle().toString().equals(context.getResources().getString(R.string.gls_action_close))) {
                            popup.dismiss();
                        }
                        // Returning false reports the click as not handled.
                        return false;
                    }
                });
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.training_setting_more, popup.getMenu());
                //displaying the popup
                popup.show();
            }
        });

        // The font helper runs only when the row is a ViewGroup, and is passed null as its second
        // argument.
        if (row instanceof ViewGroup) d.j.a.a.AppHelper.applyFont((ViewGroup) row, null);


        return row;
    }
    public class TrainingViewHolder {
        public TrainingViewHolder(View v) {
        }
    }
}
