package com.mivorio.dev623844.app642763;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: picks the theme, checks the display policy, lays out the content with its
 * title and Up arrow, and loads the ads on resume.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Decides whether a screen may be displayed. The mode "none" puts no condition on it.
     */
    public static class DisplayPolicy {
        public boolean shouldDisplay(final Activity activity,
                                     final String mode) {
            return "none".equals(mode);
        }
    }

    protected abstract void setContentLayout();

    protected abstract String getActivityTitle();

    protected abstract String getActivityType();

    public abstract String[] getActivityClasses();

    protected abstract boolean shouldDisplay();

    protected boolean isRootActivity() {
        return false;
    }

    protected boolean isContentActivity() {
        return false;
    }

    /**
     * Content screens get the unpinned detail style; the others keep the manifest's theme.
     */
    public int getThemeResId() {
        return isContentActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    public void loadAds() {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        if (!shouldDisplay()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAds();
    }

    protected void setUpLayout() {
        setContentLayout();
        setTitle(getActivityTitle());
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isRootActivity());
        }
    }
}
