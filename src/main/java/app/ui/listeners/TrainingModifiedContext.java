package app.ui.listeners;

import android.content.Context;

import app.model.ExerciseProgram;
import app.network.task.ContentModifyTask;
import kr.co.dorvetix.Activity.TrainingModifiedActivity;

/**
 * 컨텐츠 만들기 처리결과 전달받음
 */
public class TrainingModifiedContext implements ContentModifyTask.Callback {
    /**
     * Holds the activity, context and program model that ContentLaunchCallback reads when it
     * builds the viewer intent. All fields are final.
     */
    public final TrainingModifiedActivity activity;
    public final Context context;
    public final ExerciseProgram model;

    /** @param activity 이벤트 대상 액티비티, @param context 화면처리에 사용할 컨텍스트, @param model 이벤트에 사용될 TAP 구성정보 */
    public TrainingModifiedContext(TrainingModifiedActivity activity, Context context, ExerciseProgram model) {
        this.activity = activity;
        this.context = context;
        this.model = model;
    }
}
