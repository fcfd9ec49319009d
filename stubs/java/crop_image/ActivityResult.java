// Stand-in for the image cropper's activity result: the crop result (cropped image Uri or error)
// sent back as CROP_IMAGE_EXTRA_RESULT, hence Parcelable.
package crop_image;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ActivityResult extends CropImageView.CropResult implements Parcelable {

    public ActivityResult(Uri uri, Exception error) {
        super(uri, error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeSerializable(error);
    }

    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel in) {
            return new ActivityResult((Uri) in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
        }

        @Override
        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };
}
