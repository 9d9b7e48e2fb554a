package install.referrer.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local side of the referrer interface. It attaches itself under the descriptor that
 * BaseBinderProxy writes, so asInterface hands an object in the same process back directly.
 */
public abstract class BinderStub extends Binder implements IInterface {
   protected BinderStub() {
      attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
   }

   @Override
   public IBinder asBinder() {
      return this;
   }
}
