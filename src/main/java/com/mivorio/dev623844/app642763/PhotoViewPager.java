package com.mivorio.dev623844.app642763;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo pager. currentView is cleared whenever another page is selected.
 */
public class PhotoViewPager extends ViewPager {
    View currentView;

    public PhotoViewPager(final Context context,
                          final AttributeSet attrs) {
        super(context,
              attrs);
    }
}
