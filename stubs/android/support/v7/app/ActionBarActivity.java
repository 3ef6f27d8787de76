// Stand-in for the support library's ActionBarActivity, which no registry here serves: an Activity
// and nothing more; the platform theme gives the action bar.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the support class, this needs no AppCompat theme and has no getSupportActionBar.
 */
public class ActionBarActivity extends Activity {
}
