/*
 * Reads the file path and the flag from its intent once; the same path feeds both the downsampled
 * preview and the shared stream.
 */
package bernard.miron.dovephotoframes.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import bernard.miron.dovephotoframes.MainActivity;
import bernard.miron.dovephotoframes.R;
import bernard.miron.utils.ImageUtil;

import java.io.File;

/**
 * Shows one saved picture and shares it. "isfrom" is true when My Work opened it, which back
 * returns to; otherwise the editor has finished and back goes home.
 */
public class ShareActivity extends ActionBarActivity {
    String filepath;
    boolean isfrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        filepath = getIntent().getStringExtra("filepath");
        // A missing extra reads as false, so back then goes home.
        isfrom = getIntent().getBooleanExtra("isfrom", false);
        ImageView imgPicture = (ImageView) findViewById(R.id.imgPicture);
        imgPicture.setImageBitmap(ImageUtil.getInstance().getCompressedBitmap(filepath));
    }

    public void share(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The receiving app is given a file Uri for the same path that the preview shows.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filepath)));
        startActivity(Intent.createChooser(share, "Share image using"));
    }

    @Override
    public void onBackPressed() {
        if (!isfrom) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP closes the activities above an existing MainActivity, so the user lands on
            // that home screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Finishing happens in both cases; coming from My Work, that alone returns there.
        finish();
    }
}
