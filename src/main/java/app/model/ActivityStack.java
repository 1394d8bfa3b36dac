/*
 * Holds one process-wide shared object, reached through getInstance, that keeps a list of open
 * Activity objects alongside session, game-config, settings and extra-item references, plus seven
 * static text labels. Nothing in this class adds to activities; finishAll finishes and removes
 * entries from the end of the list. toString renders the object as JSON with Gson, leaving the
 * activity list out.
 */
package app.model;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack implements Serializable {

    /**
     * Created on the first getInstance call; because it is public, code that assigns it directly
     * skips the initialisation done there.
     */
    public static ActivityStack instance;

    /**
     * Treated as a stack: finishAll takes entries from the end, so the most recently appended
     * Activity is finished first.
     */
    public List<Activity> activities;
    public ContentDetail userSession;
    public GameConfig gameConfig;
    public List<PlayerProfile> extraItems;
    public ExerciseProgram settings;
    public boolean active;

    public static String label1 = "";
    public static String label2 = "";
    public static String label3 = "";
    public static String label4 = "";
    public static String label5 = "";
    public static String label6 = "";
    public static String label7 = "";

    /**
     * Lazily builds the instance; only that first call sets active to true and creates an empty
     * activities list, so later calls return the same object unchanged.
     */
    public static ActivityStack getInstance() {
        if(instance == null) {
            instance = new ActivityStack();
            instance.active = true;
            instance.activities = new ArrayList<Activity>();
        }
        return instance;
    }

    /**
     * Repeatedly finishes and removes the last element until the list is empty; with an empty list
     * the loop never runs. Example: for [A, B, C] it finishes C, then B, then A.
     */
    public void finishAll() {
        Activity a;
        boolean more = this.activities.size() > 0;
        while(more) {
            if(this.activities.size() > 0) {
                a = this.activities.get(this.activities.size() - 1);
                a.finish();
                this.activities.remove(this.activities.size() - 1);
                more = true;
            }
            else more = false;
        }
    }

    @Override
    public String toString() {
        // The exclusion strategy drops only the activities field, so Activity objects are never
        // handed to Gson. The static label fields do not appear either, because Gson leaves out
        // static fields by default.
        return new com.google.gson.GsonBuilder()
                .setExclusionStrategies(new com.google.gson.ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                        return f.getDeclaringClass() == ActivityStack.class && "activities".equals(f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create().toJson(this, ActivityStack.class);
    }

}
