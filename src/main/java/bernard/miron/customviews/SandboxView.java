/*
 * Shows a bitmap that the user can move, zoom and turn by touch. onSizeChanged sets the starting
 * matrix from the view size. onTouchEvent then rewrites that same matrix on each move, and onDraw
 * paints the bitmap through it. Each move starts from savedMatrix, the copy taken when a finger
 * went down, so offsets are measured from the gesture's start rather than added up move by move.
 */
package bernard.miron.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a bitmap through a Matrix, fitted and centred at first: one finger drags it, two fingers
 * scale and turn it about their midpoint.
 */
public class SandboxView extends View {

    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean dragging, pinching;
    /**
     * Gesture start values: the first finger's position for a drag; the finger spacing, angle and
     * midpoint for a pinch.
     */
    private float startX, startY, startDistance, startDegree, midX, midY;

    public SandboxView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs on first layout and on every resize, and drops any moves made so far. For example,
        // a 200x100 bitmap in a 300x300 view scales by 1.5 to 300x150 and sits from y 75 to 225.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                savedMatrix.set(matrix);
                startDistance = distance(event);
                startDegree = degree(event);
                midX = (event.getX(0) + event.getX(1)) / 2;
                midY = (event.getY(0) + event.getY(1)) / 2;
                dragging = false;
                // Two fingers on one point give a distance of 0; pinching stays off then, so the
                // scale division below never divides by zero.
                pinching = startDistance > 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                } else if (pinching && event.getPointerCount() > 1) {
                    // Ratio of the current spacing to the starting spacing: fingers going from 100
                    // apart to 200 apart give a scale of 2.
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                    // Turns by the change in angle of the line between the fingers, about the
                    // midpoint fixed when the second finger went down.
                    matrix.postRotate(degree(event) - startDegree, midX, midY);
                }
                invalidate();
                break;
            // Lifting any finger ends the gesture; a finger still down moves nothing until a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                dragging = false;
                pinching = false;
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float degree(MotionEvent event) {
        // Angle in degrees of the line from pointer 0 to pointer 1, from -180 to 180; y grows
        // downward, so a positive change turns clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
