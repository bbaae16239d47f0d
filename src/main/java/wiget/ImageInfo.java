/*
 * Carries a rectangle through a Parcel so it can travel in an Intent or Bundle. writeToParcel
 * writes left, top, right and bottom, and the Parcel constructor reads them back in the same
 * order, so both sides must change together or the rectangle comes back mixed up.
 */
package wiget;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a picture was shown on the screen (window coordinates), so a viewer can open from there.
 */
public class ImageInfo implements Parcelable {
    public RectF mRect = new RectF();

    public ImageInfo() {
    }

    protected ImageInfo(Parcel in) {
        mRect.set(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mRect.left);
        dest.writeFloat(mRect.top);
        dest.writeFloat(mRect.right);
        dest.writeFloat(mRect.bottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field; Android uses CREATOR to rebuild objects and arrays from the
     * parcel.
     */
    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
