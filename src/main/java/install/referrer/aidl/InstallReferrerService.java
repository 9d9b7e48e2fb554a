package install.referrer.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import install.referrer.binder.BaseBinderProxy;
import install.referrer.binder.BinderStub;
import install.referrer.binder.ParcelHelper;

public interface InstallReferrerService extends IInterface {

   /**
    * Client side of the referrer service; the descriptor string below must match the one in
    * BaseBinderProxy.
    */
   public abstract class Stub extends BinderStub implements InstallReferrerService {
      public static class Proxy extends BaseBinderProxy implements InstallReferrerService {
         Proxy(IBinder iBinder) {
            super(iBinder);
         }

         @Override
         public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
            Parcel newRequestParcel = newRequestParcel();
            ParcelHelper.writeToParcel(newRequestParcel, bundle);
            Parcel transact = transact(newRequestParcel);
            Bundle bundle2 = (Bundle) ParcelHelper.readFromParcel(transact, Bundle.CREATOR);
            transact.recycle();
            return bundle2;
         }
      }

      /**
       * A null binder gives null. A local object in the same process is returned directly with no
       * parceling. Otherwise calls go through a Proxy.
       */
      public static InstallReferrerService asInterface(IBinder iBinder) {
         if (iBinder == null) {
            return null;
         }
         IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
         if (queryLocalInterface instanceof InstallReferrerService) {
            return (InstallReferrerService) queryLocalInterface;
         }
         return new Proxy(iBinder);
      }
   }

   Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
