/*
 * A CheckBoxPreference whose title may wrap over several lines; the constructors only pass their
 * arguments to the superclass.
 */
package com.mivorio.dev623844.app642763;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCheckboxPreference extends CheckBoxPreference {
    public CustomCheckboxPreference(final Context context) {
        super(context);
    }

    public CustomCheckboxPreference(final Context context,
                                    final AttributeSet attrs) {
        super(context,
              attrs);
    }

    public CustomCheckboxPreference(final Context context,
                                    final AttributeSet attrs,
                                    final int defStyleAttr) {
        super(context,
              attrs,
              defStyleAttr);
    }

    public CustomCheckboxPreference(final Context context,
                                    final AttributeSet attrs,
                                    final int defStyleAttr,
                                    final int defStyleRes) {
        super(context,
              attrs,
              defStyleAttr,
              defStyleRes);
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Runs after the superclass has bound the row, so it overrides any single-line setting
        // from the layout; a row without the standard title view is left as it is.
        final TextView title = (TextView) holder.findViewById(android.R.id.title);
        if (title != null) {
            title.setSingleLine(false);
        }
    }
}
