/*
 * Handles the result of a ContentInsertTask that saves the ExerciseProgram built in
 * TrainingMakeActivity. With code 100 it shows a confirm dialog and installs a choice callback:
 * onReject opens ViewPagerContentFragmentActivity for the new content and closes the activity, and
 * onAccept only closes it. Any other code shows a centered toast with the server message. A null
 * result, onError and onCancel do nothing.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.model.ExerciseProgram;
import app.network.task.ContentInsertTask;
import app.ui.listener.SettingDialogs;
import app.util.GameUtils;
import app.util.ToastUtils;
import kr.co.dorvetix.Activity.TrainingMakeActivity;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;
import kr.co.dorvetix.R;

public class TrainingMakeCallback implements ContentInsertTask.Callback {
    public final TrainingMakeActivity activity;
    public final Context context;
    public final ExerciseProgram  trainingData;

    public TrainingMakeCallback(TrainingMakeActivity trainingMakeActivity, Context context, ExerciseProgram trainingData) {
        this.activity = trainingMakeActivity;
        this.context= context;
        this.trainingData = trainingData;

    }

    @Override
    public void onResult(ContentInsertTask.Result result) {
        if(result != null){
            // Only code 100 counts as success. For example, code 200 with message "timeout" gives
            // the failed-insert text followed by "( timeout)".
            if(result.code == 100){
                SettingDialogs.getInstance().showConfirmDialog(activity.context, activity.context.getResources().getString(R.string.make_training_ok_title),  activity.context.getResources().getString(R.string.make_training_ok_text), activity.context.getResources().getString(R.string.activity_go_ok), activity.context.getResources().getString(R.string.email_join_cancel) );
                // The callback is assigned on the shared singleton after the dialog is shown,
                // which is before the user can choose. It replaces any callback set earlier.
                SettingDialogs.getInstance().choiceCallback = new SettingDialogs.ChoiceCallback() {
                    @Override
                    public void onReject() {
                            // Every extra is sent as a String, through String.valueOf or, for
                            // sensMode, through the display name from GameUtils, so the receiving
                            // screen reads them as strings.
                            Intent intent = new Intent(context, ViewPagerContentFragmentActivity.class);
                            intent.putExtra("id", String.valueOf(result.contentId));
                            intent.putExtra("subjectUp", String.valueOf(trainingData.getTitle()));
                        intent.putExtra("sensMode", GameUtils.getGameModeName(activity.context,trainingData.getSensMode()));
                            intent.putExtra("playerCnt", String.valueOf(trainingData.getPlayerCount()));
                            intent.putExtra("PlayTime", String.valueOf(trainingData.getExerTime()) );
                            intent.putExtra("tapCnt", String.valueOf(trainingData.getTapCount()));
                            activity.startActivity(intent);
                        // finish after startActivity removes the creation screen, so back returns
                        // past it.
                        activity.finish();
                    }

                    @Override
                    public void onAccept() {
                        activity.finish();
                    }
                };


            } else {
                // The toast uses the context field, while the text comes from the activity's
                // resources.
                ToastUtils.showCenteredToast(context, activity.getResources().getString(R.string.failed_server_insert)+ "( "+result.message+")", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Errors and cancellation have no handling here: no toast and no finish.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onCancel() {

    }
}
