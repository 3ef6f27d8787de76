/*
 * Home screen: it loads a banner and an interstitial ad, and its buttons start a camera capture, a
 * gallery pick, the saved-work screen, a share chooser, an external link and the store rating
 * page. The camera, gallery and saved buttons show the interstitial right after launching their
 * action, but only if it has finished loading. A camera or gallery result is decoded into the
 * shared static MyUtilConstant.bitmap and then the crop activity is opened, so the bitmap has to
 * be set before openCropImageView runs.
 */
package bernard.miron.dovephotoframes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bernard.miron.dovephotoframes.activity.MyImageCropViewActivity;
import bernard.miron.dovephotoframes.activity.MyWork;
import bernard.miron.myUtils.ImageUtilHelper;
import bernard.miron.myUtils.MyUtilConstant;
import bernard.miron.myUtils.MyUtilMethods;
import bernard.miron.utils.ImageUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class MainActivity extends ActionBarActivity {

    /**
     * Distinct request codes let onActivityResult tell the camera flow from the gallery flow.
     */
    private static final int CAMERA_REQUEST = 111;
    private static final int GALLERY_REQUEST = 222;

    public static String CHECK_FROM = "checkFrom";
    public static String FROM_CAMERA = "camera";
    public static String FROM_GALLERY = "gallery";
    public static String FROM_SAVED = "saved";

    public static Bitmap bmp;
    public String CROPPED_IMAGE_FILEPATH;

    String checkFrom;

    Context mContext;
    ImageView myImg, camera, gallery, save, imgShare, imgOther,imgRate;
    /**
     * Set when the camera button is pressed and read when CAMERA_REQUEST returns, since the
     * capture is decoded from this file's path.
     */
    public static File myFile;

    Typeface typefaceTitle;
    public static String appName;
    TextView tv_Title;
    InterstitialAd entryInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loaded once here; the click handlers show it only when isLoaded reports true and never
        // wait for it.
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        AdView banAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        banAdView.loadAd(adRequest1);

        mContext = this;
        initView();
        tv_Title = (TextView)findViewById(R.id.tv_Title);
        typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(),MyUtilConstant.appFontTitle);
        tv_Title.setTypeface(typefaceTitle);


        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                myFile = ImageUtilHelper.getCaptureImage(mContext,CAMERA_REQUEST);
                if (entryInterstitialAd.isLoaded()){
                    entryInterstitialAd.show();
                }

            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtilHelper.galleryIntent(mContext,GALLERY_REQUEST);
                if (entryInterstitialAd.isLoaded()){
                    entryInterstitialAd.show();
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(mContext, MyWork.class));
                if (entryInterstitialAd.isLoaded()){
                    entryInterstitialAd.show();
                }
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.app_name));
                // The shared text links to the store page by this app's own package name.
                String shareText = "See " + getString(R.string.app_name)
                        + " from - https://play.google.com/store/apps/details?id="
                        + getPackageName();
                i.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(i, "Share Application"));
            }
        });
        imgOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(getResources().getString(
                                R.string.addUrl1icon)));
                startActivity(browserIntent);
            }
        });

        imgRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A market: URI needs an installed store app; with none, the user is told so.
                Uri uri = Uri.parse("market://details?id="
                        + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No store app found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        camera = (ImageView)findViewById(R.id.imgCamera);
        gallery = (ImageView)findViewById(R.id.imgGallery);
        save = (ImageView)findViewById(R.id.imgSaved);
        imgShare = (ImageView)findViewById(R.id.imgShare);
        imgOther = (ImageView)findViewById(R.id.imgOther);
        imgRate = (ImageView)findViewById(R.id.imgRate);
        // Stored in a static field so other code can read the app name without a context.
        appName = getResources().getString(R.string.app_name);

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the shared exit helper.
        MyUtilMethods.ExitApp(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a camera result the image is read from myFile rather than from data, so nothing
        // opens if myFile is null.
        if ((requestCode == CAMERA_REQUEST) && (resultCode == RESULT_OK)) {
            if (myFile != null && myFile.getPath() != null){
                MyUtilConstant.bitmap = ImageUtil.getInstance().getCompressedBitmap(myFile.getPath());

                openCropImageView();
            }

        }else if((requestCode == GALLERY_REQUEST) && data != null && resultCode == RESULT_OK && data.getData() !=null){
            Uri uri = data.getData();
            MyUtilConstant.bitmap = ImageUtilHelper.getBitmap(mContext,uri);
            openCropImageView();
        }

    }

    /**
     * Starts the crop screen with no extras; the image reaches it only through
     * MyUtilConstant.bitmap.
     */
    public void openCropImageView(){
        Intent intent = new Intent(mContext, MyImageCropViewActivity.class);
        startActivity(intent);
    }

}
