/*
 * Keeps a single binding to ShelterService from the application context, replacing any earlier
 * binding when a new connection is requested. getInstance creates the one instance lazily, so the
 * application context must be set before the first call.
 */
package app.webbridge;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.bririvan.cc.commom.base.BririVanApplication;
import com.selvavan.app.funs.doubleopen.services.ShelterService;

public class ServiceBinder
{

    public ServiceBinder()
    {
        // The application context is used so the binding is not tied to any single activity.
        appContext = BririVanApplication.context;
    }

    public static ServiceBinder getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new ServiceBinder();
        }
        return INSTANCE;
    }

    public void bindShelter(ServiceConnection serviceConnection, boolean foreground)
    {
        // Only one connection is kept; the previous one is released first
        if (connection != null)
        {
            try
            {
                // Unbinding a connection that is no longer registered throws; that is ignored so
                // the new binding still goes ahead.
                appContext.unbindService(connection);
            }
            catch (Exception ignored)
            {
            }
        }
        connection = null;
        Intent shelterServiceIntent = new Intent(BririVanApplication.context, ShelterService.class);
        // foreground travels as an intent extra for the service to read.
        shelterServiceIntent.putExtra("foreground", foreground);
        // Binding starts the service if it is not running.
        appContext.bindService(shelterServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The connection is stored whatever bindService returned, so the next call tries to unbind
        // it.
        connection = serviceConnection;
    }

    public static ServiceBinder INSTANCE;
    public final Context appContext;
    public ServiceConnection connection;
}
