// Stand-in for the image cropper's crop options: the guidelines mode for the crop window;
// validate() checks the options before the crop starts.
// Passed to crop_image.CropImageActivity as CROP_IMAGE_EXTRA_OPTIONS, hence Parcelable.
package crop_image;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {

    public CropImageView.Guidelines guidelines;

    public CropImageOptions() {
    }

    /** Checks the options; the guidelines mode, the only option, may be any value or unset. */
    public void validate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(guidelines);
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            CropImageOptions options = new CropImageOptions();
            options.guidelines = (CropImageView.Guidelines) in.readSerializable();
            return options;
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
