/*
 * Checks the home screen under Robolectric. It tests that the title and buttons are laid out, that
 * camera and gallery results lead to the crop screen only when an image comes back, and that the
 * other buttons send the expected intents. It also checks that back asks before leaving. Each test
 * starts the launcher activity through Screens.home. It then reads the shadow's queue of started
 * intents, where each getNextStartedActivity call removes the next intent in start order.
 */
package bernard.miron.dovephotoframes;

import static bernard.miron.dovephotoframes.Screens.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import bernard.miron.dovephotoframes.activity.MyImageCropViewActivity;
import bernard.miron.dovephotoframes.activity.MyWork;
import bernard.miron.myUtils.MyUtilConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void startShowsTitleButtonsAndBanner() throws Exception {
        Activity home = home();
        assertTrue(home instanceof MainActivity);
        TextView title = (TextView) home.findViewById(R.id.tv_Title);
        assertEquals("Photo Frames", title.getText().toString());
        // A custom font on the title shows as a typeface other than the default.
        assertNotSame(Typeface.DEFAULT, title.getTypeface());
        for (int id : new int[]{R.id.imgCamera, R.id.imgGallery, R.id.imgSaved, R.id.imgShare, R.id.imgOther, R.id.imgRate, R.id.adView}) {
            View view = home.findViewById(id);
            // isShown with a non-zero width needs the view and its parents visible and measured;
            // setup has already taken the activity through resume and layout.
            assertTrue(view.isShown() && view.getWidth() > 0);
        }
    }

    @Test
    public void cameraPhotoOpensCropAndCancelOpensNothing() throws Exception {
        // Registers the test media provider under the MediaStore authority before the camera
        // intent is sent, since a camera file output for this target SDK goes through it.
        Screens.MediaProvider.register();
        Activity home = home();
        home.findViewById(R.id.imgCamera).performClick();
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri points at the file held in MainActivity.myFile.
        assertEquals(Uri.fromFile(MainActivity.myFile), output);

        shadowOf(home).receiveResult(asked, Activity.RESULT_CANCELED, null);
        // A cancelled capture starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Writes the 400x400 test image to the output path, then reports success.
        Files.copy(Screens.image(Color.RED, Color.BLUE).toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, null);
        // A width of 400 matches the image written to the output file.
        assertEquals(400, MyUtilConstant.bitmap.getWidth());
        assertEquals(MyImageCropViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryImageOpensCropAndNoDataOpensNothing() throws Exception {
        Activity home = home();
        home.findViewById(R.id.imgGallery).performClick();
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("image/*", asked.getType());

        // RESULT_OK with a null data intent starts nothing.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Screens.image(Color.GREEN, Color.GREEN))));
        // A pixel from the all-green image shows the bitmap came from the picked Uri.
        assertEquals(Color.GREEN, MyUtilConstant.bitmap.getPixel(10, 10));
        assertEquals(MyImageCropViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myWorkShareMoreAppsAndRateOpenTheirScreens() throws Exception {
        Activity home = home();
        home.findViewById(R.id.imgSaved).performClick();
        assertEquals(MyWork.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the app's package id as the query.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=bernard.miron.dovephotoframes"));

        home.findViewById(R.id.imgOther).performClick();
        // More apps opens the link held in the addUrl1icon string.
        assertEquals(Uri.parse(home.getString(R.string.addUrl1icon)), shadowOf(home).getNextStartedActivity().getData());

        home.findViewById(R.id.imgRate).performClick();
        assertEquals("market://details?id=bernard.miron.dovephotoframes", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        Activity home = home();
        home.onBackPressed();
        // The first back shows a dialog instead of finishing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Button clicks hand their handling to the main looper, so it is run before the finishing
        // state is checked.
        Screens.idle();
        assertFalse(home.isFinishing());

        // The second back takes the positive button, which finishes the activity.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(home.isFinishing());
    }
}
