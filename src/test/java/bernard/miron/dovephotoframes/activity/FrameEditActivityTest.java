/*
 * Robolectric tests drive the frame editor through its real views: they click buttons, type into
 * the text dialog and send touch events, then read back the overlay views, toasts, started
 * intents, broadcasts, the wallpaper and files under external storage. Each test starts from its
 * own editor returned by Screens.editor(0). The helpers write, holds and assertHome are shared by
 * the tests below, and MyWorkTest reuses FRAME1 and assertHome. Native graphics mode makes bitmaps
 * carry real pixels, so the tests can sample pixel colours.
 */
package bernard.miron.dovephotoframes.activity;

import static bernard.miron.dovephotoframes.Screens.draw;
import static bernard.miron.dovephotoframes.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import bernard.miron.customviews.MovableTextView;
import bernard.miron.dovephotoframes.MainActivity;
import bernard.miron.dovephotoframes.R;
import bernard.miron.dovephotoframes.Screens;
import bernard.miron.myUtils.MyUtilConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditActivityTest {
    /**
     * Colour every composed picture is expected to have at pixel (5, 5), whether it is read from
     * the saved file, the shared stream, the wallpaper or the share screen.
     */
    static final int FRAME1 = 0xFFD32F2F;

    static FrameEditActivity editor() throws Exception {
        // The cast relies on Screens.editor returning the frame editor activity.
        return (FrameEditActivity) Screens.editor(0);
    }

    /** Opens the text dialog and types `text`; returns the dialog, Done not yet pressed. */
    static Dialog write(FrameEditActivity editor, String text) {
        // Clicking imgText opens the dialog, and getLatestDialog picks it up, so nothing else may
        // open a dialog in between; callers press btnDone themselves.
        editor.findViewById(R.id.imgText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtText)).setText(text);
        return dialog;
    }

    /**
     * Scans column by column and returns at the first exact ARGB match, so anti-aliased pixels
     * near the colour do not count but one exact pixel is enough; a bitmap with no pixels gives
     * false.
     */
    static boolean holds(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void doneAddsTheTextInTheChosenFontAndColour() throws Exception {
        FrameEditActivity editor = editor();
        Dialog dialog = write(editor, "Hi");
        ListView fonts = (ListView) dialog.findViewById(R.id.listViewText);
        GridView colors = (GridView) dialog.findViewById(R.id.gridViewColor);
        // rv_text shows the font list and rv_color hides it while showing the colour grid, so the
        // two lists never show together.
        dialog.findViewById(R.id.rv_text).performClick();
        assertEquals(View.VISIBLE, fonts.getVisibility());
        fonts.performItemClick(null, 2, 2);
        dialog.findViewById(R.id.rv_color).performClick();
        assertEquals(View.GONE, fonts.getVisibility());
        assertEquals(View.VISIBLE, colors.getVisibility());
        colors.performItemClick(null, 3, 3);
        dialog.findViewById(R.id.btnDone).performClick();

        ViewGroup texts = (ViewGroup) editor.findViewById(R.id.photosortr);
        assertEquals(1, texts.getChildCount());
        ImageView clipart = (ImageView) texts.getChildAt(0).findViewById(R.id.clipart);
        Bitmap drawn = ((BitmapDrawable) clipart.getDrawable()).getBitmap();
        Paint paint = new Paint();
        paint.setTextSize(100);
        // The expected width uses the same typeface at text size 100 and rounds half up: a
        // measured width of 57.4 gives 57 and 57.5 gives 58; font item 2 is taken to be c.ttf.
        paint.setTypeface(Typeface.createFromAsset(editor.getAssets(), "c.ttf"));
        assertEquals((int) (paint.measureText("Hi") + 0.5f), drawn.getWidth());
        assertTrue(holds(drawn, FrameEditActivity.dialogColors[3]));

        // Done with empty text only toasts and adds no overlay, so the child count stays at 1.
        write(editor, "").findViewById(R.id.btnDone).performClick();
        assertEquals("Please write something", ShadowToast.getTextOfLatestToast());
        assertEquals(1, texts.getChildCount());

        write(editor, "Yo").findViewById(R.id.btnDone).performClick();
        assertEquals(2, texts.getChildCount());
        ((MovableTextView) texts.getChildAt(0)).setColor(Color.BLUE);
        assertEquals(Color.BLUE, clipart.getTag());
    }

    @Test
    public void overlayDragsScalesTurnsHidesAndDeletes() throws Exception {
        FrameEditActivity editor = editor();
        write(editor, "Hi").findViewById(R.id.btnDone).performClick();
        ViewGroup texts = (ViewGroup) editor.findViewById(R.id.photosortr);
        MovableTextView overlay = (MovableTextView) texts.getChildAt(0);
        Screens.idle();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overlay.getLayoutParams();

        // A drag moves the margins by the pointer delta: (100, 100) to (130, 120) gives margins 30
        // and 20 from 0.
        touch(overlay, MotionEvent.ACTION_DOWN, 100, 100);
        touch(overlay, MotionEvent.ACTION_MOVE, 130, 120);
        assertEquals(30, params.leftMargin);
        assertEquals(20, params.topMargin);
        Screens.idle();

        View scale = overlay.findViewById(R.id.sacle);
        // A 20 px diagonal drag on the scale handle gives width 440 and lowers both margins by 20
        // (30 to 10, 20 to 0). The centre stays at 10 + 440 / 2 = 230, which the rotation step
        // below uses.
        touch(scale, MotionEvent.ACTION_DOWN, 400, 400);
        touch(scale, MotionEvent.ACTION_MOVE, 420, 420);
        assertEquals(440, params.width);
        assertEquals(10, params.leftMargin);
        assertEquals(0, params.topMargin);

        Screens.idle();
        int[] at = new int[2];
        texts.getLocationOnScreen(at);
        // Centre in screen coordinates: the container origin plus the left margin and half the
        // width across, and the top margin 0 plus half the height (220) down.
        int cx = at[0] + 10 + 220, cy = at[1] + 220;
        View rotate = overlay.findViewById(R.id.rotate);
        // The handle is pressed 100 px right of the centre and moved to 100 px below it. Since
        // screen y grows downward, that is a 90 degree turn, checked to within 0.5.
        touch(rotate, MotionEvent.ACTION_DOWN, cx + 100, cy);
        touch(rotate, MotionEvent.ACTION_MOVE, cx, cy + 100);
        assertEquals(90f, overlay.getRotation(), 0.5f);
        // The angle is set to exactly 90 so rounding in the touch result cannot shift the scale
        // numbers below.
        overlay.setRotation(90f);
        // After the quarter turn, a purely horizontal 60 px drag leaves the width at 440 and sets
        // the height to 320.
        touch(scale, MotionEvent.ACTION_DOWN, 500, 500);
        touch(scale, MotionEvent.ACTION_MOVE, 560, 500);
        assertEquals(440, params.width);
        assertEquals(320, params.height);

        // Touching the background image makes all four overlay controls invisible.
        touch(editor.findViewById(R.id.image), MotionEvent.ACTION_DOWN, 150, 150);
        for (int id : new int[]{R.id.del, R.id.rotate, R.id.sacle, R.id.image}) {
            assertEquals(View.INVISIBLE, overlay.findViewById(id).getVisibility());
        }
        // performClick still reaches the hidden delete control, and the overlay leaves the
        // container.
        overlay.findViewById(R.id.del).performClick();
        assertEquals(0, texts.getChildCount());
    }

    @Test
    public void newPhotoFromThePopupComesBackThroughCropAndFrames() throws Exception {
        FrameEditActivity editor = editor();
        editor.findViewById(R.id.btnPhoto).performClick();
        assertTrue(editor.popupWindow.isShowing());
        View popup = editor.popupWindow.getContentView().getRootView();
        // The window behind the popup is dimmed by 0.3, which is read from the root view's window
        // parameters.
        assertEquals(0.3f, ((WindowManager.LayoutParams) popup.getLayoutParams()).dimAmount, 0);
        editor.popupWindow.getContentView().findViewById(R.id.btnGallery).performClick();
        assertFalse(editor.popupWindow.isShowing());
        // After the gallery button closes the popup, a plain green picture is picked and passed
        // through crop and frame selection. The centre of the new composed layout must be green.
        Screens.pick(editor, Screens.image(Color.GREEN, Color.GREEN));
        Activity next = Screens.cropAndFrame(Screens.next(editor), 0);
        assertEquals(Color.GREEN, draw(next.findViewById(R.id.relSaveLayout)).getPixel(150, 150));
    }

    @Test
    public void saveWritesTheComposedPictureAndOpensTheShareScreen() throws Exception {
        FrameEditActivity editor = editor();
        write(editor, ".").findViewById(R.id.btnDone).performClick();
        Screens.idle();
        // A plain file named "Photo Frames" takes the folder's place, so the save fails: a toast
        // appears, no screen starts and the editor stays open.
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Frames");
        assertTrue(folder.createNewFile());
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals("Picture not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());

        // Once that file is removed, the same button saves successfully.
        assertTrue(folder.delete());
        editor.findViewById(R.id.btnSave).performClick();

        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // The default passed is true, so a false result means the editor set isfrom to false
        // itself.
        assertFalse(intent.getBooleanExtra("isfrom", true));
        File saved = new File(intent.getStringExtra("filepath"));
        assertEquals(folder, saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // Pixel (5, 5) carries the frame colour, (100, 150) the editor's red photo, and somewhere
        // the text colour indexed by MyUtilConstant.textcolor, which shows the text overlay "."
        // was drawn in.
        assertEquals(FRAME1, picture.getPixel(5, 5));
        assertEquals(Color.RED, picture.getPixel(100, 150));
        assertTrue(holds(picture, FrameEditActivity.dialogColors[MyUtilConstant.textcolor]));
        // The first broadcast asks the media scanner to scan exactly the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareSendsTheComposedPicture() throws Exception {
        FrameEditActivity editor = editor();
        editor.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing uses the fixed file name "Photo Frames.jpg" inside the same folder, and the
        // stream is opened again to check its pixels.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Photo Frames/Photo Frames.jpg")), stream);
        try (InputStream in = editor.getContentResolver().openInputStream(stream)) {
            assertEquals(FRAME1, BitmapFactory.decodeStream(in).getPixel(5, 5));
        }
    }

    @Test
    public void wallpaperIsTheComposedPicture() throws Exception {
        FrameEditActivity editor = editor();
        editor.findViewById(R.id.btnWallpaper).performClick();
        // The system wallpaper must hold the composed picture, with the same frame and photo
        // pixels as the saved file.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(FRAME1, wallpaper.getPixel(5, 5));
        assertEquals(Color.RED, wallpaper.getPixel(100, 150));
    }

    @Test
    public void backControlAndKeyReturnHome() throws Exception {
        FrameEditActivity editor = editor();
        editor.findViewById(R.id.imageviewBack).performClick();
        assertHome(editor);
        // A new editor is needed because the back control has already finished the first one.
        editor = editor();
        editor.onBackPressed();
        assertHome(editor);
    }

    /**
     * The home intent must carry exactly NEW_TASK and CLEAR_TOP with no other flags, and the
     * screen it left must be finishing.
     */
    static void assertHome(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertTrue(from.isFinishing());
    }
}
