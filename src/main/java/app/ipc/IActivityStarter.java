/*
 * Lets one process ask another to start an activity. The caller holds a Proxy that parcels the
 * intent into one blocking transaction, and the receiving ActivityStarterStub reads it back and
 * runs its own startActivity. When the binder is local, asInterface returns the stub itself, so
 * calls in the same process skip parceling.
 */
package app.ipc;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the work-profile service uses to have an activity started on its behalf, across the
 * main and the work profile.
 */
public interface IActivityStarter extends IInterface
{

    public abstract void startActivity(Intent intent)
            throws RemoteException;

    public static abstract class ActivityStarterStub extends Binder
            implements IActivityStarter
    {

        public static final String DESCRIPTOR = "app.ipc.IActivityStarter";

        /**
         * Proxy and stub must agree on this code; as the only call, it takes the first user
         * transaction code.
         */
        static final int TRANSACTION_startActivity = IBinder.FIRST_CALL_TRANSACTION + 0;

        public ActivityStarterStub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static IActivityStarter asInterface(IBinder binder)
        {
            return BinderCalls.asInterface(binder, DESCRIPTOR, IActivityStarter.class, Proxy::new);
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
                // Answers a descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startActivity:
                {
                    // Throws a SecurityException unless the token matches the one BinderCalls.call
                    // writes first.
                    data.enforceInterface(DESCRIPTOR);
                    // writeTypedObject sends a null marker for a null intent, so this can yield
                    // null.
                    Intent intent = data.readTypedObject(Intent.CREATOR);
                    startActivity(intent);
                    // The caller blocks until this reply is written, so it also waits for
                    // startActivity to return.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy
                implements IActivityStarter
        {

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public void startActivity(Intent intent)
                    throws RemoteException
            {
                BinderCalls.call(remote, DESCRIPTOR, TRANSACTION_startActivity, parcel -> parcel.writeTypedObject(intent, 0));
            }

            public IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }
        }

    }

}
