package cn.com.talvonia.xinjianginner.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Sizes an ImageView to span the full screen width and sets its height so the bitmap keeps its
 * aspect ratio; the resource overload decodes the drawable first.
 */
public final class FitScreenUtil {
    public static void selfFitImage(Context context, ImageView imageView, Bitmap bitmap) {
        imageFit(context, imageView, bitmap);
    }

    public static void selfFitImage(Context context, ImageView imageView, int drawableId) {
        Bitmap bitmap = getBitmapFormResources(context, drawableId);
        imageFit(context, imageView, bitmap);
    }

    private static Bitmap getBitmapFormResources(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    private static void imageFit(Context context, ImageView imageView, Bitmap bitmap) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕宽度
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int viewHeight = 0;
        // 比例：屏幕宽度/原始宽度
        float scale = (float) screenWidth / bitmap.getWidth();
        viewHeight = (int) (bitmap.getHeight() * scale);

        // 最后调整ImageView的宽高
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = viewHeight;
        imageView.setLayoutParams(params);
    }
}
