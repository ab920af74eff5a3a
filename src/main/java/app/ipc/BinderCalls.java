package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Consumer;

/**
 * The one way the proxies in this package call across processes.
 */
final class BinderCalls
{

    private BinderCalls()
    {
    }

    /**
     * A blocking two-way call: the token, which must match the descriptor the remote stub checks,
     * then the arguments. readException rethrows an error from the remote side; both parcels go
     * back to the pool even when transact throws.
     */
    static void call(IBinder remote, String descriptor, int code, Consumer<Parcel> arguments)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken(descriptor);
            arguments.accept(data);
            remote.transact(code, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
