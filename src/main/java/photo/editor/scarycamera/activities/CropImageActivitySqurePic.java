/*
 * The activity takes the bitmap and the square flag from DefaultImages and hands both to CropView.
 * CropView keeps the frame in image pixels. onDraw works out the scale and offset that fit the
 * image into the view, and onTouchEvent reuses them to map touches back into image pixels. crop
 * cuts the frame out of the original bitmap.
 */
package photo.editor.scarycamera.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import base.BaseActivity;

import photo.editor.scary.camera.prank.photo.editor.R;

import utils.DefaultImages;

/**
 * Crops DefaultImages.bitmap. The frame starts as the largest centred square when
 * DefaultImages.cropSquare asks for a square, else as the whole image. Dragging moves the frame,
 * dragging its lower right corner resizes it. Done leaves the crop in DefaultImages.bitmap and
 * returns RESULT_OK; Cancel and Back return RESULT_CANCELED.
 */
public class CropImageActivitySqurePic extends BaseActivity {

    public CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = DefaultImages.bitmap;
        boolean square = DefaultImages.cropSquare;
        // Reset as soon as it is read, so a later crop that does not ask for a square starts with
        // a free frame.
        DefaultImages.cropSquare = false;
        if (bitmap == null) {
            // Without an image, the screen closes without a result, so the caller gets
            // RESULT_CANCELED.
            finish();
            return;
        }
        setContentView(R.layout.activity_crop_image);
        cropView = findViewById(R.id.crop_view);
        cropView.setImage(bitmap, square);
        findViewById(R.id.crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.crop_done).setOnClickListener(v -> {
            // Replaces the shared bitmap with the cut; the caller reads it after receiving
            // RESULT_OK.
            DefaultImages.bitmap = cropView.crop();
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    /** The image fitted into the view, with the crop frame over it (in image pixels). */
    public static class CropView extends View {
        /**
         * Kept in image pixels, not view pixels; onDraw maps it through the canvas scale.
         */
        public final RectF frame = new RectF();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap bitmap;
        private boolean square;
        /**
         * scale, left and top are set by onDraw, so touches before the first draw use scale 1 and
         * no offset; lastX and lastY hold the previous touch in image pixels.
         */
        private float scale = 1f, left, top, lastX, lastY;
        private boolean resizing;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setImage(Bitmap image, boolean square) {
            bitmap = image;
            this.square = square;
            int w = image.getWidth(), h = image.getHeight();
            if (square) {
                int side = Math.min(w, h);
                // Example: for a 400x300 image, side is 300 and the frame is (50, 0, 350, 300).
                frame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
            } else {
                frame.set(0, 0, w, h);
            }
            invalidate();
        }

        public Bitmap crop() {
            // Rounds to whole pixels and trims the width so that x + w never passes the bitmap
            // edge; for example, left 100.4 and width 300.7 on a 400-wide image give x = 100 and w
            // = 300.
            int x = Math.round(frame.left), y = Math.round(frame.top);
            int w = Math.min(Math.round(frame.width()), bitmap.getWidth() - x);
            // In square mode the height reuses the trimmed width, so the cut stays square even
            // after rounding.
            int h = square ? w : Math.min(Math.round(frame.height()), bitmap.getHeight() - y);
            return Bitmap.createBitmap(bitmap, x, y, w, h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            // Fit-centre: a 1000x500 image in a 500x500 view gets scale 0.5, left 0 and top 125.
            scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            left = (getWidth() - bitmap.getWidth() * scale) / 2;
            top = (getHeight() - bitmap.getHeight() * scale) / 2;
            canvas.save();
            canvas.translate(left, top);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 / scale);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Reverses onDraw's translate and scale so the touch is in the same image pixels as
            // frame.
            float x = (event.getX() - left) / scale, y = (event.getY() - top) / scale;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A 48 view-pixel grab zone around the lower right corner, converted to image
                // pixels; a touch outside it moves the frame instead.
                float reach = 48 / scale;
                resizing = Math.abs(x - frame.right) < reach && Math.abs(y - frame.bottom) < reach;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // lastX and lastY are set on ACTION_DOWN too, so the first move is measured from
                // the touch-down point.
                float dx = x - lastX, dy = y - lastY;
                if (resizing) {
                    // The width grows by dx, is capped so the right edge stays inside the bitmap,
                    // and is floored at 32 image pixels.
                    float w = Math.max(32, Math.min(frame.width() + dx, bitmap.getWidth() - frame.left));
                    float h = Math.max(32, Math.min(frame.height() + dy, bitmap.getHeight() - frame.top));
                    if (square) {
                        // In square mode the side follows the width drag alone, limited by the
                        // room to the right and below, so dy has no effect here.
                        w = h = Math.min(w, Math.min(bitmap.getWidth() - frame.left, bitmap.getHeight() - frame.top));
                    }
                    frame.right = frame.left + w;
                    frame.bottom = frame.top + h;
                } else {
                    // Each shift is clamped so the frame stays inside the bitmap; for example,
                    // with frame.left 10 a dx of -30 moves it only -10.
                    frame.offset(Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right)),
                            Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom)));
                }
                invalidate();
            }
            lastX = x;
            lastY = y;
            // Returning true keeps the move events coming after ACTION_DOWN.
            return true;
        }
    }
}
