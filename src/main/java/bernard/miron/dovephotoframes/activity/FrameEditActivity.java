/*
 * Activity that shows a frame resource over a SandboxView built from the shared
 * MyUtilConstant.bitmap, lets the user stamp text onto the picture, and turns the composed
 * savelayout into a saved file, a shared file or the wallpaper. Text goes through openDialog,
 * which keeps font and color picks in static fields and in MyUtilConstant; AddText then draws the
 * text into a bitmap held by a MovableTextView inside photoSorter_layout. The static methods
 * depend on static fields that onCreate and initViews fill, so they must not be called before this
 * activity is created. A popup offers camera or gallery; the result replaces MyUtilConstant.bitmap
 * and starts the crop activity. An interstitial ad is loaded on entry and shown, if ready, on
 * leaving or sharing.
 */
package bernard.miron.dovephotoframes.activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bernard.miron.adapter.ColorListAdapter;
import bernard.miron.adapter.FontListAdapter;
import bernard.miron.customviews.MovableTextView;
import bernard.miron.customviews.SandboxView;
import bernard.miron.dovephotoframes.MainActivity;
import bernard.miron.dovephotoframes.R;
import bernard.miron.myUtils.ImageUtilHelper;
import bernard.miron.myUtils.MyUtilConstant;
import bernard.miron.utils.ImageUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FrameEditActivity extends ActionBarActivity {
    ImageView image, imgText, imageviewBack;
    RelativeLayout mainRel, rlmain;
    public static Bitmap bmp;
    String appName;
    RelativeLayout savelayout;
    /**
     * default_color and finalPosition give the starting text color and font list position each
     * time the dialog opens.
     */
    static int default_color = Color.BLACK, finalPosition = 0;

    int oldColor;
    /**
     * Palette of 37 colors for the dialog's color grid. A grid position indexes this array, and
     * AddText reads dialogColors[MyUtilConstant.textcolor], so that index must stay below the
     * array's length.
     */
    public static int[] dialogColors={Color.BLACK,0xFF226CE0,0xFFEF5350, 0xFFEC407A, 0xFFAB47BC,0xFF3F51B5, 0xFF2196F3, 0xFF673AB7, 0xFF263238, 0xFF795548, 0xFF0288D1,
            0xFF00897B, 0xFF004D40, 0xFF37474F, 0xFF607D8B, 0xFF00BCD4, 0xFF424242, 0xFF6200EA, 0xFF4A148C, 0xFF9E9E9E, 0xFF795548, 0xFFD32F2F, 0xFF3D5AFE,
            0xFF455A64, 0xFF1B5E20, 0xFFFF6F00, 0xFF673AB7, 0xFF7B1FA2, 0xFF00C853, 0xFF039BE5, 0xFFF50057, 0xFFF44336, 0xFF00897B, 0xFFD50000,
            0xFF006064, 0xFF212121, 0xFF00BFA5};

    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * These request codes are matched in onActivityResult to tell a camera return from a gallery
     * return.
     */
    private static final int GALLERY_REQUEST = 222;
    private static final int CAMERA_REQUEST = 111;
    /**
     * camera() sets this capture target, and onActivityResult reads it back when CAMERA_REQUEST
     * returns with RESULT_OK.
     */
    public static File myFile;
    File mFileTemp;
    PopupWindow popupWindow;
    SandboxView view;

    /**
     * The static fields below serve the static methods openDialog, AddText and disableall. They
     * hold the views and context of the instance most recently created.
     */
    static RelativeLayout photoSorter_layout;
    /**
     * Source of view ids for added text views. It starts at 0 and grows by one per text, and it is
     * not reset when the activity is created again.
     */
    static int count;

    static Context mContext;
    static EditText editAddText;
    /**
     * Last text confirmed in the dialog, used to prefill the dialog when it opens again.
     */
    static String writeText;
    static int newcolor, newtypeface;
    InterstitialAd entryInterstitialAd;
    /**
     * Typeface applied to new text, null until a font is picked in the dialog.
     */
    static Typeface textTypeface;
    static ArrayList<String> fontitems = null;
    CheckTransparency transparency;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_edit);
        // mContext must be set before any listener calls a static method, because openDialog and
        // AddText build views from it.
        mContext = FrameEditActivity.this;
        initViews();

        // Reset here, so each new editing session opens the text dialog with no prefilled text.
        writeText = "";
        // The ad starts loading on entry, so it may be ready by the time the user goes back or
        // shares.
        entryInterstitialAd = new InterstitialAd(FrameEditActivity.this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        imageviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity and drops the screens above it;
                // the ad is shown only if loading has finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the frame image calls disableAll on each added text view. Returning
                // false leaves the event unconsumed, so the image still handles it.
                disableall();
                return false;
            }
        });
        imgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }
        });
    }

    private void initViews() {
        savelayout = (RelativeLayout) findViewById(R.id.relSaveLayout);
        photoSorter_layout = (RelativeLayout) findViewById(R.id.photosortr);
        rlmain = (RelativeLayout) findViewById(R.id.relImageView);
        mainRel = (RelativeLayout) findViewById(R.id.mainRel);
        image = (ImageView) findViewById(R.id.image);
        imgText = (ImageView) findViewById(R.id.imgText);
        imageviewBack = (ImageView) findViewById(R.id.imageviewBack);
        // MyUtilConstant.frame and MyUtilConstant.bitmap must be set before this activity starts;
        // they supply the frame and the picture.
        image.setImageResource(MyUtilConstant.frame);
        // Clearing first leaves exactly one SandboxView in rlmain.
        rlmain.removeAllViews();
        view = new SandboxView(FrameEditActivity.this, MyUtilConstant.bitmap);
        rlmain.addView(view);
        // The temp file goes to external storage only when it is mounted, and to the app's private
        // files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        appName = getResources().getString(R.string.app_name);
    }


    public void startCropImage(View view) {
        try {
            Intent intent = new Intent(getApplicationContext(), FramesActivity.class);
            startActivity(intent);
        } catch (NullPointerException e) {
        }
    }

    public void startGallery(View view) {
        try {
            showPopup();
        } catch (NullPointerException e) {

        }

    }


    public void saveImg(View view) {
        // Each text view gets disableAll before the layout is captured.
        disableall();
        savelayout.setDrawingCacheEnabled(true);
        // With the drawing cache on, getDrawingCache returns a bitmap of savelayout as it is
        // currently drawn.
        Bitmap bitmap = savelayout.getDrawingCache();
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + appName);
        myDir.mkdirs();
        // Putting the time in milliseconds into the name gives each save its own file instead of
        // replacing the last one.
        File myFile = new File(myDir, appName + System.currentTimeMillis() + ".jpg");

        if (myFile.exists()) {
            myFile.delete();
        }

        try {

            if (!myFile.exists()) {
                myFile.createNewFile();
            }

            try (FileOutputStream out = new FileOutputStream(myFile)) {
                // PNG is lossless, so Bitmap.compress ignores the quality value of 10.
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
            }
            savelayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write stays on this screen, so the user can try again.
            Toast.makeText(FrameEditActivity.this, "Picture not saved", Toast.LENGTH_LONG).show();
            return;
        }

        // The media scan broadcast makes the new file visible to gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(myFile));
        sendBroadcast(mediaScanIntent);
        Toast.makeText(FrameEditActivity.this, "Picture Saved Successfully..!", Toast.LENGTH_LONG).show();
        // The saved file's path goes to ShareActivity with isfrom set to false, and this screen
        // then closes.
        Intent intent = new Intent(FrameEditActivity.this, ShareActivity.class);
        intent.putExtra("filepath", myFile.getAbsolutePath());
        intent.putExtra("isfrom", false);
        startActivity(intent);
        finish();
    }

    public void shareimg(View v) {


        savelayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = savelayout.getDrawingCache();

        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + appName);
        myDir.mkdirs();
        // The fixed name appName + ".jpg" means each share replaces the file from the previous
        // one.
        File myfile = new File(myDir, appName + ".jpg");

        if (myfile.exists()) {
            myfile.delete();
        }
        try {
            if (!myfile.exists()) {
                myfile.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(myfile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
            }
            savelayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(FrameEditActivity.this, "Picture not shared", Toast.LENGTH_LONG).show();
            return;
        }
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        // The file's URI, as saveImg gives it to the media scanner.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(myfile));
        startActivity(Intent.createChooser(share, "Share image using"));
        // The ad is shown after the chooser is started, but only if it has finished loading.
        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }

    public void setWallpaper(View view) {

        DisplayMetrics dm = new DisplayMetrics();
        // The screen size in pixels is passed as the suggested wallpaper size once the bitmap has
        // been set.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(FrameEditActivity.this);
        try {
            savelayout.setDrawingCacheEnabled(true);
            // The current drawing cache of savelayout becomes the wallpaper; only IOException is
            // caught, and the success toast follows the call.
            wallpaperManager.setBitmap(savelayout.getDrawingCache());
            wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
            Toast.makeText(getApplicationContext(), "Set As Wallpaper", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, and it builds its dialog from mContext, so it depends on onCreate having run. The
     * dialog's font list and color grid, and the text typed in it, feed AddText when Done is
     * pressed.
     */
    public static void openDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_dialog);
        final ListView listViewText = (ListView) dialog.findViewById(R.id.listViewText);
        final GridView gridViewColor = (GridView) dialog.findViewById(R.id.gridViewColor);
        editAddText = (EditText) dialog.findViewById(R.id.edtText);
        // Text from the last confirmed dialog is shown again for editing.
        if (!TextUtils.isEmpty(writeText)) {
            editAddText.setText(writeText);
        }
        ImageView close = (ImageView) dialog.findViewById(R.id.btnClose);
        ImageView view = (ImageView) dialog.findViewById(R.id.btnColor);
        ImageView done = (ImageView) dialog.findViewById(R.id.btnDone);
        RelativeLayout rv_text = (RelativeLayout) dialog.findViewById(R.id.rv_text);
        final RelativeLayout rv_color = (RelativeLayout) dialog.findViewById(R.id.rv_color);


        // The two toggles keep at most one panel open: opening the color grid hides the font list,
        // opening the font list hides the grid, and tapping an open panel's row closes both.
        rv_color.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                if (gridViewColor.getVisibility() == View.VISIBLE) {
                    listViewText.setVisibility(View.GONE);
                    gridViewColor.setVisibility(View.GONE);
                } else {
                    listViewText.setVisibility(View.GONE);
                    gridViewColor.setVisibility(View.VISIBLE);
                }
            }
        });
        rv_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                    if (listViewText.getVisibility() == View.VISIBLE) {
                        listViewText.setVisibility(View.GONE);
                        gridViewColor.setVisibility(View.GONE);
                    } else {
                        listViewText.setVisibility(View.VISIBLE);
                        gridViewColor.setVisibility(View.GONE);
                    }

            }
        });


        // One "Text" label per asset font, so a list position is also an index into
        // MyUtilConstant.fontFromAsset.
        fontitems = new ArrayList<String>();
        for (int i = 0; i < MyUtilConstant.fontFromAsset.length; ++i) {
            fontitems.add("Text");
        }
        final FontListAdapter fontAdapter = new FontListAdapter(mContext, fontitems);
        listViewText.setAdapter(fontAdapter);
        listViewText.setSelection(finalPosition);
        editAddText.setTextColor(default_color);
        dialog.show();
        final ColorListAdapter colorAdapter = new ColorListAdapter(mContext, dialogColors, 1);
        gridViewColor.setAdapter(colorAdapter);

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        // Done stores the typed text and adds it only when it is not empty; the text layer is made
        // visible and the dialog closes either way.
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                writeText = editAddText.getText().toString();
                if (!TextUtils.isEmpty(writeText)) {
                    AddText(writeText, finalPosition);
                } else {
                    Toast.makeText(mContext, "Please write something", Toast.LENGTH_SHORT).show();
                }
                if (photoSorter_layout.getVisibility() == View.GONE) {
                    photoSorter_layout.setVisibility(View.VISIBLE);
                }
                dialog.cancel();
            }
        });
        listViewText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The picked position is stored in MyUtilConstant.textFont, then the adapter is
                // told to redraw. The asset font is loaded into textTypeface, which AddText uses,
                // and is previewed in the edit box.
                MyUtilConstant.textFont = position;
                newtypeface = position;
                fontAdapter.notifyDataSetChanged();
                textTypeface = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(), MyUtilConstant.fontFromAsset[position]);
                editAddText.setTypeface(textTypeface);
            }
        });
        gridViewColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editAddText.setTextColor(dialogColors[position]);
                // The picked position goes into MyUtilConstant.textcolor, which AddText uses to
                // look up the text color in dialogColors.
                MyUtilConstant.textcolor = position;
                newcolor = position;
                colorAdapter.notifyDataSetChanged();
                editAddText.setTextColor(dialogColors[MyUtilConstant.textcolor]);

            }
        });

    }

    private static void AddText(String text, int pos) {
        // The typeface created here is not used. The paint below takes textTypeface, which is
        // null until a font has been picked.
        Typeface.createFromAsset(mContext.getAssets(), MyUtilConstant.fontFromAsset[pos]);
        // The text is drawn at 100 px, in the picked typeface and in the color at
        // MyUtilConstant.textcolor.
        Paint paint = new Paint();
        paint.setTextSize(100.0f);
        paint.setTypeface(textTypeface);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(dialogColors[MyUtilConstant.textcolor]);
        // ascent is negative, so its negation rounded gives the baseline. For example an ascent of
        // -92.8 gives 93, a measured width of 412.3 gives 412, and a descent of 24.4 gives a
        // height of 93 + 24.4 + 50 = 167.4, cut to 167. That leaves 50 pixels of spare room below
        // the text.
        float baseline = (int) (-paint.ascent() + 0.5f);
        int width = (int) (paint.measureText(text) + 0.5f);
        int height = (int) (baseline + paint.descent() + 50);
        // createBitmap throws for a width of 0; the Done handler passes only non-empty text.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        Drawable drawable = new BitmapDrawable(mContext.getResources(), image);
        MovableTextView movableTextView = new MovableTextView(mContext);
        movableTextView.image.setImageDrawable(drawable);
        // setColorFilter(int) tints the image with R.color.trans in SRC_ATOP mode.
        movableTextView.image.setColorFilter(mContext.getResources().getColor(R.color.trans));
        photoSorter_layout.addView(movableTextView);
        // Each text view gets the next id from count: 0 for the first, then 1, and so on.
        movableTextView.setId(count++);
        movableTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                disableall();
            }
        });
    }

    public static void disableall() {
        // Only MovableTextView children get disableAll; other children of the layout are skipped.
        for (int i = 0; i < photoSorter_layout.getChildCount(); i++) {
            if (photoSorter_layout.getChildAt(i) instanceof MovableTextView) {
                ((MovableTextView) photoSorter_layout.getChildAt(i)).disableAll();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void showPopup() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.activity_popup, (ViewGroup) findViewById(R.id.pop3));

            // The popup is wrap-content wide, 400 px tall and focusable.
            popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, 400, true);

            // A background drawable is set so that touches outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);


            // dim the window behind the popup
            View container = popupWindow.getContentView().getRootView();

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();

            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.3f;

            wm.updateViewLayout(container, p);

        } catch (Exception e) {
            System.out.print(e.toString());
        }
    }

    /**
     * popupWindow is set only after showPopup has run, so this handler expects the popup to be open.
     */
    public void camera(View view) {
        popupWindow.dismiss();
        // The returned file is the target onActivityResult reads once the camera returns.
        myFile = ImageUtilHelper.getCaptureImage(mContext, CAMERA_REQUEST);
    }

    public void gallery(View view) {
        popupWindow.dismiss();
        // The gallery result comes back to onActivityResult under GALLERY_REQUEST.
        ImageUtilHelper.galleryIntent(mContext, GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        // Results other than RESULT_OK, and gallery results with no intent or no data URI, leave
        // MyUtilConstant.bitmap unchanged and start nothing.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            if (myFile != null && myFile.getPath() != null) {
                // The compressed picture replaces the shared MyUtilConstant.bitmap before the crop
                // activity opens.
                MyUtilConstant.bitmap = ImageUtil.getInstance().getCompressedBitmap(myFile.getPath());
                openCropImageView();
            }
        } else if (requestCode == GALLERY_REQUEST && imageReturnedIntent != null && resultCode == RESULT_OK) {
            if (imageReturnedIntent.getData() != null) {
                Uri selectedImage = imageReturnedIntent.getData();
                MyUtilConstant.bitmap = ImageUtilHelper.getBitmap(mContext, selectedImage);
                openCropImageView();
            }
        }
    }

    public void openCropImageView() {
        // Called only after MyUtilConstant.bitmap has been replaced with the new picture.
        Intent intent = new Intent(mContext, MyImageCropViewActivity.class);
        startActivity(intent);
    }
}
