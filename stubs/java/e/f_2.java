// Stand-in for the image cropper's crop options, under the name the app uses (e.f_2).
// e = guidelines mode for the crop window; a() checks the options before the crop starts.
// Passed to crop_image.CropImageActivity as CROP_IMAGE_EXTRA_OPTIONS, hence Parcelable.
package e;

import android.os.Parcel;
import android.os.Parcelable;

import crop_image.CropImageView;

public class f_2 implements Parcelable {

    public CropImageView.d_2 e;

    public f_2() {
    }

    /** Checks the options; the guidelines mode, the only option, may be any value or unset. */
    public void a() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(e);
    }

    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            f_2 options = new f_2();
            options.e = (CropImageView.d_2) in.readSerializable();
            return options;
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };
}
