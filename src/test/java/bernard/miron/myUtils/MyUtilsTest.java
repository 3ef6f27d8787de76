/*
 * Tests of the MyUtils helpers using the Robolectric application context: shared-preference flags
 * and the security question, cache deletion, the favourites table, and the toasts of the
 * transparency check. Each test calls the helpers directly and checks stored values, files,
 * database rows or toast texts.
 */
package bernard.miron.myUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import bernard.miron.dovephotoframes.R;
import bernard.miron.dovephotoframes.activity.CheckTransparency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyUtilsTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void flagsAndSecurityAnswerKeepTheirDefaultsUntilSaved() {
        // Defaults before any save: the first flag and the pattern flag are true, security is
        // false, and the question and answer are both null.
        assertTrue(MyUtilMethods.getBooleanFromSP(context));
        assertTrue(MyUtilMethods.getIsPattern(context));
        assertFalse(MyUtilMethods.getSecurity(context));
        assertArrayEquals(new String[]{null, null}, MyUtilMethods.getSecurityQusAns(context));

        MyUtilMethods.saveBooleanInSP(context, false);
        MyUtilMethods.saveIsPattern(context, false);
        MyUtilMethods.saveSecurity(context, true);
        // The question and answer are read back as a two-item array in the order question, answer.
        MyUtilMethods.saveSecurityQusAns(context, MyUtilConstant.questions[1], "Heat");
        assertFalse(MyUtilMethods.getBooleanFromSP(context));
        assertFalse(MyUtilMethods.getIsPattern(context));
        assertTrue(MyUtilMethods.getSecurity(context));
        assertArrayEquals(new String[]{MyUtilConstant.questions[1], "Heat"}, MyUtilMethods.getSecurityQusAns(context));
    }

    @Test
    public void clearCacheDeletesTheCacheFolderWithItsContent() throws Exception {
        File cache = context.getCacheDir();
        File inner = new File(cache, "thumbs");
        inner.mkdirs();
        new File(inner, "a.jpg").createNewFile();
        // clearCache removes the cache folder itself along with a nested folder and file.
        MyUtilMethods.clearCache(context);
        assertFalse(cache.exists());
        // deleteDir reports false both for null and for a path that does not exist.
        assertFalse(MyUtilMethods.deleteDir(null));
        assertFalse(MyUtilMethods.deleteDir(new File(cache, "missing")));
    }

    @Test
    public void favouriteIsTrueForAStoredTitleUntilRemoved() {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // "Rose" is stored twice, so the removeFavourite call below must clear both rows for
        // isFavourite to turn false.
        for (String title : new String[]{"Rose", "Rose", "Lily"}) {
            ContentValues values = new ContentValues();
            values.put("fav_name", title);
            db.insert("Favourites", null, values);
        }
        assertTrue(helper.isFavourite("Rose"));
        assertFalse(helper.isFavourite("Tulip"));
        helper.removeFavourite("Rose");
        assertFalse(helper.isFavourite("Rose"));
        // Removing one title leaves the others alone.
        assertTrue(helper.isFavourite("Lily"));
    }

    @Test
    public void transparencyCheckToastsTheSizeAndTheOpaqueSamples() {
        // The null third argument still resolves the name "frame1" to its drawable id.
        int frame = MyUtilMethods.getResId(context, "frame1", null);
        assertEquals(R.drawable.frame1, frame);
        // Check toasts the width and height (300 each), then one "YESSSSSS x y" toast per sample
        // point it finds opaque. (10, 30) and (20, 100) are reported and (100, 100) is not.
        new CheckTransparency(context, frame).Check();
        assertTrue(ShadowToast.showedToast("WIDTHHH 300"));
        assertTrue(ShadowToast.showedToast("HIGHTTT 300"));
        assertTrue(ShadowToast.showedToast("YESSSSSS 10 30"));
        assertTrue(ShadowToast.showedToast("YESSSSSS 20 100"));
        assertFalse(ShadowToast.showedToast("YESSSSSS 100 100"));
    }
}
