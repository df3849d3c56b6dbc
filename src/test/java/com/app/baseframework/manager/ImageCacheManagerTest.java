/*
 * Writes a 20 by 10 PNG to external storage and loads it by absolute path into one ImageView
 * through the ImageCacheManager singleton. It waits by polling and idles the main looper each
 * round. It then deletes the file and loads the same path into a second view with no waiting or
 * idling. assertSame checks object identity, so the second view must get the very Bitmap the first
 * load produced.
 */
package com.app.baseframework.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.baseframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An image file on external storage is loaded into a view, then served from the cache once the file is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ImageCacheManagerTest {

    private static ImageView newImageView() {
        ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
        iv.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        return iv;
    }

    /**
     * Returns null while there is no drawable or the drawable is not a BitmapDrawable, which the
     * wait loop reads as not loaded yet.
     */
    private static Bitmap bitmapOf(ImageView iv) {
        Drawable d = iv.getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void loadsFromFileThenFromCache() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "cache_test.png");
        // Creates the external storage directory first so the FileOutputStream can open the file.
        file.getParentFile().mkdirs();
        Bitmap source = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ImageView first = newImageView();
        ImageCacheManager.getInstance().loadImageUrl(first, file.getAbsolutePath(), 0);
        // Up to 250 tries 20 ms apart, about five seconds, running posted main looper tasks so
        // that a result delivered there reaches the view.
        for (int i = 0; i < 250 && bitmapOf(first) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap loaded = bitmapOf(first);
        assertNotNull(loaded);

        assertTrue(file.delete());
        ImageView second = newImageView();
        ImageCacheManager.getInstance().loadImageUrl(second, file.getAbsolutePath(), 0);
        // Set at once from memory, with no load from the (deleted) file.
        assertSame(loaded, bitmapOf(second));
        assertFalse(file.exists());
    }
}
