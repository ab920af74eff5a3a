/*
 * Hands one bitmap from one process to another. The Proxy writes it into a blocking transaction,
 * and the IconListener reads it back and gives it to onIcon. For a binder in the same process,
 * asInterface returns the listener and the bitmap passes as a plain reference.
 */
package app.ipc;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that receives one app icon loaded by the work-profile service, across the main and
 * the work profile.
 */
public interface IIconCallback extends IInterface
{

    public abstract void onIcon(Bitmap bitmap)
            throws RemoteException;

    public static abstract class IconListener extends Binder
            implements IIconCallback
    {

        public static final String DESCRIPTOR = "app.ipc.IIconCallback";

        /**
         * One call only; the Proxy and the stub both refer to this code.
         */
        static final int TRANSACTION_onIcon = IBinder.FIRST_CALL_TRANSACTION + 0;

        public IconListener()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIconCallback asInterface(IBinder binder)
        {
            return BinderCalls.asInterface(binder, DESCRIPTOR, IIconCallback.class, Proxy::new);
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onIcon:
                {
                    // Throws unless the caller wrote this descriptor as its interface token.
                    data.enforceInterface(DESCRIPTOR);
                    // The whole bitmap travels in the transaction, so its size counts against the
                    // binder transaction buffer; a null bitmap comes back as null.
                    Bitmap bitmap = data.readTypedObject(Bitmap.CREATOR);
                    onIcon(bitmap);
                    // Marks success for the reply that readException in BinderCalls.call checks.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy
                implements IIconCallback
        {

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public void onIcon(Bitmap bitmap)
                    throws RemoteException
            {
                BinderCalls.call(remote, DESCRIPTOR, TRANSACTION_onIcon, parcel -> parcel.writeTypedObject(bitmap, 0));
            }

            public IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }
        }

    }

}
