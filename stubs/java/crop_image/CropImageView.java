// Stand-in for the image cropper's crop view (crop_image.CropImageView, as the app names it).
// Shows the picked image fitted to the view with a fixed crop window, the largest centred square,
// the rest dimmed, and a 3x3 grid in the window when the guidelines are ON. getCroppedImage()
// cuts that square out of the image. Nested: CropResult (the cropped image Uri, or the error)
// and Guidelines, the guidelines mode.
package crop_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

public class CropImageView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Guidelines guidelines;

    public CropImageView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The crop window in image pixels: the largest square in the middle of the image. */
    private Rect cropRect() {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public Bitmap getCroppedImage() {
        Rect r = cropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min((float) getWidth() / w, (float) getHeight() / h);
        canvas.save();
        canvas.translate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);

        Rect r = cropRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, w, r.top, paint);
        canvas.drawRect(0, r.bottom, w, h, paint);
        canvas.drawRect(0, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, w, r.bottom, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density / scale);
        canvas.drawRect(r, paint);
        if (guidelines == Guidelines.ON) {
            paint.setStrokeWidth(paint.getStrokeWidth() / 2);
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3f;
                float y = r.top + r.height() * i / 3f;
                canvas.drawLine(x, r.top, x, r.bottom, paint);
                canvas.drawLine(r.left, y, r.right, y, paint);
            }
        }
        canvas.restore();
    }

    /** Crop result: the cropped image file's Uri, or the error when cropping failed. */
    public static class CropResult {
        final Uri uri;
        final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    /** Guidelines mode: ON draws the grid in the crop window; unset draws none. */
    public enum Guidelines {
        ON
    }
}
