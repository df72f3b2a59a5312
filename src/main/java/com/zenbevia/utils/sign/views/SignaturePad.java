/*
 * Lets the user sign with a finger: onTouchEvent builds a Path for the current stroke, onDraw
 * shows the stored bitmap with that live path on top, and finger up draws the path into the
 * bitmap. minX to maxY track the touched area so getSignatureBitmap can crop to it, while clear
 * and onLoad reset or restore the bitmap, empty flag and bounds. ensureBitmap is called before
 * each draw into the bitmap.
 */
package com.zenbevia.utils.sign.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenbevia.utils.sign.utils.MyDataObject;

/**
 * A pad to sign on with a finger. Strokes are drawn into a bitmap the size of the view; the
 * listener hears when a stroke starts, when one is finished and when the pad is cleared.
 */
public class SignaturePad extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap mSignatureBitmap;
    private Canvas mSignatureCanvas;
    private boolean mIsEmpty = true;
    private float lastX, lastY;
    /**
     * Touched-area box; resetBounds starts the mins at Float.MAX_VALUE and the maxes at 0 so the
     * first point sets them.
     */
    private float minX, minY, maxX, maxY;
    private OnSignedListener listener;

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        resetBounds();
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.listener = listener;
    }

    public Bitmap getmSignatureBitmap() {
        return mSignatureBitmap;
    }

    public boolean ismIsEmpty() {
        return mIsEmpty;
    }

    /**
     * Restores a signature kept across a rotation.
     */
    public void onLoad(MyDataObject data) {
        if (data == null || data.getBitmap() == null) return;
        mIsEmpty = data.isEmpty();
        // Before layout the view has no size, so the saved bitmap is copied mutable and kept;
        // onSizeChanged then resizes it, drawing the old contents at the top-left.
        if (getWidth() > 0 && getHeight() > 0) {
            ensureBitmap(getWidth(), getHeight());
            mSignatureCanvas.drawBitmap(data.getBitmap(), 0, 0, null);
        } else {
            mSignatureBitmap = data.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            mSignatureCanvas = new Canvas(mSignatureBitmap);
        }
        // Stroke bounds are not saved, so the whole bitmap counts as signed and a trim returns it
        // uncut.
        if (!mIsEmpty) {
            minX = 0;
            minY = 0;
            maxX = mSignatureBitmap.getWidth();
            maxY = mSignatureBitmap.getHeight();
        }
        invalidate();
    }

    public void clear() {
        if (mSignatureBitmap != null) mSignatureBitmap.eraseColor(Color.TRANSPARENT);
        path.reset();
        mIsEmpty = true;
        resetBounds();
        invalidate();
        if (listener != null) listener.onClear();
    }

    /**
     * The signature on a transparent background; with trim, only the signed area plus padding on
     * each side.
     */
    public Bitmap getSignatureBitmap(boolean trim, int padding) {
        // Before layout this makes a 1x1 bitmap, so the copies below always have a bitmap to copy.
        ensureBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1));
        if (!trim || mIsEmpty) {
            return mSignatureBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // E.g. strokes over x 40-200 with padding 10 crop to x 30-210, clamped to the bitmap
        // edges.
        int left = Math.max(0, (int) minX - padding);
        int top = Math.max(0, (int) minY - padding);
        int right = Math.min(mSignatureBitmap.getWidth(), (int) maxX + padding);
        int bottom = Math.min(mSignatureBitmap.getHeight(), (int) maxY + padding);
        // createBitmap rejects an empty width or height, so such a box gives the full copy.
        if (right <= left || bottom <= top) {
            return mSignatureBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return Bitmap.createBitmap(mSignatureBitmap, left, top, right - left, bottom - top);
    }

    private void resetBounds() {
        minX = Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        maxX = 0;
        maxY = 0;
    }

    private void ensureBitmap(int width, int height) {
        // A matching size keeps the bitmap and its strokes; otherwise the old drawing is copied to
        // the top-left of the new one, cropped if the view shrank.
        if (mSignatureBitmap != null && mSignatureBitmap.getWidth() == width && mSignatureBitmap.getHeight() == height) {
            return;
        }
        Bitmap old = mSignatureBitmap;
        mSignatureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mSignatureCanvas = new Canvas(mSignatureBitmap);
        if (old != null) mSignatureCanvas.drawBitmap(old, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) ensureBitmap(w, h);
    }

    private void include(float x, float y) {
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);
        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture mid-stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                include(x, y);
                if (listener != null) listener.onStartSigning();
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint of the last and current points, with the last point as
                // control, to smooth the line: last (10,10), now (20,30) ends the curve at
                // (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                include(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Commits the stroke into the bitmap and resets the path so onDraw no longer draws
                // it separately.
                path.lineTo(x, y);
                include(x, y);
                ensureBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1));
                mSignatureCanvas.drawPath(path, paint);
                path.reset();
                mIsEmpty = false;
                if (listener != null) listener.onSigned();
                break;
            // Other actions, ACTION_CANCEL among them, are reported unconsumed without a redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSignatureBitmap != null) canvas.drawBitmap(mSignatureBitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    /**
     * Called from onTouchEvent and clear: onStartSigning on finger down, onSigned after each
     * committed stroke, onClear on clear.
     */
    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }
}
