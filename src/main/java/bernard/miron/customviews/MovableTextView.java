/*
 * A draggable overlay for a parent RelativeLayout: an image with delete, scale and rotate handles
 * and a ring, whose position and size live in the left and top margins and the width and height of
 * its own layout params. Touching the body moves it, the scale handle resizes it about its centre,
 * the rotate handle turns it about its centre, and the delete handle removes it from the parent.
 * The move and scale listeners share basex, basey and layoutParams, so each gesture resets them on
 * ACTION_DOWN before any move uses them. setFreeze(true) stops all four gestures, while enableAll
 * and disableAll show or hide the handles and ring.
 */
package bernard.miron.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bernard.miron.dovephotoframes.R;

public class MovableTextView extends RelativeLayout {


	public LayoutInflater mInflater;
	/**
	 * basex and basey hold the finger-to-margin offset while dragging but the touch-down point
	 * while scaling; pivx and pivy are the screen coordinates of the centre used by rotation.
	 */
	int basex, basey, pivx, pivy;
	int basew, baseh;

	ImageView btndel;
	ImageView btnscl;
	ImageView btnrot;
	ImageView imgring;

	RelativeLayout layGroup;

	RelativeLayout layBg;
	/** This overlay's own image; getImageView, setColor and getOpacity act on it. */
	public ImageView image;

	RelativeLayout.LayoutParams layoutParams;

	/**
	 * margl and margt keep the margins from the scale gesture's touch-down, so each move is
	 * recomputed from them instead of accumulating.
	 */
	int margt, margl, frameHeight;
	float startDegree;
	float opacity = 1.0f;

	int imageIndex;
	final GestureDetector gestureDetector;

	/**
	 * When true, move, scale, rotate and delete do nothing, though a touch on the body still shows
	 * the handles.
	 */
	boolean freeze = false;
	Bitmap originalBitmap;
	Bitmap shadowBitmap;
    boolean isShadow;
    int pos;
    String[] tags;
	String imageUri;
    int imageIdCounter;
	Context cntx;
	RelativeLayout clip;

