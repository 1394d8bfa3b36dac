/*
 * Handles the result of inserting a training program. On code 100 it shows a confirm dialog and
 * sets a choice callback on the shared SettingDialogs instance. Accepting closes the detail
 * screen; rejecting opens the content pager screen for the new content, with the program's
 * settings as extras, and then closes the detail screen. Any other code shows a failure toast that
 * includes the server message.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import kr.co.dorvetix.Activity.ContentDetailActivity;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;
import kr.co.dorvetix.R;
import app.ui.listener.SettingDialogs;
import app.util.GameUtils;
import app.util.ToastUtils;
import app.model.ExerciseProgram;
import app.network.task.ContentInsertTask;

public class TrainingSaveCallback implements ContentInsertTask.Callback
{
    public final ContentDetailActivity contentActivity;
    /**
     * Used for the reject intent and the failure toast. The dialog and its strings use
     * contentActivity.context instead.
     */
    public final Context context;
    public final ExerciseProgram dataSource;

    public TrainingSaveCallback(final ContentDetailActivity activity, final Context context, final ExerciseProgram dataSource)
    {
        this.contentActivity = activity;
        this.context    = context;
        this.dataSource = dataSource;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onCancel() {
    }

    @Override    // 응답이 나왔을 때의 처리.
    public void onResult(final ContentInsertTask.Result result) {
        // A null result, like onError and onCancel, runs no code.
        if(result != null) {
                if (result.code == 100) {
                    // The dialog's title, text and two button labels all come from string
                    // resources.
                    SettingDialogs.getInstance().showConfirmDialog(contentActivity.context,
                            contentActivity.context.getResources().getString(R.string.make_training_ok_title),
                            contentActivity.context.getResources().getString(R.string.make_training_ok_text),
                            contentActivity.context.getResources().getString(R.string.activity_go_ok),
                            contentActivity.context.getResources().getString(R.string.email_join_cancel));
                    // Assigned right after the dialog is shown. Both choices end the detail
                    // activity, and reject first starts the pager screen.
                    SettingDialogs.getInstance().choiceCallback = new SettingDialogs.ChoiceCallback() {
                        @Override
                        public void onAccept() {
                            contentActivity.finish();
                        }

                        @Override
                        public void onReject() {
                            final Intent intent = new Intent(context, ViewPagerContentFragmentActivity.class);
                            // All extras are passed as strings. For example, a tap count of 3 is
                            // sent as "3", and the sensitivity mode is sent as its display name
                            // from GameUtils.
                            intent.putExtra("id", String.valueOf(result.contentId));    // 컨텐츠 index
                            intent.putExtra("subjectUp", String.valueOf(dataSource.getTitle()));    // 컨텐츠 제목
                            intent.putExtra("sensMode", GameUtils.getGameModeName(context, dataSource.getSensMode())); // 감도이름
                            intent.putExtra("playerCnt", String.valueOf(dataSource.getPlayerCount()));
                            intent.putExtra("PlayTime", String.valueOf(dataSource.getExerTime()));
                            intent.putExtra("tapCnt", String.valueOf(dataSource.getTapCount()));
                            contentActivity.startActivity(intent);
                            // finish runs after startActivity, so the pager screen replaces the
                            // detail screen in the back stack.
                            contentActivity.finish();
                        }
                    };
                } else {
                    // 등록에 대한 실패 처리.
                    ToastUtils.showCenteredToast(this.context, this.contentActivity.getResources().getString(R.string.failed_server_insert) + "( " + result.message + ")", Toast.LENGTH_SHORT);
                }
        }

    }
}
