package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Crashlytics, which no registry serves: one shared instance that keeps the
 * custom keys set on it in a map. Nothing is sent anywhere.
 */
public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new HashMap<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /** Keeps the value under the key; a later call with the same key replaces it. */
    public void setCustomKey(String key, String value) {
        synchronized (customKeys) {
            customKeys.put(key, value);
        }
    }
}
