package util;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    /**
     * Shows the drawable in the view, as BackActivity does by hand beside its calls.
     */
    public static void loadImage(Context context, int drawableId, ImageView imageView) {
        imageView.setImageDrawable(context.getResources().getDrawable(drawableId));
    }
}