	public MovableTextView(Context context) {
		super(context);

		cntx = context;
		layGroup = MovableTextView.this;
		basex = 0;
		basey = 0;
		pivx = 0;
		pivy = 0;

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate( R.layout.eye_clipart_move, this, true);
        btndel = (ImageView) findViewById(R.id.del);
        btnrot = (ImageView) findViewById(R.id.rotate);
        btnscl = (ImageView) findViewById(R.id.sacle);
        imgring = (ImageView) findViewById(R.id.image);

        int newColor = getContext().getResources().getColor(R.color.colorPrimaryDark);
        btndel.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
        btnrot.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
        btnscl.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
		// A fixed 400 by 400 starting size; setLocation assumes this size when it picks a random
		// place.
		layoutParams = new LayoutParams(400, 400);
		layGroup.setLayoutParams(layoutParams);

		image = (ImageView) findViewById(R.id.clipart);
        // The tag stays 0 until setColor stores the chosen colour in it.
        image.setTag(0);

        gestureDetector = new GestureDetector(cntx,
				 new GestureDetector.SimpleOnGestureListener());

		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				enableAll();
				
				if (!freeze) {
					int x = (int) event.getRawX();
					int y = (int) event.getRawY();
					layBg = (RelativeLayout) getParent();
					// The finger's offset from the margins, so the view moves by the finger's
					// movement rather than jumping its corner to the finger.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						basex = x - layoutParams.leftMargin;
						basey = y - layoutParams.topMargin;
					}
					// Each axis moves only while at least a third of the view stays inside the
					// parent: with width 300 the left margin must stay between -200 and the parent
					// width minus 100, and otherwise that axis keeps its old margin.
					if ((x - basex) > -(layGroup.getWidth() * 2 / 3)
							&& (x - basex) < (layBg.getWidth() - layGroup
									.getWidth() / 3)) {
						layoutParams.leftMargin = x - basex;
					}

					if ((y - basey) > -(layGroup.getHeight() * 2 / 3)
							&& (y - basey) < (layBg.getHeight() - layGroup
									.getHeight() / 3)) {

						layoutParams.topMargin = y - basey;
					}
					// Large negative right and bottom margins keep the parent's far edges from
					// squeezing the view when its left or top margin pushes it toward or past
					// them.
					layoutParams.rightMargin = -9999999;
					layoutParams.bottomMargin = -9999999;
					layGroup.setLayoutParams(layoutParams);

				}
				return true;
			}
		});

		btnscl.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(freeze){
					return freeze;
				}
				else{
					
					int x = (int) event.getRawX();
					 int y = (int) event.getRawY();
					
					layoutParams = (LayoutParams) layGroup.getLayoutParams();
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						basex = x;
						basey = y;
						basew = layGroup.getWidth();
						baseh = layGroup.getHeight();
						margl = layoutParams.leftMargin;
						margt = layoutParams.topMargin;
					}
					 // Screen angle of the drag from the touch-down point, brought into 0 to 360
					 // degrees.
					 float angle = (float) Math.toDegrees( Math.atan2(y - basey, x - basex) );
				        if( angle < 0 ) {
				            angle += 360;
				        }
					
						 // The drag is measured from where the finger went down.
						 x -= (basex);
				            y -= (basey);
						
				           

				            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				            	// project the drag offset onto the view's rotated axes
				            	double length = Math.sqrt((x*x)+(y*y));
				            	x = (int) (length*Math.cos(Math.toRadians(angle - layGroup.getRotation())));
				            	y = (int) (length*Math.sin(Math.toRadians(angle - layGroup.getRotation())));
				            }

				            // Width grows by twice the offset while the left margin moves back by
				            // it, so the centre stays put: basew 400 and x 50 give width 500 and
				            // margin margl minus 50; a size of 150 or less is refused for that
				            // axis alone.
				            int newWidth = x * 2 + basew;
				            int newHeight = y * 2 + baseh;
				            if (newWidth > 150) {
				            	layoutParams.width = newWidth;
					            layoutParams.leftMargin = margl - x;
				            }
				            if (newHeight > 150) {
				            	layoutParams.height = newHeight;
					            layoutParams.topMargin = margt - y;
				            }

				            layGroup.setLayoutParams(layoutParams);
				            // Fires the view's long-click listener on every move, as rotation,
				            // setColor and resetImage also do.
				            layGroup.performLongClick();
				return true;
				}
		}
		});

		btnrot.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (freeze) {
					return freeze;
				}
				// Turns the view about its centre by the finger's turn since the touch went down.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					int[] loc = new int[2];
					((View) getParent()).getLocationOnScreen(loc);
					// The pivot is the view's centre in screen coordinates: the parent's screen
					// position plus the margins plus half the size, matching the raw coordinates
					// fingerDegree uses.
					pivx = loc[0] + layoutParams.leftMargin + layGroup.getWidth() / 2;
					pivy = loc[1] + layoutParams.topMargin + layGroup.getHeight() / 2;
					// Storing rotation minus finger angle stops a jump at touch-down: at rotation
					// 30 with the finger at 90, startDegree is -60, and a finger move to 120 gives
					// rotation 60.
					startDegree = layGroup.getRotation() - fingerDegree(event);
				}
				layGroup.setRotation(startDegree + fingerDegree(event));
				layGroup.performLongClick();
				return true;
			}
		});

		btndel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!freeze) {
					layBg = (RelativeLayout) getParent();
					// The parent's click handler runs before this view is removed from it.
					layBg.performClick();
					layBg.removeView(layGroup);
				}

			}
		});

	}

	/**
	 * Finger angle around the pivot in degrees, from -180 to 180, from raw screen coordinates like
	 * pivx and pivy.
	 */
	float fingerDegree(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getRawY() - pivy, event.getRawX() - pivx));
	}

	public void disableAll() {

		btndel.setVisibility(View.INVISIBLE);
		btnrot.setVisibility(View.INVISIBLE);
		btnscl.setVisibility(View.INVISIBLE);
		imgring.setVisibility(View.INVISIBLE);
	}

	


	public ImageView getImageView() {
		return image;
	}

	
	
	

	 

	@SuppressLint("NewApi")
	public float getOpacity() {
		// Opacity is read from the image view's alpha, from 0 to 1.
		return image.getAlpha();
	}

	public void resetImage() {

		originalBitmap = null;
		layGroup.performLongClick();


	}

	public void setColor(int color){

		image.getDrawable().setColorFilter(null);
		// Each output channel is a third of the pixel's red plus green plus blue, plus that
		// channel of the colour, clamped to 0..255, with alpha kept: pixel (90, 120, 150) tinted
		// with (200, 0, 0) sums to 360, times 0.33 is about 119, so red clamps to 255 and green
		// and blue stay near 119.
		image.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{
				0.33f,0.33f,0.33f,0f, Color.red(color),
				0.33f,0.33f,0.33f,0f, Color.green(color),
				0.33f,0.33f,0.33f,0f, Color.blue(color),
				0f   ,    0f,  0f,1f,   0f
		}));

		// The colour is kept as the image tag, replacing the 0 set in the constructor.
		image.setTag(color);
		layGroup.performLongClick();
	}

	public void setFreeze(boolean freeze) {
		this.freeze = freeze;
	}

	public void setImageId() {
		// Each call gives the image the group's id plus a counter that then increases, so repeated
		// calls yield id, id + 1, id + 2.
		image.setId(layGroup.getId() + imageIdCounter);
        imageIdCounter++;

	}

	

	

	public void setLocation() {

		layBg = (RelativeLayout) getParent();
		LayoutParams params = (LayoutParams) layGroup.getLayoutParams();
		// Random margins in the range 0 to the parent size minus 400, so a 400-pixel view lands
		// fully inside; a parent smaller than 400 makes the range negative.
		params.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
		params.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
		layGroup.setLayoutParams(params);

	}







	public void enableAll() {
		btndel.setVisibility(View.VISIBLE);
		btnrot.setVisibility(View.VISIBLE);
		btnscl.setVisibility(View.VISIBLE);
		imgring.setVisibility(View.VISIBLE);

	}

}
