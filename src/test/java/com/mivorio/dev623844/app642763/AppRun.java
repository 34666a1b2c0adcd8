package com.mivorio.dev623844.app642763;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

    static ActivityController<? extends Activity> start(final Intent intent) throws Exception {
        final ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                           .setup();
        idle();
        // Glide outlives each test. A load still in flight when a test ends posts its result to a main
        // looper that Robolectric then clears, so that job never ends, and a later load of the same
        // asset joins it. Waiting until every shown image has arrived leaves no load in flight.
        idleUntil(() -> !loading(controller.get().getWindow().getDecorView()));
        return controller;
    }

    /** Whether an image under view still awaits its load: the app tags it with the asset path until then. */
    private static boolean loading(final View view) {
        if (view instanceof ImageView && view.getTag() instanceof String) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The activity that the manifest's MAIN/LAUNCHER intent names. */
    static MainActivity startApp() throws Exception {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                                                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (MainActivity) start(launch).get();
    }

    /** Taps the grid cell at position and starts the screen it asked for. */
    static ActivityController<? extends Activity> tap(final Activity activity, final int position) throws Exception {
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        return start(shadowOf(activity).getNextStartedActivity());
    }

    static Gallery212050 openGallery() throws Exception {
        return (Gallery212050) tap(startApp(), 0).get();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Gallery212050_Content> openPhoto(final int position) throws Exception {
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
