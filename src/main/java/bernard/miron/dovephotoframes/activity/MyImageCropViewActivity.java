package bernard.miron.dovephotoframes.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.RelativeLayout;

import bernard.miron.customviews.SandboxView;
import bernard.miron.dovephotoframes.R;
import bernard.miron.myUtils.MyUtilConstant;

/**
 * Crop screen: the photo in MyUtilConstant.bitmap is dragged and zoomed inside a square window;
 * Done keeps what the window shows and opens the frames screen.
 */
public class MyImageCropViewActivity extends ActionBarActivity {
    RelativeLayout relCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_image_crop_view);
        relCrop = (RelativeLayout) findViewById(R.id.relCrop);
        // MyUtilConstant.bitmap must already hold the photo when this screen opens.
        relCrop.addView(new SandboxView(this, MyUtilConstant.bitmap));
    }

    public void done(View view) {
        // The cache captures relCrop at its on-screen size, including any empty area around a
        // shrunk photo.
        relCrop.setDrawingCacheEnabled(true);
        // A copy, since turning the cache off frees the cached bitmap.
        MyUtilConstant.bitmap = Bitmap.createBitmap(relCrop.getDrawingCache());
        relCrop.setDrawingCacheEnabled(false);
        startActivity(new Intent(this, FramesActivity.class));
        // Finishing here means back from the frames screen skips the crop.
        finish();
    }
}
