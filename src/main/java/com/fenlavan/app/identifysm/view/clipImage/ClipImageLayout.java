package com.fenlavan.app.identifysm.view.clipImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪控件: the picture under a crop frame. The picture first covers the frame and is moved by
 * dragging; clip() returns what lies inside the frame.
 */
public class ClipImageLayout extends View {
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint();
    private Bitmap bitmap;
    private int horizontalPadding;
    private boolean custom;
    private float imageScale = 1;
    private float lastX;
    private float lastY;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImage(String path) {
        bitmap = BitmapFactory.decodeFile(path);
        layoutImage();
    }

    /**
     * The space left and right of the crop frame, in pixels.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        layoutImage();
    }

    /**
     * true: the frame takes the image scale (width:height) instead of a square.
     */
    public void setCustom(boolean custom) {
        this.custom = custom;
        layoutImage();
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * Places the frame in the middle of the view and the picture scaled to cover it, centred on it.
     */
    private void layoutImage() {
        float width = getWidth() - 2f * horizontalPadding;
        float height = custom ? width / imageScale : width;
        float top = (getHeight() - height) / 2;
        frame.set(horizontalPadding, top, horizontalPadding + width, top + height);
        if (bitmap != null) {
            float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
                    frame.centerY() - bitmap.getHeight() * scale / 2);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && bitmap != null) {
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            // The picture keeps covering the frame.
            float dx = Math.max(frame.right - image.right, Math.min(frame.left - image.left, event.getX() - lastX));
            float dy = Math.max(frame.bottom - image.bottom, Math.min(frame.top - image.top, event.getY() - lastY));
            matrix.postTranslate(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        canvas.drawRect(frame, framePaint);
    }

    /**
     * A new bitmap of exactly what lies inside the frame.
     */
    public Bitmap clip() {
        Bitmap clipped = Bitmap.createBitmap(Math.round(frame.width()), Math.round(frame.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        canvas.translate(-frame.left, -frame.top);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        return clipped;
    }
}
