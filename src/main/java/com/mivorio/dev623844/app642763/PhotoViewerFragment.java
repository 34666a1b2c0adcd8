/*
 * Builds one pager page from its arguments. newInstance puts the path, title, caption and caption
 * flag into a Bundle, and onCreateView reads them back to load the photo through BitmapLoader and
 * fill in the text. While a load is pending, the photo's tag holds the path. A cache hit here, or
 * ImageViewDrawableCallback later, sets the drawable and clears the tag. setCaptionVisible records
 * its flag in the arguments, so it works whether it is called before or after the view exists.
 */
package com.mivorio.dev623844.app642763;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, fitted to the page, with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * These keys are shared by newInstance, onCreateView and setCaptionVisible, which must all use
     * the same names.
     */
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    /**
     * A plain field, so it is not kept when the system recreates the fragment; onCreateView
     * refills it from the shared loader.
     */
    private BitmapLoader loader;
    /**
     * Stays null until onCreateView runs; setCaptionVisible checks for that.
     */
    private View captionLayout;

    public static PhotoViewerFragment newInstance(final String path,
                                                  final String title,
                                                  final String caption,
                                                  final boolean captionVisible,
                                                  final BitmapLoader loader) {
        final Bundle args = new Bundle();
        args.putString(ARG_PATH,
                       path);
        args.putString(ARG_TITLE,
                       title);
        args.putString(ARG_CAPTION,
                       caption);
        args.putBoolean(ARG_CAPTION_VISIBLE,
                        captionVisible);
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The loader is set directly on the fragment rather than put in the Bundle, which holds
        // only the strings and the flag.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photo_page,
                                           container,
                                           false);
        final Bundle args = getArguments();
        final String path = args.getString(ARG_PATH);
        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The long-press menu goes to the activity's onCreateContextMenu.
        registerForContextMenu(photo);
        // A page restored by the pager after recreation has no loader yet.
        if (loader == null) {
            loader = BitmapLoader.getInstance(getActivity());
        }
        // The tag must be set before the load starts, so the callback's tag check matches this
        // path when the decode arrives.
        photo.setTag(path);
        final BitmapDrawable drawable = loader.load(path,
                                                    new ImageViewDrawableCallback(photo,
                                                                                  path));
        // On a cache hit the callback is never called, so the drawable is set and the tag cleared
        // here instead.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionLayout = view.findViewById(R.id.captionLayout);
        // No fade at creation, so a restored page shows its saved caption state at once.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE),
                          false);
        return view;
    }

    /**
     * Shows or hides the title and caption, fading them when animate is set. The state is kept in
     * the arguments, so a page restored after recreation keeps it.
     */
    public void setCaptionVisible(final boolean visible,
                                  final boolean animate) {
        // This is written before the null check, so a call made before the view exists still takes
        // effect when onCreateView reads the flag.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE,
                                  visible);
        if (captionLayout == null) {
            return;
        }
        if (animate) {
            // Showing fades alpha from 0 to 1, and hiding fades from 1 to 0, over the platform's
            // short animation time.
            final AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f,
                                                           visible ? 1f : 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionLayout.startAnimation(fade);
        }
        // INVISIBLE rather than GONE keeps the caption's space in the layout.
        captionLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
