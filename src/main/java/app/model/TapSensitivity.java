package app.model;

import d.h.c.d0.b;

/**
 * Only sensitivity can be read back. tapNo has no accessor.
 */
public class TapSensitivity {
    @b(value = "tap_no")
    private int tapNo;
    @b(value = "sensitivity")
    private int sensitivity;

    public int getSensitivity() {
        return sensitivity;
    }
}
