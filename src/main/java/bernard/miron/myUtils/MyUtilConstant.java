/*
 * Holds app-wide static settings and shared mutable state that other classes read and write
 * directly. File paths are built once, when the class first loads, from the external storage root,
 * so they do not follow later storage changes. The fields with no initial value start at 0 or null
 * until a caller sets them.
 */
package bernard.miron.myUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.TypedValue;

import bernard.miron.dovephotoframes.MainActivity;

import java.io.File;

public class MyUtilConstant {

    public static String appFontTitle = "Montserrat-Regular.ttf";
    /**
     * Also depends on MainActivity.appName being set before this class loads, since the string is
     * fixed at that moment.
     */
    public static String outputPath = Environment.getExternalStorageDirectory() + "/" + MainActivity.appName;
    public static String unLockPath = Environment.getExternalStorageDirectory() + "/MyVault/images";
    public static String outputVideoPath = Environment.getExternalStorageDirectory() + "/.vault/videos";
    public static String unLockVideoPath = Environment.getExternalStorageDirectory() + "/MyVault/videos";
    public static boolean lockAllApps = false;
    public static boolean isLocker = false;
    public static File myFile;
    public static String[] questions = {"What was your childhood nickname?", "What is your favorite movie?", "Who is your childhood sports hero?", "What is your favorite color?", "What is your father's middle name?", "Custom question"};

    /**
     * Converts density-independent pixels to device pixels and truncates the fraction, e.g. 10 dp
     * at density 1.5 gives 15, and 3 dp at 1.5 gives 4.5, cast down to 4.
     */
    public static int DpToPx(Context c, int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c
                .getResources().getDisplayMetrics()));
    }

    /**
     * Shared indexes or values set by other screens; all start at 0.
     */
    public static int frame, textFont, textcolor;
    /**
     * Asset file names, in a fixed order; an index into this array selects a font.
     */
    public static String[] fontFromAsset = new String[]{
            "a.ttf",
            "b.ttf",
            "c.ttf",
            "d.TTF",
            "e.TTF",
            "g.TTF",
            "h.TTF",
            "i.TTF",
            "j.TTF",
            "k.TTF",
            "l.TTF",
            "m.TTF",
            "n.OTF",
            "o.TTF",
    };


    /**
     * Single shared image slot; whoever writes it replaces what the previous writer left.
     */
    public static Bitmap bitmap;


}
