package kr.co.dorvetix.Activity;

import android.app.Activity;

import app.model.ActivityStack;

/**
 * Leaves a game screen. The game screens finish themselves, and Back returns to the content or
 * circuit screen that started the game, so no open screen is finished here; the screens that have
 * already closed are dropped from ActivityStack, whose list keeps every screen that joined it.
 */
public class ActivityExitHelper {

    public static void exitApp() {
        ActivityStack.getInstance().activities.removeIf(Activity::isFinishing);
    }
}
