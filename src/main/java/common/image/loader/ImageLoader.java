/*
 * with returns a new loader on every call, load records the resource id and into displays it, so
 * load must come before into. The loader keeps no view, so the same one can be applied to further
 * views.
 */
package common.image.loader;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Shows an image resource, such as a GIF in res/raw, in an ImageView:
 * ImageLoader.with(context).load(R.raw.name).into(imageView). From Android 9 an animated image
 * plays in a loop; earlier versions show its first frame.
 */
public class ImageLoader {

    private final Context context;
    private int resourceId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public void into(ImageView imageView) {
        // ImageDecoder and AnimatedImageDrawable exist only from API 28, so older versions fall
        // back to setImageResource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            imageView.setImageResource(resourceId);
            return;
        }
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(
                    ImageDecoder.createSource(context.getResources(), resourceId));
            imageView.setImageDrawable(drawable);
            // An animated drawable stays on its first frame until start is called.
            if (drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).start();
            }
        } catch (IOException e) {
            // If decoding fails, the view is cleared rather than left showing its previous image.
            imageView.setImageDrawable(null);
        }
    }
}
