/*
 * Binds player profiles into list rows and drives the option and delete dialogs for a player.
 * getView fills a row and gives it a RowItem holding its position. RowItem opens the edit screen
 * or an ItemHolder option dialog; ItemHolder sends the set-default request or opens a DialogHolder
 * confirmation, which sends the delete request. Each holder keeps a reference to the one that
 * created it, and through that chain reaches the adapter's context and the chosen profile. The
 * tasks receive the holder through SetDefaultPlayerDialog or DeletePlayerDialog.
 */
package lib.app.main.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kr.co.dorvetix.Activity.GamePlayersModifiedActivity;
import kr.co.dorvetix.R;

import app.model.PlayerProfile;
import app.network.task.DeletePlayerTask;
import app.network.task.SetDefaultPlayerTask;
import app.ui.adapter.DeletePlayerDialog;
import app.ui.adapter.SetDefaultPlayerDialog;

/**
 * 플레이어 관리 목록 어댑터. 행을 누르면 플레이어 수정 화면을 열고, 더보기 버튼은 기본 플레이어
 * 설정과 삭제를 고르는 창을 연다.
 */
public class PlaysSettingView extends ArrayAdapter<PlayerProfile> {

    /**
     * Implemented by the screen that shows the list.
     */
    public interface Listener {
    }

    /** LED colour codes in the order of the touch_light_1..7 images (same order as the add screen). */
    private static final String[] LED_CODES = {"1", "4", "2", "6", "3", "5", "7"};
    /**
     * Must keep the length and order of LED_CODES, since getView uses one index for both arrays;
     * code "4" sits at index 1 and so shows touch_light_2.
     */
    private static final int[] LED_IMAGES = {R.drawable.touch_light_1, R.drawable.touch_light_2,
            R.drawable.touch_light_3, R.drawable.touch_light_4, R.drawable.touch_light_5,
            R.drawable.touch_light_6, R.drawable.touch_light_7};

    public Context context;
    public Activity activityRef;
    public int layoutResId;
    public Listener listener;

    public PlaysSettingView(Activity activity, int layoutResId, List<PlayerProfile> plays) {
        super(activity, layoutResId, plays);
        this.context = activity;
        this.activityRef = activity;
        this.layoutResId = layoutResId;
    }

