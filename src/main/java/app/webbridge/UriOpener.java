/*
 * Binder interface for asking another process to open a uri and hand back a file descriptor. Proxy
 * does the client side: it writes the interface token and the uri, makes a blocking call, and
 * reads back either null or a ParcelFileDescriptor.
 */
package app.webbridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface UriOpener extends IInterface
{

    public abstract ParcelFileDescriptor openUri(String uri)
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
            public ParcelFileDescriptor openUri(String uri)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token must match the one the receiving side checks, or the call is
                    // refused there.
                    data.writeInterfaceToken("com.selvavan.app.funs.doubleopen.util.IUriOpener");
                    data.writeString(uri);
                    // openUri is the first call; flags 0 makes it a blocking two-way call.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // readException rethrows any exception the remote side wrote into the reply,
                    // before any result is read.
                    reply.readException();
                    // A leading int flags whether a descriptor follows: 0 means null, and anything
                    // else means one is unparcelled from the reply.
                    return reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null;
                }
                finally
                {
                    // Parcels come from a shared pool, so both are recycled even when the call
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }
        }

    }

}
