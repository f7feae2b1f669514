/*
 * Wraps Glide in a lazily created singleton that loads remote images into image views in a few
 * fixed styles: center-cropped with a cross-fade, resized, rounded, or circular. Each style shows
 * a placeholder while loading, and the same drawable on error. The bitmap loaders hand the decoded
 * image to an ImageLoadedCallBack instead of a view. Lifecycle helpers pause, resume, trim or tear
 * down Glide work. The URL builders append a size suffix of the form @<w>w_<h>h to non-GIF URLs,
 * deriving the height from a fixed aspect ratio for the named layouts.
 */
package com.quavinor.kan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.library.glide.CropCircleTransformation;
import com.quavinor.kan.library.glide.RoundedCornersTransformation;
import com.quavinor.kan.library.utils.CommonUtils;

import java.io.File;

public class ImageLoaderProxy {

    static {
        // Glide keeps its request in a view's tag; under an id of its own, so that the screens
        // may keep a tag of theirs (the last image path) on the same image views.
        com.bumptech.glide.request.target.ViewTarget.setTagId(R.id.glide_tag);
    }

    /**
     * The instance is created when ImageLoaderProxyHolder is first touched, and the JVM's class
     * initialisation makes that lazy and thread-safe without locking.
     */
    public static ImageLoaderProxy getInstance() {
        return ImageLoaderProxyHolder.instance;
    }

