/*
 * Abstract activity base whose onPause calls the superclass and then checks isFinishing.
 */
package app.ui.listeners;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BasePauseActivity extends AppCompatActivity {
    @Override
    public void onPause() {
        super.onPause();
        this.isFinishing();
    }
}
