/*
 * Tests of the saved-pictures flow: pictures saved from new editors, their listing in the My Work
 * grid, and the share screen reached from either place. save() and openFirstOfMyWork() go from
 * screen to screen with Screens.next, each returning the activity the last click started. The
 * @Before method points MyUtilConstant.outputPath at the current test's storage before any save
 * runs.
 */
package bernard.miron.dovephotoframes.activity;

import static bernard.miron.dovephotoframes.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import bernard.miron.dovephotoframes.R;
import bernard.miron.dovephotoframes.Screens;
import bernard.miron.myUtils.MyUtilConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {

    /** outputPath is fixed when its class first loads, under the storage of the test running then. */
    @Before
    public void storage() {
        // The path is the external storage root joined by "/" to the app_name string.
        MyUtilConstant.outputPath = Environment.getExternalStorageDirectory() + "/" + RuntimeEnvironment.getApplication().getString(R.string.app_name);
    }

    /** A save from a new editor; gives the share screen that it opens. */
    static Activity save() throws Exception {
        Activity editor = Screens.editor(0);
        editor.findViewById(R.id.btnSave).performClick();
        return next(editor);
    }

    /**
     * Home, then imgSaved, then My Work, then a click on grid item 0; returns the screen that
     * click starts. The tests count on item 0 being the newest save.
     */
    static Activity openFirstOfMyWork() throws Exception {
        Activity home = Screens.home();
        home.findViewById(R.id.imgSaved).performClick();
        Activity myWork = next(home);
        ((GridView) myWork.findViewById(R.id.gridMyWork)).performItemClick(null, 0, 0);
        return next(myWork);
    }

    @Test
    public void myWorkShowsTheSavesNewestFirst() throws Exception {
        File older = new File(save().getIntent().getStringExtra("filepath"));
        File newer = new File(save().getIntent().getStringExtra("filepath"));
        // The two saves can share a modification time, so the older one is moved back 1000 ms to
        // make the order certain.
        older.setLastModified(newer.lastModified() - 1000);

        Activity home = Screens.home();
        home.findViewById(R.id.imgSaved).performClick();
        GridView grid = (GridView) next(home).findViewById(R.id.gridMyWork);
        // The adapter holds File objects, newest first.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
        Intent share = openFirstOfMyWork().getIntent();
        assertEquals(newer.getAbsolutePath(), share.getStringExtra("filepath"));
        // Opening from My Work sets isfrom to true, while a save from the editor sets it to false.
        assertTrue(share.getBooleanExtra("isfrom", false));
    }

    @Test
    public void shareScreenShowsAndSendsThePicture() throws Exception {
        Activity share = save();
        ImageView picture = (ImageView) share.findViewById(R.id.imgPicture);
        // The share screen shows the saved picture, with the frame colour at (5, 5).
        assertEquals(FrameEditActivityTest.FRAME1, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5));

        share.findViewById(R.id.btnShare).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertEquals(FrameEditActivityTest.FRAME1, BitmapFactory.decodeStream(in).getPixel(5, 5));
        }
    }

    @Test
    public void backGoesHomeAfterASaveAndToMyWorkFromThere() throws Exception {
        Activity afterSave = save();
        // Back after a save goes home, with the same flags and finishing as the editor's back.
        afterSave.onBackPressed();
        FrameEditActivityTest.assertHome(afterSave);

        Activity fromMyWork = openFirstOfMyWork();
        // Back on a share screen opened from My Work only finishes it and starts nothing.
        fromMyWork.onBackPressed();
        assertTrue(fromMyWork.isFinishing());
        assertNull(shadowOf(fromMyWork).getNextStartedActivity());
    }
}
