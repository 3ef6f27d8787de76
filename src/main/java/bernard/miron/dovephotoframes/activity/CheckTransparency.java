/*
 * Decodes one drawable resource into a bitmap and samples the alpha byte of scattered pixels,
 * showing a toast for each sample whose value equals a color int read from resources. The
 * constructor stores the context, the resource id and that comparison value, and Check does all of
 * the decoding and sampling each time it is called.
 */
package bernard.miron.dovephotoframes.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import bernard.miron.dovephotoframes.R;
import bernard.miron.myUtils.MyUtilMethods;

public class CheckTransparency {
	Context mContext;
    /**
     * color holds the full color int fetched in the constructor, and Check compares it with the
     * shifted alpha value of each sampled pixel.
     */
    int resourceId,color;
	public CheckTransparency(Context context,int resourceId)
	{
		this.resourceId=resourceId;
		this.mContext=context;
        // Context.getColor(int) needs API level 23 or higher.
        this.color=mContext.getColor(R.color.white);
	}
	public void Check()
	{
		// Check needs resourceId to name a decodable bitmap resource, since decodeResource returns
		// null otherwise. The bitmap is scaled to screen density, so the toasted width and height
		// are in scaled pixels.
		Bitmap bitmap= BitmapFactory.decodeResource(mContext.getResources() , resourceId);
		int bitmapWidth= bitmap.getWidth();
		int bitmapHeight= bitmap.getHeight();
		MyUtilMethods.toast(mContext, "WIDTHHH "+bitmapWidth);
		MyUtilMethods.toast(mContext, "HIGHTTT "+bitmapHeight);

        // Sampling starts a tenth of the way down column 10; for a height of 500 that is row 50.
        int j=bitmapHeight/10;

        // The loop runs once per pixel of width, but the row is tested against the height. The row
        // doubles each pass, for example 50, 100, 200, 400, and then 800 ends the sampling; later
        // passes skip the body. A bitmap under 10 pixels tall starts at row 0, which stays 0, so
        // row 0 is sampled on every pass.
        for(int i=0;i<bitmapWidth;i++)
        {
            if(j<bitmapHeight) {
                int pixel = bitmap.getPixel(10, j);
                // Masking keeps the alpha byte, and the arithmetic shift extends its sign, so an
                // alpha of 0xFF gives -1 and 0x80 gives -128.
                int tranparency = (pixel & 0xff000000) >> 24;
                if (tranparency == color) {
                    MyUtilMethods.toast(mContext, "YESSSSSS 10 " + j);
                }
                j += j;
            }
        }


        // Column 20 is sampled at rows 10, 20 and on up to 100, ten samples in all.
        int j2=10;
        for(int i=0;i<10;i++)
        {
            int pixel = bitmap.getPixel(20, j2);
            int tranparency = (pixel & 0xff000000) >> 24;
            if (tranparency == color) {
                MyUtilMethods.toast(mContext, "YESSSSSS 20 " + j2);
            }
            j2+= 10;

        }
        //for 30
        int j3=10;
        // Each block from here repeats the same ten-row pattern for the next column, in steps of
        // 10 up to column 100. Bitmap.getPixel throws IllegalArgumentException outside the bitmap,
        // so Check needs the bitmap to be at least 101 pixels wide and 101 pixels tall.
        for(int i=0;i<10;i++)
        {
            int pixel = bitmap.getPixel(30, j3);
            int tranparency = (pixel & 0xff000000) >> 24;
            if (tranparency == color) {
                MyUtilMethods.toast(mContext, "YESSSSSS 30 " + j3);
            }
            j3+= 10;

        }


        //for 40
        int j4=10;
        for(int i=0;i<10;i++)
        {
            int pixel = bitmap.getPixel(40, j4);

            int tranparency = (pixel & 0xff000000) >> 24;
            if (tranparency == color) {
                MyUtilMethods.toast(mContext, "YESSSSSS 40 " + j4);
            }
            j4+= 10;

        }

       // for 50
        int j5=10;
        for(int i=0;i<10;i++)
        {
            int pixel = bitmap.getPixel(50, j5);

            int tranparency = (pixel & 0xff000000) >> 24;
            if (tranparency == color) {
                MyUtilMethods.toast(mContext, "YESSSSSS 50 " + j5);
            }
            j5+= 10;

        }

      // for 60
        int j6=10;
        for(int i=0;i<10;i++)
        {
            int pixel = bitmap.getPixel(60, j6);

            int tranparency = (pixel & 0xff000000) >> 24;
            if (tranparency == color) {
                MyUtilMethods.toast(mContext, "YESSSSSS 60 " + j6);
            }
            j6+= 10;

        }

    // for 70
        int j7=10;
        for(int i=0;i<10;i++)
        {
            int pixel = bitmap.getPixel(70, j7);

            int tranparency = (pixel & 0xff000000) >> 24;
            if (tranparency == color) {
                MyUtilMethods.toast(mContext, "YESSSSSS 70 " + j7);
            }
            j7+= 10;

        }

        // for 80
        int j8=10;
        for(int i=0;i<10;i++)
        {
            int pixel = bitmap.getPixel(80, j8);

            int tranparency = (pixel & 0xff000000) >> 24;
            if (tranparency == color) {
                MyUtilMethods.toast(mContext, "YESSSSSS 80 " + j8);
            }
            j8+= 10;

        }

        // for 90
        int j9=10;
        for(int i=0;i<10;i++)
        {
            int pixel = bitmap.getPixel(90, j9);

            int tranparency = (pixel & 0xff000000) >> 24;
            if (tranparency == color) {
                MyUtilMethods.toast(mContext, "YESSSSSS 90 " + j9);
            }
            j9+= 10;

        }

        // for 100
        int j10=10;
        for(int i=0;i<10;i++)
        {
            int pixel = bitmap.getPixel(100, j10);

            int tranparency = (pixel & 0xff000000) >> 24;
            if (tranparency == color) {
                MyUtilMethods.toast(mContext, "YESSSSSS 100 " + j10);
            }
            j10+= 10;

        }





    }
	
	
}
