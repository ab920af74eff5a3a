/*
 * Kills the current process when run; one shared INSTANCE suffices, as the task holds no state.
 */
package lib.feature.core.base.service.ipc;

import android.os.Process;

/**
 * Ends the service's process.
 */
public class ShutdownTask implements Runnable {

    public static final ShutdownTask INSTANCE = new ShutdownTask();

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
