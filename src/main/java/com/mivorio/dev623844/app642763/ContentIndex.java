package com.mivorio.dev623844.app642763;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * The app's content index: the screens named in R.array.activity_000_classes, relative to the
 * package.
 */
public final class ContentIndex {
    private ContentIndex() {
    }

    private static String[] getClassNames(final Activity activity) {
        return activity.getResources()
                       .getStringArray(R.array.activity_000_classes);
    }

    /**
     * Position of the activity's own class in the index, or -1 when it is not listed.
     */
    public static int getIndex(final Activity activity) {
        final String[] classNames = getClassNames(activity);
        for (int i = 0; i < classNames.length; i++) {
            if (activity.getClass()
                        .getName()
                        .equals(activity.getPackageName() + "." + classNames[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the screen whose class the item's id is named after. False for any other item.
     */
    public static boolean handleOptionsItem(final Activity activity,
                                            final MenuItem item) {
        for (final String className : getClassNames(activity)) {
            if (activity.getResources()
                        .getIdentifier(className,
                                       "id",
                                       activity.getPackageName()) == item.getItemId()) {
                start(activity,
                      className);
                return true;
            }
        }
        return false;
    }

    static void start(final Activity activity,
                      final String className) {
        ActivityLauncher.start(activity,
                               new Intent().setClassName(activity,
                                                         activity.getPackageName() + "." + className));
    }
}
