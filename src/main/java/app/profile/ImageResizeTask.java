/*
 * Runs off the UI thread to shrink a picked image. It resolves the URI to a file path, decodes a
 * sampled copy, draws it into a bitmap sized to fit 612 by 816, rotates it by the EXIF orientation
 * and writes it as a JPEG to activity.getImageFilePath(). On the UI thread, onPostExecute then
 * reloads a JPEG from external storage named by activity.imageNumber and fills the matching photo
 * slot of the activity.
 */
package app.profile;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import sytaria.Main_Reg2;

public class ImageResizeTask extends AsyncTask<String, String, String> {


    public final Main_Reg2 activity;
    public final String imageUri;

    public ImageResizeTask(Main_Reg2 activity, String imageUri) {

        this.activity = activity;
        this.imageUri = imageUri;
    }
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        Uri image_uri = Uri.parse(imageUri);

        // resolve the uri to a file path, falling back to the uri path when no cursor is returned
        String img_path;
        Cursor cursor = activity.getContentResolver().query(image_uri, null, null, null, null);
        if (cursor == null) {
            img_path = image_uri.getPath();
        } else {
            cursor.moveToFirst();
            img_path = cursor.getString(cursor.getColumnIndex("_data"));
            cursor.close();
        }
        Bitmap bitmap = null;
        Bitmap scaledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: no pixels are loaded, bitmap stays null, and only outWidth and
        // outHeight are filled in.
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(img_path, options);

        int height = options.outHeight;
        int width = options.outWidth;
        int maxWidth = 612;
        int maxHeight = 816;
        // 0.75 is 612/816, the target aspect, and each branch keeps the source aspect by fixing
        // the side that overflows more. For example, 2000x4000 (ratio 0.5) becomes 408x816, and
        // 3000x4000 hits exactly 0.75 and becomes 612x816.
        float ratio = (float) width / (float) height;
        if (height > maxHeight || width > maxWidth) {

            if (ratio < 0.75f) {
                width = (int) (maxHeight / (float) height * width);
                height = maxHeight;

            } else if (ratio > 0.75f) {
                height = (int) (maxWidth / (float) width * height);
                width = maxWidth;

            } else {
                height = maxHeight;
                width = maxWidth;

            }
        }
        // smallest of the height and width ratios, raised until the decoded pixels fit twice the target area
        int scale;
        if (options.outHeight <= height && options.outWidth <= width) {
            scale = 1;
        } else {
            int heightRatio = Math.round((float) options.outHeight / height);
            int widthRatio = Math.round((float) options.outWidth / width);
            scale = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
            // Worked example for 3000x4000 scaled to 612x816: both ratios round to 5, the required
            // count is 998,784 pixels, and 12,000,000/25 = 480,000 already fits, so the sample
            // size stays 5.
            float pixels_required = height * width * 2;
            float pixels_all_in = options.outWidth * options.outHeight;
            while (pixels_all_in / (scale * scale) > pixels_required) {
                scale++;
            }
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];
            try {
                bitmap = BitmapFactory.decodeFile(img_path, options);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            try {
                scaledBitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // After the sampled decode, outWidth and outHeight hold the decoded bitmap's size, so
            // these ratios stretch it exactly onto the target.
            float ratioX = width / (float) options.outWidth;
            float ratioY = height / (float) options.outHeight;
            float middleX = width / 2.0f;
            float middleY = height / 2.0f;

            Matrix scaleMatrix = new Matrix();
            // Scaling about the centre pairs with drawing the bitmap centred on that same point,
            // so the scaled image covers the canvas edge to edge.
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2,
                    middleY - bitmap.getHeight() / 2,
                    new Paint(Paint.FILTER_BITMAP_FLAG));

        // Orientation is read from the source file, since the newly drawn bitmap carries no EXIF
        // data.
        try {
            ExifInterface exif = new ExifInterface(img_path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            //1 => 0
            //6 => 90
            //3 => 180
            //8 => 270

            Log.d("EXIF", "Exif: " + orientation);

            // Any other orientation value, mirrored ones included, leaves this matrix as identity,
            // so the copy below is unrotated.
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // For 90 and 270 degrees the copy swaps width and height, and filtering is on to
            // smooth the rotation.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }

        String outputPath = activity.getImageFilePath();

        try {
            FileOutputStream out = new FileOutputStream(outputPath);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // No result is passed on; onPostExecute reloads the image from disk instead.
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);

        // Reads back from a fixed external storage folder keyed by imageNumber rather than from
        // outputPath.
        Bitmap profileBitmap = BitmapFactory.decodeFile((new File(Environment.getExternalStorageDirectory()
                .toString()
                + "/Examplesoft/Hindi Calendar/user_image_"+activity.imageNumber+".jpg")).getPath());

        // imageNumber 1 fills the main photo slot and any other value fills the other slot; either
        // way the remove button is shown and the encodeBitmap result goes into that slot's path
        // field.
        if (activity.imageNumber == 1) {
            activity.photoRemoveImage.setVisibility(View.VISIBLE);
            activity.photoImage.setImageBitmap(profileBitmap);
            activity.photoPath = activity.encodeBitmap(profileBitmap);
        } else {
            activity.otherPhotoRemoveImage.setVisibility(View.VISIBLE);
            activity.otherPhotoImage.setImageBitmap(profileBitmap);
            activity.otherPhotoPath = activity.encodeBitmap(profileBitmap);
        }
    }
}
