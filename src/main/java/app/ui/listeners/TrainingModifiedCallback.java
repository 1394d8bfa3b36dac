package app.ui.listeners;

import app.network.task.TrainingModifyLoadTask;
import kr.co.dorvetix.Activity.TrainingModifiedActivity;

/**
 * 컨텐츠 만들기 화면 초기 로딩용처리
 */
public class TrainingModifiedCallback implements TrainingModifyLoadTask.ModifyCallback {
    /**
     * Only stores the activity. The class declares no handler methods of its own.
     */
    public final TrainingModifiedActivity activity;

    /** @param activity 이벤트 대상 액티비티 */
    public TrainingModifiedCallback(TrainingModifiedActivity activity) {
        this.activity = activity;
    }
}
