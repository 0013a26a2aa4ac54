/*
 * Static helpers for a Fresco SimpleDraweeView: loading an image with a scale type, clearing it,
 * and starting or stopping an animated image it already shows.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtil {
    /**
     * Starts or stops the animation the view shows, if it shows one.
     */
    public static void setAnimationPlaying(SimpleDraweeView view, boolean playing) {
        // The controller is null until an image has been set, and the animatable is null for a
        // still image; both mean there is nothing to do.
        DraweeController controller = view.getController();
        Animatable animatable = controller == null ? null : controller.getAnimatable();
        if (animatable == null) {
            return;
        }
        // Checks isRunning first so that an animation already in the wanted state is not started
        // or stopped again.
        if (playing && !animatable.isRunning()) {
            animatable.start();
        } else if (!playing && animatable.isRunning()) {
            animatable.stop();
        }
    }

    public static void clearImage(SimpleDraweeView view) {
        // Resets the view's drawable layers, dropping the image it showed.
        view.getHierarchy().reset();
    }

    public static void loadImage(Context context, String url, SimpleDraweeView view, ScalingUtils.ScaleType scaleType) {
        // Set before the URI so the new image is drawn with this scale type.
        view.getHierarchy().setActualImageScaleType(scaleType);
        // A null url passes a null Uri, which leaves the view without an image.
        view.setImageURI(url == null ? null : Uri.parse(url), context);
    }
}
