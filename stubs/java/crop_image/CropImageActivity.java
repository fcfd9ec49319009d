// Stand-in for the image cropper's activity (crop_image.CropImageActivity, as the app names it).
// Started with the extras the caller sets (CROP_IMAGE_EXTRA_BUNDLE holding CROP_IMAGE_EXTRA_OPTIONS,
// a CropImageOptions); with no source image given it first lets the user pick one (ACTION_GET_CONTENT),
// shows it in a CropImageView, and on "Crop" writes the centred square to a JPEG in the cache dir.
// Result: RESULT_OK with CROP_IMAGE_EXTRA_RESULT = ActivityResult(file Uri, null); 204 with
// ActivityResult(null, error) when the image cannot be read or written; RESULT_CANCELED when no image
// was picked or the user backs out.
package crop_image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;


public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 200;
    private static final int RESULT_ERROR = 204;

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        bundle.setClassLoader(getClassLoader());
        CropImageOptions options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");

        cropImageView = new CropImageView(this);
        cropImageView.setGuidelines(options.guidelines);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(crop, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            } catch (ActivityNotFoundException e) {
                finishWithError(e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IOException("Not an image: " + data.getData());
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private void cropAndFinish() {
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new ActivityResult(Uri.fromFile(file), null)));
            finish();
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception error) {
        setResult(RESULT_ERROR, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new ActivityResult(null, error)));
        finish();
    }
}
