/*
 * Defines the calls into the work-profile service and carries them across processes. Proxy writes
 * a call's arguments after the interface token and sends one blocking transaction per method.
 * ShelterServiceStub's onTransact checks the token, reads the same arguments in the same order and
 * runs the implementation. No results come back in the reply, which holds only the exception
 * status. Instead each call passes a callback binder, which the stub wraps with that callback's
 * asInterface so the service can answer through IAppListCallback, IIconCallback or
 * IInstallCallback. setActivityStarter hands over an IActivityStarter the same way.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;

/**
 * Binder interface of the work-profile service: lists apps, loads icons, installs and uninstalls
 * apps across the main and the work profile, and stops the service.
 */
public interface IShelterService extends IInterface
{

    /**
     * showAll travels as an int, 1 or 0, after the callback binder.
     */
    public abstract void getApps(IAppListCallback callback, boolean showAll)
            throws RemoteException;

    /**
     * Argument order here is info, then callback, the reverse of getApps; Proxy and stub keep that
     * order.
     */
    public abstract void loadIcon(ApplicationInfoWrapper info, IIconCallback callback)
            throws RemoteException;

    public abstract void installApp(ApplicationInfoWrapper info, IInstallCallback callback)
            throws RemoteException;

    public abstract void uninstallApp(ApplicationInfoWrapper info, IInstallCallback callback)
            throws RemoteException;

    public abstract void setActivityStarter(IActivityStarter starter)
            throws RemoteException;

    public abstract void stop(boolean manual)
            throws RemoteException;

    public static abstract class ShelterServiceStub extends Binder
            implements IShelterService
    {

        public static final String DESCRIPTOR = "app.ipc.IShelterService";

        /**
         * Codes are FIRST_CALL_TRANSACTION plus 0 through 5 in method order; renumbering one side
         * without the other makes the stub run a different method.
         */
        static final int TRANSACTION_getApps = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_loadIcon = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_installApp = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_uninstallApp = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setActivityStarter = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 5;

        public ShelterServiceStub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static IShelterService asInterface(IBinder binder)
        {
            return BinderCalls.asInterface(binder, DESCRIPTOR, IShelterService.class, Proxy::new);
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
                case TRANSACTION_getApps:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder, sent when the caller passed no callback, gives a null
                    // callback; a binder from this process gives the local listener, and any other
                    // gives a Proxy.
                    IAppListCallback callback = IAppListCallback.AppListListener.asInterface(data.readStrongBinder());
                    // Any nonzero int counts as true; the Proxy sends 1 or 0.
                    boolean showAll = data.readInt() != 0;
                    getApps(callback, showAll);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loadIcon:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Read before the callback binder because the Proxy wrote the wrapper first; a
                    // null info comes back as null.
                    ApplicationInfoWrapper info = data.readTypedObject(ApplicationInfoWrapper.CREATOR);
                    IIconCallback callback = IIconCallback.IconListener.asInterface(data.readStrongBinder());
                    loadIcon(info, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_installApp:
                {
                    data.enforceInterface(DESCRIPTOR);
                    ApplicationInfoWrapper info = data.readTypedObject(ApplicationInfoWrapper.CREATOR);
                    // Install and uninstall share the callback type and the parcel layout; only
                    // the transaction code tells them apart.
                    IInstallCallback callback = IInstallCallback.InstallListener.asInterface(data.readStrongBinder());
                    installApp(info, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_uninstallApp:
                {
                    data.enforceInterface(DESCRIPTOR);
                    ApplicationInfoWrapper info = data.readTypedObject(ApplicationInfoWrapper.CREATOR);
                    IInstallCallback callback = IInstallCallback.InstallListener.asInterface(data.readStrongBinder());
                    uninstallApp(info, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setActivityStarter:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Wraps the starter binder so the service can start activities through it; a
                    // null binder yields a null starter.
                    IActivityStarter starter = IActivityStarter.ActivityStarterStub.asInterface(data.readStrongBinder());
                    setActivityStarter(starter);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // manual is carried as 1 or 0, like showAll.
                    boolean manual = data.readInt() != 0;
                    stop(manual);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed go to Binder's own handling, which returns false for codes
                    // it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side, held by the other process; remote is the service's binder, and every method
         * blocks for its transaction.
         */
        public static class Proxy
                implements IShelterService
        {

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public void getApps(IAppListCallback callback, boolean showAll)
                    throws RemoteException
            {
                // The callback is sent as its binder so the service can call back into this
                // process; a null callback becomes a null binder.
                BinderCalls.call(remote, DESCRIPTOR, TRANSACTION_getApps, parcel -> {
                    parcel.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    parcel.writeInt(showAll ? 1 : 0);
                });
            }

            @Override
            public void loadIcon(ApplicationInfoWrapper info, IIconCallback callback)
                    throws RemoteException
            {
                BinderCalls.call(remote, DESCRIPTOR, TRANSACTION_loadIcon, parcel -> {
                    // Writes a non-null marker and then the wrapper with flags 0; the stub's
                    // readTypedObject expects exactly this layout.
                    parcel.writeTypedObject(info, 0);
                    parcel.writeStrongBinder(callback != null ? callback.asBinder() : null);
                });
            }

            @Override
            public void installApp(ApplicationInfoWrapper info, IInstallCallback callback)
                    throws RemoteException
            {
                BinderCalls.call(remote, DESCRIPTOR, TRANSACTION_installApp, parcel -> {
                    parcel.writeTypedObject(info, 0);
                    parcel.writeStrongBinder(callback != null ? callback.asBinder() : null);
                });
            }

            @Override
            public void uninstallApp(ApplicationInfoWrapper info, IInstallCallback callback)
                    throws RemoteException
            {
                BinderCalls.call(remote, DESCRIPTOR, TRANSACTION_uninstallApp, parcel -> {
                    parcel.writeTypedObject(info, 0);
                    parcel.writeStrongBinder(callback != null ? callback.asBinder() : null);
                });
            }

            @Override
            public void setActivityStarter(IActivityStarter starter)
                    throws RemoteException
            {
                // Passing null sends a null binder, which the stub turns into a null starter.
                BinderCalls.call(remote, DESCRIPTOR, TRANSACTION_setActivityStarter,
                        parcel -> parcel.writeStrongBinder(starter != null ? starter.asBinder() : null));
            }

            @Override
            public void stop(boolean manual)
                    throws RemoteException
            {
                // Sends one int and blocks until the stub returns from stop.
                BinderCalls.call(remote, DESCRIPTOR, TRANSACTION_stop, parcel -> parcel.writeInt(manual ? 1 : 0));
            }

            public IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }
        }

    }

}
