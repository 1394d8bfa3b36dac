/*
 * On each timer run, posts the intro activity's autoSlideTask to its handler so the work runs on
 * the handler's thread.
 */
package app.ui.listeners;

import java.util.TimerTask;

import kr.co.dorvetix.Activity.IntroActivity;

public class IntroDelayTask extends TimerTask {

    public final IntroActivity activity;

    public IntroDelayTask(IntroActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.handler.post(activity.autoSlideTask);
    }
}
