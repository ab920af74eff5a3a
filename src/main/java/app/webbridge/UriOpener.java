package app.webbridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Binder interface with one call: it opens a uri in the remote process and returns a file
 * descriptor or null.
 */
public interface UriOpener extends IInterface
{

    public abstract ParcelFileDescriptor openUri(String s)
            throws RemoteException;

    public static abstract class Stub extends Binder
            implements UriOpener
    {

        public static class Proxy
                implements UriOpener
        {

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public ParcelFileDescriptor openUri(String s)
                    throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    // The token must match the descriptor the remote stub checks, or the call is
                    // rejected.
                    parcel.writeInterfaceToken("com.selvavan.app.funs.doubleopen.util.IUriOpener");
                    parcel.writeString(s);
                    // openUri is the first call; flags 0 makes it a blocking two-way call.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, parcel1, 0);
                    parcel1.readException();
                    // readException rethrows an error from the remote side. A leading 0 means no
                    // descriptor follows.
                    return parcel1.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(parcel1) : null;
                }
                finally
                {
                    // Both parcels go back to the pool even when transact throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public IBinder remote;

            public Proxy(IBinder ibinder)
            {
                remote = ibinder;
            }
        }

    }

}
