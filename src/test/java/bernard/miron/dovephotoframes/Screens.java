package bernard.miron.dovephotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Test helper: starts the app as Android does and follows it from screen to screen. */
public class Screens {

    /** The manifest's launcher activity, created from the launch intent. */
    public static Activity home() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(launch);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // The intent must name its component. An implicit intent gives a null component, and this
        // line then throws a NullPointerException.
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so a
        // test can click its views at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        // This takes the recorded intent off the shadow's list, so each start is read only once.
        // When nothing was started it gives null, and start() then throws.
        return start(shadowOf(from).getNextStartedActivity());
    }

    public static void idle() {
        // Runs the tasks queued on the main thread, such as posted runnables and layout passes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 400x400 image: left half `left`, right half `right`, written as PNG. */
    public static File image(int left, int right) throws Exception {
        // Columns 0 to 199 get `left` and columns 200 to 399 get `right`, so x 100 reads the left
        // colour and x 300 the right one.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        new Canvas(bitmap).drawRect(0, 0, 200, 400, paint);
        // Each call makes a new temporary file, and nothing here deletes it.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Returns the picked image from the gallery that `activity` asked for. */
    public static void pick(Activity activity, File image) {
        // Call this only after the click that asked for the gallery. That request is the one
        // answered, through onActivityResult, with a file Uri.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /** From the crop screen: Done, then the frame at `position` on the frames screen; gives the editor. */
    public static Activity cropAndFrame(Activity crop, int position) throws Exception {
        crop.findViewById(R.id.btnDone).performClick();
        Activity frames = next(crop);
        ((GridView) frames.findViewById(R.id.gridFrames)).performItemClick(null, position, position);
        return next(frames);
    }

    /** Home, a gallery pick of a red|blue photo, the crop screen, and the frame at `position`. */
    public static Activity editor(int position) throws Exception {
        Activity home = home();
        home.findViewById(R.id.imgGallery).performClick();
        pick(home, image(Color.RED, Color.BLUE));
        return cropAndFrame(next(home), position);
    }

    /**
     * Stands in for the device's media provider, which an app targeting SDK 23 needs for a
     * camera's file output (the platform has it scan the file); the file's Uri stays as it is.
     */
    public static class MediaProvider extends ContentProvider {
        public static void register() {
            Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // Every method name gets the same answer, and `path` is read as a plain file path.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    public static Bitmap draw(View view) {
        // The view must be laid out first. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A two-finger event; `action` is ACTION_MOVE, or the second finger's POINTER_DOWN or POINTER_UP. */
    public static void touch(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[0].id = 0;
        properties[1].id = 1;
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        // POINTER_DOWN and POINTER_UP carry the pointer index in the action bits. Index 1 sets bit
        // 8, so POINTER_DOWN, which is 5, becomes 0x105. ACTION_MOVE carries no index.
        if (action != MotionEvent.ACTION_MOVE) {
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        long now = SystemClock.uptimeMillis();
        // The event holds two pointers, with meta state 0, button state 0, precision 1 on both
        // axes, and device, edge flags, source and flags all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event holds a single pointer, with id 0 and meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
