/*
 * Base for binder proxies: it writes the interface token into each request and performs one
 * synchronous transaction, recycling both parcels when the call fails.
 */
package install.referrer.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseBinderProxy implements IInterface {
   private final IBinder binder;
   private final String descriptor;

   protected BaseBinderProxy(IBinder binder) {
      this.binder = binder;
      this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   protected final Parcel newRequestParcel() {
      Parcel request = Parcel.obtain();
      request.writeInterfaceToken(this.descriptor);
      return request;
   }

   protected final Parcel transact(Parcel request) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         // Flags 0 makes the call synchronous; readException rethrows any exception that the
         // remote side wrote into the reply.
         this.binder.transact(IBinder.FIRST_CALL_TRANSACTION, request, reply, 0);
         reply.readException();
         return reply;
      } catch (RuntimeException | RemoteException e) {
         reply.recycle();
         throw e;
      } finally {
         // The request is recycled on every path, so callers must not reuse it.
         request.recycle();
      }
   }
}