    /**
     * Row ids are list positions, not profile ids.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; every view below is set again, including the colour image and
        // both listeners, so nothing is left over from the profile the row last showed.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        PlayerProfile play = getItem(position);

        TextView nameText = row.findViewById(R.id.playsName);
        TextView infoText = row.findViewById(R.id.playsInfo);
        ImageView colorImage = row.findViewById(R.id.playsColor);
        ImageView defaultImage = row.findViewById(R.id.playsDefault);

        nameText.setText(play.getName());
        // Unknown codes give empty parts: sex "1" with an unreadable age shows the male label
        // followed by " / ".
        infoText.setText(sexName(play.getSex()) + " / " + ageName(play.getAgeType()));
        // Code "9" (random colour) and unknown codes show no colour.
        colorImage.setImageDrawable(null);
        // The loop does not stop at a match; because the codes are distinct, at most one image is
        // set.
        for (int i = 0; i < LED_CODES.length; i++) {
            if (LED_CODES[i].equals(play.getColor())) {
                colorImage.setImageResource(LED_IMAGES[i]);
            }
        }
        // Only exactly "Y" marks the default player; any other value, null included, shows the off
        // image.
        defaultImage.setImageResource("Y".equals(play.getDefaultYn()) ? R.drawable.on_btn : R.drawable.off_btn);

        // A fresh RowItem is made on every bind, so a recycled row's clicks use its current
        // position.
        RowItem item = new RowItem(this, position);
        row.setOnClickListener(item);
        row.findViewById(R.id.playsMore).setOnClickListener(item);

        if (row instanceof ViewGroup) d.j.a.a.AppHelper.applyFont((ViewGroup) row, null);
        return row;
    }

    private String sexName(String sex) {
        if ("1".equals(sex)) return context.getString(R.string.label_male);
        if ("2".equals(sex)) return context.getString(R.string.label_female);
        return "";
    }

    /** The age code is the index in setting_condition_age, as the edit screen's spinner uses it. */
    private String ageName(String ageType) {
        String[] ages = context.getResources().getStringArray(R.array.setting_condition_age);
        try {
            // A null or non-numeric code and an index outside the array are both caught and give
            // ""; "2" gives the third entry.
            return ages[Integer.parseInt(ageType)];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 목록의 한 행. 행을 누르면 수정 화면을, 더보기 버튼을 누르면 플레이어 설정 창을 연다.
     */
    public static class RowItem implements View.OnClickListener {
        public final PlaysSettingView view;
        public final int position;

        public RowItem(PlaysSettingView view, int position) {
            this.view = view;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One listener serves both the row and its more button, told apart by the id of the
            // clicked view.
            if (v.getId() == R.id.playsMore) {
                new ItemHolder(this).show();
            } else {
                Intent intent = new Intent(view.context, GamePlayersModifiedActivity.class);
                // The edit screen receives the profile id under the "id" extra.
                intent.putExtra("id", view.getItem(position).getProfileId());
                view.context.startActivity(intent);
            }
        }
    }

    /**
     * 한 플레이어의 설정 창(기본 플레이어 지정, 삭제). 요청을 보낸 뒤에는 그 결과를 받은 작업이 창을 닫는다.
     */
    public static class ItemHolder implements View.OnClickListener {
        public final RowItem adapter;
        public Dialog dialog;

        public ItemHolder(RowItem adapter) {
            this.adapter = adapter;
        }

        public void show() {
            Context context = adapter.view.context;
            // Inflated with no parent, so the root view's layout params from the XML are not
            // applied.
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_plays_option, null);
            ((TextView) dialogView.findViewById(R.id.playsOptionTitle)).setText(adapter.view.getItem(adapter.position).getName());
            dialogView.findViewById(R.id.playsDefaultBtn).setOnClickListener(this);
            dialogView.findViewById(R.id.playsDeleteBtn).setOnClickListener(this);
            dialogView.findViewById(R.id.dialogNoBtn).setOnClickListener(this);

            dialog = new Dialog(context, R.style.AppBottomSheetDialogTheme);
            // The title feature must be requested before setContentView, or the platform rejects
            // the request.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(dialogView);
            dialog.show();
        }

        @Override
        public void onClick(View v) {
            // The profile is looked up at click time at the stored position.
            String playerId = String.valueOf(adapter.view.getItem(adapter.position).getProfileId());
            if (v.getId() == R.id.playsDefaultBtn) {
                // The option dialog stays open here; SetDefaultPlayerDialog receives this holder
                // and, through it, the dialog.
                new SetDefaultPlayerTask(adapter.view.context, new SetDefaultPlayerDialog(this)).execute(new String[]{playerId});
            } else if (v.getId() == R.id.playsDeleteBtn) {
                // The option dialog stays open beneath the confirmation.
                new DialogHolder(this).show();
            } else {
                // Any other click, the no button here, closes only this option dialog.
                dialog.dismiss();
            }
        }
    }

    /**
     * 삭제 확인 창. 확인을 누르면 삭제를 요청하고, 그 결과는 DeletePlayerDialog가 받는다.
     */
    public static class DialogHolder implements View.OnClickListener {
        public final ItemHolder itemHolder;
        public Dialog dialog;

        public DialogHolder(ItemHolder itemHolder) {
            this.itemHolder = itemHolder;
        }

        public void show() {
            Context context = itemHolder.adapter.view.context;
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alert_new, null);
            ((TextView) dialogView.findViewById(R.id.alertText)).setText(R.string.plays_delete_confirm);
            dialogView.findViewById(R.id.dialogNoBtn).setOnClickListener(this);
            dialogView.findViewById(R.id.dialogOkBtn).setOnClickListener(this);

            dialog = new Dialog(context, R.style.AppBottomSheetDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(dialogView);
            dialog.show();
        }

        @Override
        public void onClick(View v) {
            // The confirmation closes on either button, before any request is sent.
            dialog.dismiss();
            if (v.getId() == R.id.dialogOkBtn) {
                RowItem row = itemHolder.adapter;
                String playerId = String.valueOf(row.view.getItem(row.position).getProfileId());
                // DeletePlayerDialog gets this holder, from which the option dialog stays
                // reachable through itemHolder.
                new DeletePlayerTask(row.view.context, new DeletePlayerDialog(this)).execute(new String[]{playerId});
            }
        }
    }
}
