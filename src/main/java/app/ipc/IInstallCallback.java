/*
 * Reports an integer status from one process to another. The Proxy sends it in one blocking
 * transaction, and the InstallListener reads it and calls onResult. asInterface returns the
 * listener itself when the binder is local, skipping the transaction.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that receives the status of an install or uninstall done by the work-profile service,
 * across the main and the work profile.
 */
public interface IInstallCallback extends IInterface
{

    /**
     * No status values are defined here; the int passes through unchanged.
     */
    public abstract void onResult(int status)
            throws RemoteException;

    public static abstract class InstallListener extends Binder
            implements IInstallCallback
    {

        public static final String DESCRIPTOR = "app.ipc.IInstallCallback";

        /**
         * The only call, so it takes the first user transaction code.
         */
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public InstallListener()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInstallCallback asInterface(IBinder binder)
        {
            return BinderCalls.asInterface(binder, DESCRIPTOR, IInstallCallback.class, Proxy::new);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code)
            {
                // Answers a descriptor query for this binder.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResult:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single int the Proxy wrote after the interface token; nothing else
                    // is in the parcel.
                    int status = data.readInt();
                    onResult(status);
                    // The reply holds only the no-exception marker, which the sender checks before
                    // onResult returns on its side.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy
                implements IInstallCallback
        {

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public void onResult(int status)
                    throws RemoteException
            {
                BinderCalls.call(remote, DESCRIPTOR, TRANSACTION_onResult, parcel -> parcel.writeInt(status));
            }

            public IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }
        }

    }

}
