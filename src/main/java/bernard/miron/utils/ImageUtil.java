package bernard.miron.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files downsampled, so that a camera photo or a thumbnail stays small in memory.
 */
public class ImageUtil {

    private static final int MAX_SIDE = 1024;
    /**
     * Created on first use and shared afterwards.
     */
    private static ImageUtil instance;

    public static ImageUtil getInstance() {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }

    /**
     * Halves the sampling until the longer side is at most MAX_SIDE; for example a 4000x3000
     * photo is read at 1000x750. Returns null when the file is not an image.
     */
    public Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For a non-image, the bounds stay at -1, so the loop does not run and the second decode
        // returns null.
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Only powers of two are used, so each step halves both sides.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
