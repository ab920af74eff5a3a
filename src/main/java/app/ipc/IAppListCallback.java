/*
 * Carries an app list from one process to another. The sender's Proxy writes the list into one
 * blocking transaction, and the receiving AppListListener rebuilds it with
 * ApplicationInfoWrapper.CREATOR and passes it to its onAppList. When the binder is local,
 * asInterface returns the listener itself and the list is handed over without parceling.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;

import java.util.List;

/**
 * Callback that receives the app list from the work-profile service, across the main and the
 * work profile.
 */
public interface IAppListCallback extends IInterface
{

    public abstract void onAppList(List<ApplicationInfoWrapper> apps)
            throws RemoteException;

    public static abstract class AppListListener extends Binder
            implements IAppListCallback
    {

        public static final String DESCRIPTOR = "app.ipc.IAppListCallback";

        /**
         * The only call, so it takes the first user transaction code; both sides read it from this
         * constant.
         */
        static final int TRANSACTION_onAppList = IBinder.FIRST_CALL_TRANSACTION + 0;

        public AppListListener()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAppListCallback asInterface(IBinder binder)
        {
            return BinderCalls.asInterface(binder, DESCRIPTOR, IAppListCallback.class, Proxy::new);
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
                // Lets a peer confirm which interface this binder serves by reading back the
                // descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAppList:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Mirrors writeTypedList in the Proxy: a null list arrives as null, an empty
                    // one as an empty list, and each element is built through the wrapper's
                    // CREATOR.
                    List<ApplicationInfoWrapper> apps = data.createTypedArrayList(ApplicationInfoWrapper.CREATOR);
                    onAppList(apps);
                    // Written only after onAppList returns, so the sender stays blocked for the
                    // whole handler.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy
                implements IAppListCallback
        {

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public void onAppList(List<ApplicationInfoWrapper> apps)
                    throws RemoteException
            {
                BinderCalls.call(remote, DESCRIPTOR, TRANSACTION_onAppList, parcel -> parcel.writeTypedList(apps));
            }

            public IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }
        }

    }

}
