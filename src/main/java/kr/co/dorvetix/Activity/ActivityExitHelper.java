package kr.co.dorvetix.Activity;

import app.model.ActivityStack;

/**
 * Leaves the app from a game screen: finishes every activity held in ActivityStack.
 */
public class ActivityExitHelper {

    public static void exitApp() {
        ActivityStack.getInstance().finishAll();
    }
}
