package bernard.miron.myUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Starts the camera and the gallery for a result in the calling Activity and reads the picked image.
 */
public class ImageUtilHelper {

    /**
     * Starts the camera with its output pointed at a new file and returns that file; the photo is
     * there once the camera returns RESULT_OK.
     */
    public static File getCaptureImage(Context context, int requestCode) {
        // getExternalFilesDir can return null when shared storage is not available.
        File myDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp keeps names distinct between captures.
        File myFile = new File(myDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(myFile));
        ((Activity) context).startActivityForResult(intent, requestCode);
        // The caller keeps this file, because with EXTRA_OUTPUT set the result may carry no data.
        return myFile;
    }

    public static void galleryIntent(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when the image cannot be read.
     */
    public static Bitmap getBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream gives null for data it cannot decode, and a URI that cannot be opened
            // throws an IOException, which also ends in null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