    public void loadImage(Context context, ImageView view, String url) {
        // A null view is ignored and no request starts.
        if (view != null) {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.drawableImagePlaceHolder)
                    .error(R.drawable.drawableImagePlaceHolder)
                    .into(view);
        }
    }

    /**
     * override fixes the decoded size at width x height pixels instead of the view's measured
     * size, and centerCrop then fills that box.
     */
    public void loadImageSized(Context context, ImageView view, String url, int width, int height) {
        if (view != null) {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .crossFade()
                    .override(width, height)
                    .placeholder(R.drawable.drawableImagePlaceHolder)
                    .error(R.drawable.drawableImagePlaceHolder)
                    .into(view);
        }
    }

    /**
     * Works like loadImage, but the caller's drawable resource serves as both the placeholder and
     * the error image.
     */
    public void loadImageWithPlaceholder(Context context, ImageView view, String url, int placeholderResId) {
        if (view != null) {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .crossFade()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .into(view);
        }
    }

    public void loadRoundImage(Context context, ImageView view, String url, int radius) {
        if (view != null) {
            // asBitmap forces a still bitmap. The transforms run in order: FitCenter scales the
            // image to the view, then the corners are rounded with the given radius and a margin
            // of 0, so the radius applies to the scaled bitmap rather than the source.
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .dontAnimate()
                    .placeholder(R.drawable.round_image_place_holder)
                    .error(R.drawable.round_image_place_holder)
                    .transform(new FitCenter(context), new RoundedCornersTransformation(context, radius, 0))
                    .into(view);
        }
    }

    public void loadCircleImage(Context context, ImageView view, String url) {
        if (view != null) {
            // CenterCrop must run before CropCircleTransformation so the circle is cut from the
            // image already cropped to the view.
            Glide.with(context)
                    .load(url)
                    .crossFade()
                    .placeholder(R.drawable.circle_image_place_holder)
                    .error(R.drawable.circle_image_place_holder)
                    .transform(new CenterCrop(context), new CropCircleTransformation(context))
                    .into(view);
        }
    }

    public void loadCircleImageWithPlaceholder(Context context, ImageView view, String url, int placeholderResId) {
        if (view != null) {
            Glide.with(context)
                    .load(url)
                    .crossFade()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .transform(new CenterCrop(context), new CropCircleTransformation(context))
                    .into(view);
        }
    }


    /**
     * Draws a circular avatar, with the profile avatar icon as the placeholder and error image.
     */
    public void loadAvatar(Context context, ImageView view, String url) {
        if (view != null) {
            Glide.with(context)
                    .load(url)
                    .crossFade()
                    .placeholder(R.drawable.ic_mine_top_avatar)
                    .error(R.drawable.ic_mine_top_avatar)
                    .transform(new CenterCrop(context), new CropCircleTransformation(context))
                    .into(view);
        }
    }

    /**
     * callBack hears only of success. An empty url returns before any request, and the target
     * overrides nothing for a failed load.
     */
    public void loadBitmap(Context context, String url, final ImageLoaderProxy.ImageLoadedCallBack callBack) {
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        // A SimpleTarget built without a size decodes at the source size, and Glide delivers
        // onResourceReady on the main thread.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (callBack != null) {
                    callBack.onImageLoaded(resource);
                }
            }
        };
        Glide.with(context)
                .load(url)
                .asBitmap()
                .dontAnimate()
                .into(target);
    }

    /**
     * Works like loadBitmap, but override makes Glide decode to width x height pixels instead of
     * the source size.
     */
    public void loadBitmapSized(Context context, String url, int width, int height, final ImageLoaderProxy.ImageLoadedCallBack callBack) {
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (callBack != null) {
                    callBack.onImageLoaded(resource);
                }
            }
        };
        Glide.with(context)
                .load(url)
                .asBitmap()
                .dontAnimate()
                .override(width, height)
                .into(target);
    }

    /**
     * Pause and resume act on the Glide instance for the application context, not on a caller's
     * context: pause holds back its requests and resume starts them again (both on the main
     * thread).
     */
    public void resumeRequests() {
        Glide.with(NiceLookApplication.getInstance()).resumeRequests();
    }

    public void pauseRequests() {
        Glide.with(NiceLookApplication.getInstance()).pauseRequests();
    }

    /**
     * Empties Glide's disk cache; Glide allows this only on a background thread.
     */
    public void clearDiskCache() {
        Glide.get(NiceLookApplication.getInstance()).clearDiskCache();
    }

    /**
     * Returns Glide's disk cache directory for the application context.
     */
    public File getCacheDir() {
        return Glide.getPhotoCacheDir(NiceLookApplication.getInstance());
    }

    /**
     * Asks Glide to clear its memory cache.
     */
    public void releaseMemory(Context context) {
        Glide.with(context).onLowMemory();
    }

    /**
     * Cancels and clears the requests tracked by this context's RequestManager, so call it only as
     * that screen is torn down.
     */
    public void onDestroyRequests(Context context) {
        Glide.with(context).onDestroy();
    }

    /**
     * Receives the decoded bitmap from loadBitmap and loadBitmapSized, on success only.
     */
    public static interface ImageLoadedCallBack {
        void onImageLoaded(Bitmap bitmap);
    }

    private static class ImageLoaderProxyHolder {
        private static ImageLoaderProxy instance = new ImageLoaderProxy();
    }

    /**
     * Derives the height from the source ratio ow:oh and the wanted width dw. For example, ow 622,
     * oh 884 and dw 311 give dh = 311*884/622 = 442, so "a.jpg" becomes "a.jpg@311w_442h". An
     * empty url gives "", and a url ending in "gif" (case-sensitive) comes back untouched.
     */
    public String buildThumbUrl(String url, int ow, int oh, int dw) {
        if (CommonUtils.isEmpty(url)) {
            return "";
        } else if (url.endsWith("gif")) {
            return url;
        } else {
            StringBuffer sb = new StringBuffer(url);
            // Multiplying first means the integer division truncates only once; ow must not be
            // zero.
            int dh = dw * oh / ow;
            // trim only removes whitespace the url itself carries at its start, because the
            // appended suffix has none.
            return sb.append("@").append(dw).append("w").append("_")
                    .append(dh).append("h").toString().trim();
        }
    }

    /**
     * Adds the same suffix as buildThumbUrl, but with both sizes given, e.g. ("a.png", 100, 50)
     * gives "a.png@100w_50h".
     */
    public String buildUrl(String url, int w, int h) {
        if (CommonUtils.isEmpty(url)) {
            return "";
        } else if (url.endsWith("gif")) {
            return url;
        } else {
            StringBuffer sb = new StringBuffer(url);
            return sb.append("@").append(w).append("w").append("_")
                    .append(h).append("h").toString().trim();
        }
    }

    /**
     * Each helper below fixes a source ratio for buildThumbUrl. Several share one: 750:464 for
     * banner, carousel and cover, and 706:436 for wide and card.
     */
    public String portraitThumbUrl(String url, int dw) {
        return buildThumbUrl(url, 622, 884, dw);
    }

    public String smallThumbUrl(String url, int dw) {
        return buildThumbUrl(url, 164, 232, dw);
    }

    /**
     * For example, dw 375 gives dh = 375*464/750 = 232.
     */
    public String bannerUrl(String url, int dw) {
        return buildThumbUrl(url, 750, 464, dw);
    }

    public String wideThumbUrl(String url, int dw) {
        return buildThumbUrl(url, 706, 436, dw);
    }

    public String mediumThumbUrl(String url, int dw) {
        return buildThumbUrl(url, 350, 216, dw);
    }

    public String posterThumbUrl(String url, int dw) {
        return buildThumbUrl(url, 200, 284, dw);
    }

    public String carouselUrl(String url, int dw) {
        return buildThumbUrl(url, 750, 464, dw);
    }

    public String cardUrl(String url, int dw) {
        return buildThumbUrl(url, 706, 436, dw);
    }

    public String coverUrl(String url, int dw) {
        return buildThumbUrl(url, 750, 464, dw);
    }

}
