package com.mivorio.dev623844.app642763;

/**
 * The launcher: the dashboard, with an action bar and a content banner over the grid of the
 * content index.
 */
public class MainActivity extends DashboardActivity {
    @Override
    protected boolean hasNoActionBar() {
        return false;
    }

    @Override
    protected boolean isContentAdEnabled() {
        return true;
    }

    @Override
    protected boolean isRootActivity() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean shouldDisplay() {
        return true;
    }
}
