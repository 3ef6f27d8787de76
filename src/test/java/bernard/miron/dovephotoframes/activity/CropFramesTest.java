/*
 * Drives the crop screen, the frames grid, the editor and SandboxView with made-up touches, then
 * checks the result by drawing views to bitmaps and reading pixels. The test photo from
 * Screens.image is red on its left half and blue on its right. The colour at a point therefore
 * shows how far the picture moved, shrank or turned. Screen changes are followed through the
 * started-intent queue with Screens.next.
 */
package bernard.miron.dovephotoframes.activity;

import static bernard.miron.dovephotoframes.Screens.draw;
import static bernard.miron.dovephotoframes.Screens.home;
import static bernard.miron.dovephotoframes.Screens.next;
import static bernard.miron.dovephotoframes.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import bernard.miron.customviews.SandboxView;
import bernard.miron.dovephotoframes.R;
import bernard.miron.dovephotoframes.Screens;
import bernard.miron.myUtils.MyUtilConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropFramesTest {

    @Test
    public void cropKeepsTheMovedPictureInTheWindow() throws Exception {
        Activity home = home();
        home.findViewById(R.id.imgGallery).performClick();
        Screens.pick(home, Screens.image(Color.RED, Color.BLUE));
        Activity crop = next(home);
        ViewGroup window = (ViewGroup) crop.findViewById(R.id.relCrop);
        // Before any touch, the point at x 200 shows the photo's blue half.
        assertEquals(Color.BLUE, draw(window).getPixel(200, 150));

        View photo = window.getChildAt(0);
        touch(photo, MotionEvent.ACTION_DOWN, 100, 150);
        // A 100 px drag to the right brings the red half under x 200.
        touch(photo, MotionEvent.ACTION_MOVE, 200, 150);
        touch(photo, MotionEvent.ACTION_UP, 200, 150);
        crop.findViewById(R.id.btnDone).performClick();

        Bitmap cropped = MyUtilConstant.bitmap;
        // Done captures the window itself, so the bitmap has the window's size.
        assertEquals(window.getWidth(), cropped.getWidth());
        assertEquals(window.getHeight(), cropped.getHeight());
        // At x 50, uncovered by the drag, the capture reads black.
        assertEquals(Color.BLACK, cropped.getPixel(50, 150));
        assertEquals(Color.RED, cropped.getPixel(200, 150));
        assertEquals(Color.BLUE, cropped.getPixel(280, 150));
        assertTrue(crop.isFinishing());
        // Done finishes the crop screen and has started the frames grid.
        assertTrue(next(crop) instanceof FramesActivity);
    }

    @Test
    public void chosenFrameLiesOverThePhotoAndAChangeReplacesTheEditor() throws Exception {
        // Position 2 is the third frame in the grid's list.
        Activity editor = Screens.editor(2);
        assertEquals(R.drawable.frame3, MyUtilConstant.frame);
        Bitmap shown = draw(editor.findViewById(R.id.relSaveLayout));
        // At the corner the pixel has the frame's colour, while at (100,150) the photo's red still
        // shows, so the frame lies over the photo.
        assertEquals(0xFF388E3C, shown.getPixel(5, 5));
        assertEquals(Color.RED, shown.getPixel(100, 150));

        editor.findViewById(R.id.btnFrame).performClick();
        Activity frames = next(editor);
        ((GridView) frames.findViewById(R.id.gridFrames)).performItemClick(null, 4, 4);
        Intent intent = shadowOf(frames).getNextStartedActivity();
        // Only the CLEAR_TOP bit is checked, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(frames.isFinishing());
        // The new editor shows another frame colour over the same cropped photo.
        shown = draw(Screens.start(intent).findViewById(R.id.relSaveLayout));
        assertEquals(0xFF7B1FA2, shown.getPixel(5, 5));
        assertEquals(Color.RED, shown.getPixel(100, 150));
    }

    @Test
    public void photoMovesZoomsAndTurnsUnderTheFrame() throws Exception {
        View layout = Screens.editor(0).findViewById(R.id.relSaveLayout);
        assertEquals(Color.BLUE, draw(layout).getPixel(200, 150));

        // The editor's layout takes the same 100 px drag as the crop window.
        touch(layout, MotionEvent.ACTION_DOWN, 100, 150);
        touch(layout, MotionEvent.ACTION_MOVE, 200, 150);
        touch(layout, MotionEvent.ACTION_UP, 200, 150);
        assertEquals(Color.RED, draw(layout).getPixel(200, 150));

        // Half the size and a quarter turn about (150,150): the red half ends on top.
        touch(layout, MotionEvent.ACTION_DOWN, 50, 150);
        // The fingers start 200 apart on a level line, with their midpoint at (150,150) and an
        // angle of 0.
        touch(layout, MotionEvent.ACTION_POINTER_DOWN, 50, 150, 250, 150);
        // Spacing 100 gives a scale of 0.5, and the finger line is now at 90 degrees: a quarter
        // turn clockwise.
        touch(layout, MotionEvent.ACTION_MOVE, 150, 100, 150, 200);
        Bitmap shown = draw(layout);
        // (150,100) lies outside the shrunken, turned photo and reads transparent.
        assertEquals(Color.TRANSPARENT, shown.getPixel(150, 100));
        assertEquals(Color.RED, shown.getPixel(150, 160));
        assertEquals(Color.BLUE, shown.getPixel(150, 250));
    }

    @Test
    public void sandboxFitsTheBitmapAndKeepsAPinchWhenFingersLift() {
        // A 200x100 bitmap, with a red 100x100 square on the left and blue on the right.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.RED);
        SandboxView view = new SandboxView(RuntimeEnvironment.getApplication(), bitmap);
        // Layout at 300x300 runs onSizeChanged: a scale of 1.5 gives 300x150, placed from y 75 to
        // 225. So y 50 is empty, the left edge is red and the right edge is blue.
        view.layout(0, 0, 300, 300);
        Bitmap shown = draw(view);
        assertEquals(Color.TRANSPARENT, shown.getPixel(150, 50));
        assertEquals(Color.RED, shown.getPixel(10, 150));
        assertEquals(Color.BLUE, shown.getPixel(290, 150));

        touch(view, MotionEvent.ACTION_DOWN, 100, 150);
        // Fingers 100 apart about (150,150) spread to 200 apart, which gives a scale of 2 about
        // that point.
        touch(view, MotionEvent.ACTION_POINTER_DOWN, 100, 150, 200, 150);
        touch(view, MotionEvent.ACTION_MOVE, 50, 150, 250, 150);
        // Lifting one finger ends the pinch, and the one-finger move that follows changes nothing.
        touch(view, MotionEvent.ACTION_POINTER_UP, 50, 150, 250, 150);
        touch(view, MotionEvent.ACTION_MOVE, 60, 150);
        touch(view, MotionEvent.ACTION_UP, 60, 150);
        shown = draw(view);
        // At scale 2 about (150,150), the red square goes from x 0..150, y 75..225 to x -150..150,
        // y 0..300, so it covers both points.
        assertEquals(Color.RED, shown.getPixel(100, 50));
        assertEquals(Color.RED, shown.getPixel(10, 150));
    }
}
