/*
 * Abstract base activity for dashboard screens, configured by subclasses through hasNoActionBar
 * and isContentAdEnabled. onCreate either hides the action bar title or finds this activity's
 * position in getActivityClasses, then may load a content banner and refreshes banners. The
 * options menu adds a share item that is always shown. A selected item goes first to share, then
 * to ContentIndex, then to the superclass.
 */
package com.mivorio.dev623844.app642763;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * Index of this class in getActivityClasses(), or -1 when no entry matches.
     */
    int matchedIndex = -1;
    /**
     * Return true to hide the action bar title; the class-name lookup is then skipped and
     * matchedIndex stays -1.
     */
    protected abstract boolean hasNoActionBar();
    /**
     * Override and return true when a banner ad is to be displayed in the content ad layout
     */
    protected abstract boolean isContentAdEnabled();

    private ImageView headerImage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasNoActionBar()) {
            final ActionBar myActionBar = getSupportActionBar();
            if (myActionBar != null) {
                myActionBar.setDisplayShowTitleEnabled(false);
            }
        } else if (matchedIndex == -1) {
            final String[] tabsClassNames = getActivityClasses();

            final String myClassName = getClass().getName();
            final String packagePrefixString = getPackageName() + ".";
            for (int i = 0, count = tabsClassNames.length; i < count; i++) {
                // Entries are relative to the package, so the package name and a dot are prepended
                // before comparing with the full class name; the first match wins.
                if (myClassName.equals(packagePrefixString + tabsClassNames[i])) {
                    matchedIndex = i;
                    break;
                }
            }
        }

        if (isContentAdEnabled()) {
            // The banner container is looked up in the content view, so the layout must already be
            // set at this point.
            AdBanner.load(this,
                          (LinearLayout) findViewById(R.id.contentAdLayout),
                          AdSettings.AdPlacements.CONTENT);
        }

        // Runs whether or not a content banner was loaded.
        AdBanner.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
            /*
             * Add XML items
             */
        final MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu,
                             menu);
        }

        // Added in code after the XML items and shown as an action bar icon at all times.
        final MenuItem share = menu.add(Menu.NONE,
                                        R.id.share,
                                        Menu.NONE,
                                        R.string.options_menu_share);
        if (share != null) {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            share.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(ShareIntents.createShareIntent(this));
            return true;
        }

        // ContentIndex gets unhandled items first; the superclass sees them only if it returns
        // false.
        return ContentIndex.handleOptionsItem(this,
                                              item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
