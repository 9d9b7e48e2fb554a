package install.referrer.binder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable travels as a flag (0 for null, 1 otherwise) followed by its contents.
 */
public abstract class ParcelHelper {
   public static void writeToParcel(Parcel parcel, Parcelable parcelable) {
      if (parcelable == null) {
         parcel.writeInt(0);
         return;
      }
      parcel.writeInt(1);
      parcelable.writeToParcel(parcel, 0);
   }

   public static <T extends Parcelable> T readFromParcel(Parcel parcel, Parcelable.Creator<T> creator) {
      if (parcel.readInt() == 0) {
         return null;
      }
      return creator.createFromParcel(parcel);
   }
}
