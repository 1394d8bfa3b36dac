package app.ui.listeners;

import g.b.c.i_2;

public abstract class BasePauseActivity extends i_2 {
    @Override
    public void onPause() {
        // The platform requires the superclass onPause to be called.
        super.onPause();
        this.isFinishing();
    }
}
