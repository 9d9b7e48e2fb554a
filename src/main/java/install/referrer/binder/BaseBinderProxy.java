package install.referrer.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseBinderProxy implements IInterface {
   private final IBinder binder;
   private final String descriptor;

   /**
    * The interface token must match the descriptor the remote side checks, or the call is
    * rejected.
    */
   protected BaseBinderProxy(IBinder iBinder) {
      this.binder = iBinder;
      this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   protected final Parcel newRequestParcel() {
      Parcel obtain = Parcel.obtain();
      obtain.writeInterfaceToken(this.descriptor);
      return obtain;
   }

   /**
    * Sends call code 1 synchronously (flags 0) and rethrows any exception the remote side wrote.
    * The request parcel is always recycled here. On success the caller owns the reply parcel and
    * must recycle it.
    */
   protected final Parcel transact(Parcel parcel) throws RemoteException {
      Parcel obtain = Parcel.obtain();
      try {
         this.binder.transact(1, parcel, obtain, 0);
         obtain.readException();
         return obtain;
      } catch (RuntimeException | RemoteException e) {
         obtain.recycle();
         throw e;
      } finally {
         parcel.recycle();
      }
   }
}
