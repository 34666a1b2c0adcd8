/*
 * After the base class applies the theme, lays out dashboard_main with its title and Up arrow,
 * then fills the recycler with one text cell per name from getActivityClasses.
 * ColumnGridLayoutManager spreads the cells into columns, starting from the
 * dashboard_minimum_columns integer. Tapping a cell passes its class name to ContentIndex.start,
 * which opens the screen through ActivityLauncher.
 */
package com.mivorio.dev623844.app642763;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Screen whose content is a grid of the content index: one entry per screen of
 * getActivityClasses(), labelled with its "<Class>_activity_title" string, opened on a tap.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    protected void setContentLayout() {
        // Called from setUpLayout; it must run before the recycler is looked up, or findViewById
        // finds nothing.
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The base onCreate sets the theme before any content is inflated here.
        super.onCreate(savedInstanceState);
        setUpLayout();

        // The adapter captures this array, and its length is the item count; an empty array gives
        // an empty grid.
        final String[] classNames = getActivityClasses();
        final RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new ColumnGridLayoutManager(this,
                                                              getResources().getInteger(R.integer.dashboard_minimum_columns)));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return classNames.length;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                              final int viewType) {
                // The root of simple_list_item_1 is a TextView, which is why onBindViewHolder
                // casts itemView. attachToRoot is false because the RecyclerView adds the view
                // itself.
                final View view = LayoutInflater.from(parent.getContext())
                                                .inflate(android.R.layout.simple_list_item_1,
                                                         parent,
                                                         false);
                // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the
                // cell.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                         final int position) {
                // The label is looked up by name, so the class name Gallery212050 needs a string
                // named Gallery212050_activity_title. Every listed class therefore needs its title
                // string.
                final String className = classNames[position];
                ((TextView) holder.itemView).setText(getResources().getIdentifier(className + "_activity_title",
                                                                                 "string",
                                                                                 getPackageName()));
                // A new listener is set on every bind, replacing the one from the holder's
                // previous position, so a recycled cell opens the class it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        ContentIndex.start(MivorioRecyclerActivity.this,
                                           className);
                    }
                });
            }
        });
    }
}
