/*
 * Drives WebviewNoInteract's JavaScript bridge with JSON actions and plays the system's side: it
 * answers each activity the screen starts for a result, decides which of two ShelterService
 * instances a bind returns, and reads the page's replies from the last javascript: URL loaded into
 * its WebView. mainSvc and workSvc stand for the personal and work profile copies in one process,
 * and a resolve info in the android package stands for the cross-profile forwarder. connect()
 * performs the whole setup handshake that most tests begin with; work done on other threads is
 * waited for through await.
 */
package com.selvavan.app.funs.doubleopen;

import static android.content.pm.ApplicationInfo.*;
import static com.selvavan.app.funs.doubleopen.ui.DummyActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.admin.DevicePolicyManager;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.os.Process;

import app.ipc.*;
import app.webbridge.*;

import com.application.lock.R;
import com.google.gson.*;
import com.selvavan.app.funs.doubleopen.receivers.ShelterDeviceAdminReceiver;
import com.selvavan.app.funs.doubleopen.services.*;
import com.selvavan.app.funs.doubleopen.ui.DummyActivity;
import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;
import com.selvavan.app.ui.activity.web.*;

import java.nio.file.Files;
import java.util.*;
import java.util.function.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** The work-profile app cloner as its web page drives it; the test plays only the system. */
@RunWith(RobolectricTestRunner.class)
public class WorkProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();
    /**
     * The admin component that setProfileOwner and isApplicationHidden are called with.
     */
    private final ComponentName admin = new ComponentName(app, ShelterDeviceAdminReceiver.class);
    /**
     * The screen hosting the page; every start the page causes is read from its shadow.
     */
    private WebviewNoInteract web;
    /**
     * Two instances of one service; bindShelterTo decides which one the next bind gets.
     */
    private ShelterService mainSvc, workSvc;

    @Before
    public void setUp() {
        InstallManager.instance = null; // these singletons outlive each test's application
        ServiceBinder.INSTANCE = null;
        // All four cross-profile actions resolve to the same forwarder entry, so the intents the
        // app starts carry a component in the android package, which dummy() checks.
        for (String action : new String[]{TRY_START_SERVICE, START_SERVICE, INSTALL_PACKAGE, UNINSTALL_PACKAGE}) {
            shadowOf(pm).addResolveInfoForIntent(new Intent(action), // the system's, into the other profile
                    ShadowResolveInfo.newResolveInfo("Forwarder", "android", "IntentForwarderActivity"));
        }
        // page() calls the bridge object registered on this screen's WebView directly rather than
        // through script.
        web = Robolectric.buildActivity(WebviewNoInteract.class,
                new Intent().putExtra("url", "http://127.0.0.1/page")).setup().get();
        // Created but not bound; bindShelterTo hands its binder to a later bind.
        mainSvc = Robolectric.buildService(ShelterService.class).create().get();
        workSvc = Robolectric.buildService(ShelterService.class).create().get();
    }

    @Test
    public void setupBindsBothProfilesAndLoadsInstalledApps() {
        connect();
        // A completed handshake stores has_setup, which later starts use to skip provisioning.
        assertTrue(LocalStorage.INSTANCE.prefs.getBoolean("has_setup", false));
        assertSame(workSvc.serviceBinder, InstallManager.instance.localService);
        // Each profile's service ends up with a different kind of activity starter.
        assertTrue(mainSvc.activityStarter instanceof ActivityStarter);
        assertTrue(workSvc.activityStarter instanceof ResolvingActivityStarter);
        // The killer service is started with both binders in a bundle under the extra key, filed
        // as main and work.
        Bundle killer = shadowOf(app).getAllStartedServices().stream().filter(i -> i.getComponent()
                .getClassName().endsWith("KillerService")).findFirst().get().getBundleExtra("extra");
        assertSame(mainSvc.serviceBinder, killer.getBinder("main"));
        assertSame(workSvc.serviceBinder, killer.getBinder("work"));
    }

    @Test
    public void refusalsStopTheSetupAndAStoredSetupBindsAtOnce() {
        page("{'action':'setupProfile'}");
        // Refusing provisioning, request 144, starts nothing further and binds no service.
        answer(next(144, DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE), RESULT_CANCELED, null);
        assertNull(shadowOf(web).peekNextStartedActivityForResult());
        assertEquals(List.of(), shadowOf(app).getBoundServiceConnections());

        // With has_setup stored, the same action binds the main service at once and goes straight
        // to the try-start request 145; refusing that finishes the screen.
        LocalStorage.INSTANCE.putFlag("has_setup", true);
        bindShelterTo(mainSvc);
        page("{'action':'setupProfile'}");
        answer(next(145, TRY_START_SERVICE), RESULT_CANCELED, null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void installedAppsReachThePageWithoutSystemApps() {
        install("my.notes", false);
        install("my.settings", true);
        connect();
        // Installed after setup yet listed, so the list reflects the package manager when
        // getInstallApps runs.
        install("my.later", false);
        String apps = pageGets("setInstallApps", "{'action':'getInstallApps'}");
        // Each entry has name, label, source path, system flag and an icon as a base64 PNG data
        // URL; the label comes from nonLocalizedLabel, so my.later gives later.
        assertTrue(apps.contains("{\"packageName\":\"my.later\",\"label\":\"later\",\"sourceDir\":\"/data/app/"
                + "my.later.apk\",\"isSystem\":false,\"logo\":{\"img\":\"data:image/png;base64,"));
        assertTrue(apps.contains("\"my.notes\"") && !apps.contains("my.settings"));
    }

    @Test
    public void allAppsComeInPagesOfForty() {
        // 41 user apps and one system app, so the user list spans two pages.
        for (int i = 0; i < 41; i++) install("my.app" + i, false);
        install("my.settings", true);
        connect();
        // Counted from the package manager rather than taken as 41, so any other user package
        // present counts too.
        long userApps = pm.getInstalledApplications(0).stream().filter(a -> (a.flags & FLAG_SYSTEM) == 0).count();
        JsonObject first = allApps(1);
        assertEquals(userApps, first.get("totalSize").getAsLong());
        // appList is a JSON string inside the object, so it is parsed a second time.
        assertEquals(40, JsonParser.parseString(first.get("appList").getAsString()).getAsJsonArray().size());
        JsonObject second = allApps(2);
        // Page 2 holds the rest, userApps minus 40; with only the 41 installed that is one app.
        assertEquals(userApps - 40, JsonParser.parseString(second.get("appList").getAsString()).getAsJsonArray().size());
    }

    @Test
    public void aPageOfAppsWaitsForAllItsIconsInWhateverOrderTheyCome() throws Exception {
        for (int i = 0; i < 3; i++) install("my.app" + i, false);
        connect();
        // The real service is kept to answer the held-back calls later.
        IShelterService main = InstallManager.instance.service;
        List<Object[]> iconCalls = Collections.synchronizedList(new ArrayList<>());
        // A dynamic proxy passes every call through except loadIcon, whose arguments are kept
        // unanswered so the test controls the order of the icon replies.
        InstallManager.instance.service = (IShelterService) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IShelterService.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("loadIcon")) return method.invoke(main, args);
                    iconCalls.add(args); // held back, to be answered in reverse
                    return null;
                });
        page("{'action':'getAllApps','page':1}");
        long userApps = pm.getInstalledApplications(0).stream().filter(a -> (a.flags & FLAG_SYSTEM) == 0).count();
        // Waits until every app of the page has asked for its icon.
        await(() -> iconCalls.size() == userApps);
        for (int i = iconCalls.size() - 1; i >= 0; i--) { // the page's last icon first
            main.loadIcon((ApplicationInfoWrapper) iconCalls.get(i)[0], (IIconCallback) iconCalls.get(i)[1]);
        }
        await(() -> url().startsWith("javascript:setMobileAllApps("));
        // Drops javascript:setMobileAllApps( from the front, 11 characters for javascript:, the
        // name and 1 for the parenthesis, plus the closing parenthesis at the end.
        String json = url().substring("setMobileAllApps".length() + 12, url().length() - 1);
        // Every app must carry a logo, so the reply waited for the last icon even though answers
        // came in reverse.
        for (JsonElement app : JsonParser.parseString(JsonParser.parseString(json).getAsJsonObject()
                .get("appList").getAsString()).getAsJsonArray()) {
            assertTrue(app.getAsJsonObject().has("logo"));
        }
    }

    /** The system's session takes staging progress; Robolectric's lacks the binder for it. */
    @Implements(PackageInstaller.Session.class)
    public static class ShadowStagingSession extends ShadowPackageInstaller.ShadowSession {
        /**
         * An empty body lets the install's progress updates pass.
         */
        @Implementation
        protected void setStagingProgress(float progress) {
        }
    }

    @Test
    @Config(shadows = ShadowStagingSession.class)
    public void cloneInstallsInTheWorkProfileAndReportsTheStatus() throws Exception {
        connect();
        var apk = Files.write(Files.createTempFile("clone", ".apk"), new byte[]{'P', 'K', 3, 4, 20, 0});
        page("{'action':'installApp','packageName':'my.clone','sourceDir':'" + apk + "'}");
        // Request code -1 marks a plain start, not one for a result.
        DummyActivity installer = dummy(next(-1, INSTALL_PACKAGE));
        // The session holds the package name the page sent.
        assertEquals("my.clone", pm.getPackageInstaller().getAllSessions().get(0).getAppPackageName());
        await(() -> shadowOf(web).peekNextStartedActivityForResult() != null); // committed
        assertTrue(installer.isFinishing());
        Intent result = next(0, PACKAGEINSTALLER_CALLBACK); // the session's PendingIntent
        Robolectric.buildActivity(DummyActivity.class, // the system fills in the status
                result.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)).setup();
        // Status 0 is STATUS_SUCCESS, passed to the page unchanged.
        await(() -> url().equals("javascript:setInstallStatus({\"packageName\":\"my.clone\",\"status\":0})"));
    }

    @Test
    public void uninstallAsksTheSystemOrHidesSystemApps() throws Exception {
        connect();
        page("{'action':'uninstallApp','packageName':'my.notes'}");
        DummyActivity dummy = dummy(next(-1, UNINSTALL_PACKAGE));
        // The dummy asks the system's uninstaller for a result.
        Intent uninstall = shadowOf(dummy).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:my.notes", uninstall.getDataString());
        // After RESULT_OK from the uninstaller the page receives status -1.
        shadowOf(dummy).receiveResult(uninstall, RESULT_OK, null);
        await(() -> url().equals("javascript:setUnInstallStatus({\"packageName\":\"my.notes\",\"status\":-1})"));

        // A system app is hidden rather than uninstalled: the first call, without profile
        // ownership, reports 100001, while a service built after the owner is set reports -1 and
        // hides the package.
        var system = new ApplicationInfoWrapper(info("my.settings", true));
        Statuses statuses = new Statuses();
        workSvc.serviceBinder.uninstallApp(system, statuses); // not profile owner
        var dpm = app.getSystemService(DevicePolicyManager.class);
        shadowOf(dpm).setProfileOwner(admin);
        Robolectric.buildService(ShelterService.class).create().get().serviceBinder.uninstallApp(system, statuses);
        assertEquals(List.of(100001, -1), statuses.got);
        assertTrue(dpm.isApplicationHidden(admin, "my.settings"));
    }

    @Test
    public void killerServiceStopsWorkThenMainWhenTheTaskGoesOrMemoryRunsLow() {
        List<String> stops = new ArrayList<>();
        var binders = new Bundle();
        binders.putBinder("main", stopRecorder("main", stops));
        binders.putBinder("work", stopRecorder("work", stops));
        Intent start = new Intent(app, KillerService.class).putExtra("extra", binders);
        // startCommand delivers the intent whose extra bundle holds the binders.
        var killer = Robolectric.buildService(KillerService.class, start).create().startCommand(0, 1).get();
        // Removing the task stops work with true first, then main with false, and the service
        // stops itself.
        killer.onTaskRemoved(start);
        assertEquals(List.of("work true", "main false"), stops);
        assertTrue(shadowOf(killer).isStoppedBySelf());
        killer.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN); // below BACKGROUND: nothing
        // BACKGROUND repeats the same two stops in the same order.
        killer.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        assertEquals(List.of("work true", "main false", "work true", "main false"), stops);
    }

    @Test
    public void shelterServiceIsForegroundWhileBoundAndStopEndsTheProcess() throws Exception {
        // The foreground extra makes the bound service go foreground with a notification.
        var bound = Robolectric.buildService(ShelterService.class,
                new Intent(app, ShelterService.class).putExtra("foreground", true)).create().bind();
        ShadowService service = shadowOf(bound.get());
        assertEquals(301585, service.getLastForegroundNotificationId());
        assertNotNull(service.getLastForegroundNotification());
        bound.unbind();
        // Unbinding leaves foreground and removes the notification.
        assertTrue(service.isForegroundStopped() && service.getNotificationShouldRemoved());
        bound.get().serviceBinder.stop(true);
        // Waited for, as the kill need not happen within the call.
        await(() -> ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void provisioningCompleteAsksToFinalizeOnlyBeforeOreo() {
        var nm = app.getSystemService(NotificationManager.class);
        var receiver = new ShelterDeviceAdminReceiver();
        // At the usual SDK level nothing is posted.
        receiver.onProfileProvisioningComplete(app, new Intent());
        assertEquals(List.of(), shadowOf(nm).getAllNotifications());
        // Only this call runs as SDK 25, and the receiver posts a notification; the level is set
        // back to 35 right after.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        receiver.onProfileProvisioningComplete(app, new Intent());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        // The notification's PendingIntent keeps its launching intent, read back through its
        // shadow.
        Intent launch = shadowOf(shadowOf(nm).getNotification(114514).contentIntent).getSavedIntent();
        assertEquals(FINALIZE_PROVISION, launch.getAction());
        assertEquals(DummyActivity.class.getName(), launch.getComponent().getClassName());
        // The finalizing action makes DummyActivity finish at once with RESULT_OK.
        var finalizer = Robolectric.buildActivity(DummyActivity.class, launch).setup().get();
        assertTrue(finalizer.isFinishing());
        assertEquals(RESULT_OK, shadowOf(finalizer).getResultCode());
    }

    @Test
    public void installAppCrossesTheBinderIntactAndAnswersBack() throws Exception {
        // Only the starter is set; the rest of the setup is skipped.
        workSvc.serviceBinder.setActivityStarter(new ResolvingActivityStarter(InstallManager.getInstance()));
        Statuses statuses = new Statuses();
        // Going through the generated Proxy marshals the arguments into a Parcel as across
        // processes, so the wrapper must survive the round trip.
        new IShelterService.ShelterServiceStub.Proxy(workSvc.serviceBinder)
                .installApp(new ApplicationInfoWrapper(info("my.clone", false)), statuses);
        Intent install = next(-1, INSTALL_PACKAGE);
        assertEquals("my.clone", install.getStringExtra("package"));
        assertEquals("/data/app/my.clone.apk", install.getStringExtra("apk"));
        // The callback travels as a binder inside a bundle; asInterface turns it back into a
        // listener, whose result reaches statuses.
        IInstallCallback.InstallListener.asInterface(install.getBundleExtra("callback").getBinder("callback")).onResult(7);
        assertEquals(List.of(7), statuses.got);
    }

    // The setup handshake as the system answers it, checking each hand-off.
    private void connect() {
        page("{'action':'setupProfile'}");
        // Request 144 is the system's provisioning screen; mainSvc's binding is set first so the
        // connection made on RESULT_OK gets it.
        Intent provision = next(144, DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE);
        bindShelterTo(mainSvc);
        answer(provision, RESULT_OK, null);
        Intent tryStart = next(145, TRY_START_SERVICE); // Robolectric lists the newest first
        // The earlier TRY_START_SERVICE start, request -1, went to the forwarder in the android
        // package.
        assertEquals("android", next(-1, TRY_START_SERVICE).getComponent().getPackageName());
        // The dummy plays the work profile's side, and its result is fed back as the answer to
        // request 145.
        reply(tryStart, dummy(tryStart));
        Intent start = next(146, START_SERVICE);
        bindShelterTo(workSvc); // the work profile's own instance
        reply(start, dummy(start));
        // Setup ends when the page receives the installed apps.
        await(() -> url().startsWith("javascript:setInstallApps("));
    }

    /**
     * Calls the object registered under the injectedObject name; single quotes become double
     * quotes so tests can write JSON inline.
     */
    private void page(String json) {
        ((JsInterface) shadowOf(web.webContent).getJavascriptInterface(web.getString(R.string.injectedObject)))
                .jsToAppFunction(json.replace('\'', '"'));
        // Runs what the call posted to the main looper; work on other threads still needs await.
        idle();
    }

    // What the page's next call of fn gets.
    private String pageGets(String fn, String json) {
        String before = url();
        page(json);
        // The URL must differ from before and start with this function, so an earlier reply isn't
        // taken for the new one.
        await(() -> !before.equals(url()) && url().startsWith("javascript:" + fn + "("));
        // Cuts the prefix and the closing parenthesis: for setInstallApps that is 14 name
        // characters plus 12, 26 in all, from the front and one from the end.
        return url().substring(fn.length() + 12, url().length() - 1);
    }

    private String url() {
        // valueOf turns a null, before anything loads, into the string null, so comparisons don't
        // throw.
        return String.valueOf(shadowOf(web.webContent).getLastLoadedUrl());
    }

    private JsonObject allApps(int page) {
        String json = pageGets("setMobileAllApps", "{'action':'getAllApps','page':" + page + "}");
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * Each call consumes the next recorded start and checks its action and request code.
     */
    private Intent next(int requestCode, String action) {
        var started = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private void answer(Intent request, int resultCode, Intent data) {
        // The result reaches the web screen as the system would deliver it.
        shadowOf(web).receiveResult(request, resultCode, data);
        idle(); // the service connection
    }

    // As the forwarder does in the work profile.
    private DummyActivity dummy(Intent intent) {
        // Checks the intent went to the forwarder, then runs a copy aimed at DummyActivity as the
        // work profile's side.
        assertEquals("android", intent.getComponent().getPackageName());
        return Robolectric.buildActivity(DummyActivity.class,
                new Intent(intent).setComponent(new ComponentName(app, DummyActivity.class))).setup().get();
    }

    private void reply(Intent request, Activity from) {
        // The dummy must have finished, and its result code and data become the answer.
        assertTrue(from.isFinishing());
        answer(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private void bindShelterTo(ShelterService service) {
        // Any later bind to ShelterService gets this binder, so call order picks which instance a
        // connection receives.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ShelterService.class), service.serviceBinder);
    }

    private static ApplicationInfo info(String pkg, boolean system) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        // The first three characters are dropped, so my.notes gives notes.
        info.nonLocalizedLabel = pkg.substring(3);
        info.sourceDir = "/data/app/" + pkg + ".apk";
        // Always installed; a system app also gets FLAG_SYSTEM, which the app lists filter out.
        info.flags = FLAG_INSTALLED | (system ? FLAG_SYSTEM : 0);
        return info;
    }

    private void install(String pkg, boolean system) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = info(pkg, system);
        shadowOf(pm).installPackage(p);
    }

    // A service in another process, as KillerService reaches it.
    private static IBinder stopRecorder(String name, List<String> stops) {
        // Accepts any transaction code, checks the ShelterService interface token, and records the
        // name with whether the first int argument is nonzero.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(IShelterService.ShelterServiceStub.DESCRIPTOR);
                stops.add(name + " " + (data.readInt() != 0));
                // Writing no exception lets the caller read the reply as a success.
                reply.writeNoException();
                return true;
            }
        };
    }

    /**
     * Collects each status in arrival order.
     */
    private static class Statuses extends IInstallCallback.InstallListener {
        final List<Integer> got = new ArrayList<>();

        @Override
        public void onResult(int status) {
            got.add(status);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // For work on other threads.
    private static void await(BooleanSupplier condition) {
        // Five-second deadline; each round runs the main looper and sleeps 10 ms so other threads
        // can post.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked, so await needs no throws clause.
                throw new AssertionError(e);
            }
        }
    }
}
