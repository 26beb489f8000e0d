/*
 * onCreate sets the subclass's layout before it calls onViewReady, so a subclass can already find
 * its views there. The base onViewReady does nothing. setupToolbar and setStatusBarColor are
 * helpers that a subclass calls itself once the layout is in place, because the toolbar lookup
 * needs that layout.
 */
package base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.melsavik.amharic.language.typing.keyboard.R;

/**
 * A screen whose layout comes from getLayoutId. Once the layout is set, onViewReady runs with the
 * saved state and the intent that started the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        onViewReady(savedInstanceState, getIntent());
    }

    public void onViewReady(Bundle savedInstanceState, Intent intent) {
    }

    /**
     * Uses the layout's toolbar, when it has one, as the action bar.
     */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * colorRes is a colour resource id, not a colour value; ContextCompat resolves it against this
     * screen's theme.
     */
    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }
}
