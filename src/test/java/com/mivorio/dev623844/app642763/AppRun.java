package com.mivorio.dev623844.app642763;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.common.io.ByteStreams;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user does: from the launcher the manifest names, by taps.
 */
final class AppRun {
    private AppRun() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds: Glide delivers there from its own threads. */
    static void idleUntil(final BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    static ActivityController<? extends Activity> start(final Intent intent) throws ClassNotFoundException {
        final ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                           .setup();
        idle();
        return controller;
    }

    /** The activity that the manifest's MAIN/LAUNCHER intent names. */
    static MainActivity startApp() throws ClassNotFoundException {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                                                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (MainActivity) start(launch).get();
    }

    /** Taps the grid cell at position and starts the screen it asked for. */
    static ActivityController<? extends Activity> tap(final Activity activity, final int position)
            throws ClassNotFoundException {
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        return start(shadowOf(activity).getNextStartedActivity());
    }

    static Gallery212050 openGallery() throws ClassNotFoundException {
        return (Gallery212050) tap(startApp(), 0).get();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Gallery212050_Content> openPhoto(final int position) throws ClassNotFoundException {
        return (ActivityController<Gallery212050_Content>) tap(openGallery(), position);
    }

    /** Long-presses view and picks the item of the given group from the menu it builds. */
    static MenuItem contextItem(final View view, final int group) {
        final ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    static byte[] asset(final String name) throws IOException {
        return bytes(RuntimeEnvironment.getApplication().getAssets().open("Gallery212050/gallery_0/" + name));
    }

    static byte[] bytes(final InputStream stream) throws IOException {
        try (InputStream in = stream) {
            return ByteStreams.toByteArray(in);
        }
    }
}
