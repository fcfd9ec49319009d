// Stand-in for the image cropper's activity result, under the name the app uses (e.d_2): the
// crop result (c = cropped image Uri, d = error) sent back as CROP_IMAGE_EXTRA_RESULT, hence
// Parcelable.
package e;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import crop_image.CropImageView;

public class d_2 extends CropImageView.b_2 implements Parcelable {

    public d_2(Uri c, Exception d) {
        super(c, d);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(c, flags);
        dest.writeSerializable(d);
    }

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel in) {
            return new d_2((Uri) in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };
}
