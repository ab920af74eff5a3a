package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The one way the stubs and proxies in this package find and call each other across processes.
 */
final class BinderCalls
{

    private BinderCalls()
    {
    }

    /**
     * The stub itself when the binder lives in this process, else a proxy that calls across; null
     * for no binder.
     */
    static <T extends IInterface> T asInterface(IBinder binder, String descriptor, Class<T> type,
                                                Function<IBinder, T> proxy)
    {
        if (binder == null)
        {
            return null;
        }
        IInterface local = binder.queryLocalInterface(descriptor);
        return type.isInstance(local) ? type.cast(local) : proxy.apply(binder);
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
