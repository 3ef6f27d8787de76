/*
 * Collects static helpers for dialogs, toasts, service and usage-stats checks, small
 * SharedPreferences flags, and recursive deletion of the cache directory. Each preference pair
 * reads and writes its own private preferences file under one key, through the application
 * context, so any caller sees the same values. Writes use commit, so they finish before the method
 * returns. The cache helpers hand off to deleteDir, which walks the tree depth-first.
 */
package bernard.miron.myUtils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class MyUtilMethods {

    public static String getPackageName(Context mContext) {
        return mContext.getPackageName();
    }

    public static void log(String msg) {
        Boolean isTrue = false;
        if (isTrue)
            Log.i("DEBUG_CHECK", msg);

    }

    public static void logg(String tag, String msg) {
        Boolean isTrue = false;
        if (isTrue)
            Log.i(tag, msg);

    }


    public static void toast(Context context, String msg) {
        Boolean a = false;
        a = true;
        if (a) {
            // Long duration and centered gravity make the message sit mid-screen rather than near
            // the bottom.
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }

    }

    /**
     * The dialog is shown before it is returned and cannot be cancelled by back or an outside tap,
     * so the caller must keep the reference and dismiss it.
     */
    public static ProgressDialog progressDialog(Context context, String message) {
        ProgressDialog m_Dialog = new ProgressDialog(context);
        m_Dialog.setMessage(message);
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_Dialog.setCancelable(false);
        m_Dialog.show();
        return m_Dialog;
    }


    /**
     * Asks for confirmation; only "Yes" finishes the activity, so the context passed in must be an
     * Activity or the cast in the click handler fails.
     */
    public static void ExitApp(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Close the dialog and finish the activity
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Looks up a drawable by its resource name in this app's package; the result is 0 when no
     * drawable has that name.
     */
    public static int getResId(Context mContext, String resName, Class<?> c) {
        return mContext.getResources().getIdentifier(resName, "drawable",
                mContext.getPackageName());
    }

    public void NoTitleBar() {
    }

    private void AdapterView() {

    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE places no cap on how many running services are returned, and a match
        // is by fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(21)
    public static boolean haveUsageStateServicePermission(Context context) {
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        final long endTime = System.currentTimeMillis();
        // Queries daily stats from time 0 up to now; an empty list is taken to mean access was not
        // granted, any entry means it was.
        final List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, endTime);
        if (stats.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }


    public static boolean getBooleanFromSP(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("LOCAAPPS", context.MODE_PRIVATE);
        // With nothing stored yet, this reports true.
        return sharedPreferences.getBoolean("isLock", true);  // "true" define was default value
    }

    public static void saveBooleanInSP(Context context, boolean isLock) {

        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("LOCAAPPS", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isLock", isLock);
        editor.commit();
    }


    public static boolean getIsPattern(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("PATTERN", context.MODE_PRIVATE);
        // Defaults to true, so pattern mode is assumed until saveIsPattern stores false.
        return sharedPreferences.getBoolean("isPattern", true);  // "true" define was default value
    }

    public static void saveIsPattern(Context context, boolean ispattern) {

        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("PATTERN", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isPattern", ispattern);
        editor.commit();
    }

    public static boolean getSecurity(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("SECURITY", context.MODE_PRIVATE);
        // Unlike the two flags above, this one defaults to false until saved.
        return sharedPreferences.getBoolean("isSecurity", false);  // "false" is the default value
    }

    public static void saveSecurity(Context context, boolean isSecurity) {

        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("SECURITY", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isSecurity", isSecurity);
        editor.commit();
    }

    /**
     * Returns a two-element array, question first and answer second; either is null if
     * saveSecurityQusAns has not stored it.
     */
    public static String[] getSecurityQusAns(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("SECURITYQUSANS", context.MODE_PRIVATE);
        String Qus = sharedPreferences.getString("secQus", null);
        String Ans = sharedPreferences.getString("secAns", null);

        return new String[]{
                Qus,
                Ans
        };
    }

    /**
     * Both strings go into one editor and one commit, so question and answer are stored together.
     */
    public static void saveSecurityQusAns(Context context, String Qus, String Ans) {

        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("SECURITYQUSANS", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("secQus", Qus);
        editor.putString("secAns", Ans);
        editor.commit();
    }

    /**
     * Deletes the cache directory's contents and the directory itself, and discards the result.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes children first, because a directory can only be removed once empty, e.g.
     * cache/a/b.txt removes b.txt, then a, then cache. The first failed deletion stops the walk
     * and returns false, leaving the remaining entries. A null or nonexistent path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


}
