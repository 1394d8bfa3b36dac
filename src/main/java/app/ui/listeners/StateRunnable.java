package app.ui.listeners;

import java.util.List;

import app.model.GameConfig;
import app.tap.TapGame;
import app.util.GameUtils;
import kr.co.dorvetix.Activity.CircuitStartActivity;

/**
 * 진행 단계 전환 시 화면 갱신 (0: 다음 동작 시작, 1: 서킷 휴식 시작, 3: 세트 휴식 시작)
 */
public class StateRunnable implements Runnable {
    public final CircuitStartActivity activity;
    public final int state;

    /**
     * @param activity 이벤트를 수신할 액티비티
     * @param state    새 진행 단계 (roundStatus 값)
     */
    public StateRunnable(CircuitStartActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        TapGame game = activity.gameState;
        if (state == 0) {
            // The new content's title, the one after it and its targets, as onCreate shows them
            // for the first content.
            List<GameConfig> details = game.session.getDetails();
            activity.currentTitleText.setText(details.get(game.roundIndex).getTitle());
            activity.nextTitleText.setText(details.size() > game.roundIndex + 1 ?
                    details.get(game.roundIndex + 1).getTitle() : "\uc5c6\uc74c");
            activity.playTimeText.setText(String.valueOf(game.currentRound.getExerTime()));
            activity.breakTimeText.setText(String.valueOf(game.currentRound.getBreakTime()));
            if ("1".equals(game.currentRound.getExerEndType()) || "3".equals(game.currentRound.getExerEndType())) {
                activity.timeText.setText(GameUtils.formatDuration(game.currentRound.getExerTime()));
            } else {
                activity.timeText.setText(GameUtils.formatHitCount(game.currentRound.getExerTouchCount()));
            }
        } else {
            // A break starts: the preview shows the content that follows it.
            activity.nextContentText.setText(game.loadRoundAt(1).getTitle());
            activity.breakCenterText.startAnimation(activity.bounceAnimation);
        }
    }
}
