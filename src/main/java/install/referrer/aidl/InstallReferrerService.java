/*
 * Defines a one-method binder interface that sends a Bundle to a remote service and returns the
 * Bundle it replies with. Stub.asInterface returns the local object when the binder lives in this
 * process; otherwise it wraps the binder in Proxy, which marshals the call through
 * BaseBinderProxy.
 */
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

   public abstract class Stub extends BinderStub implements InstallReferrerService {
      public static class Proxy extends BaseBinderProxy implements InstallReferrerService {
         Proxy(IBinder binder) {
            super(binder);
         }

         @Override
         public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
            Parcel request = newRequestParcel();
            ParcelHelper.writeToParcel(request, bundle);
            Parcel reply = transact(request);
            // The reply Parcel is recycled only after the Bundle is read from it; transact has
            // already recycled the request.
            Bundle referrer = ParcelHelper.readFromParcel(reply, Bundle.CREATOR);
            reply.recycle();
            return referrer;
         }
      }

      public static InstallReferrerService asInterface(IBinder binder) {
         // A null binder yields null rather than a proxy.
         if (binder == null) {
            return null;
         }
         IInterface localInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
         if (localInterface instanceof InstallReferrerService) {
            return (InstallReferrerService) localInterface;
         }
         return new Proxy(binder);
      }
   }

   Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
