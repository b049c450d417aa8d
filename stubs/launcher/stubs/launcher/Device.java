/*
 * Stand-in for the device around the app under Robolectric; not shipped. boot() does what the
 * device's process start does and Robolectric leaves out here (it creates the app's content
 * providers, so utilcode's provider starts utilcode) and starts the server stand-in on loopback;
 * settle() lets the main looper and the network finish their work.
 */
package stubs.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

import ppkk.punk.sdkcore.domain.NetworkApi;
import stubs.server.GameServer;

public final class Device {
    private Device() {
    }

    public static Application boot() throws Exception {
        GameServer.ensureStarted();
        // Retrofit hands its answers to the main thread when it finds itself on the device's VM.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("ppkk.vender.retrofit2.Platform", true, Device.class.getClassLoader());
        System.setProperty("java.vm.name", vm);
        // The device runs view animations itself; Robolectric's runner fails on a window's root view.
        ShadowView.setUseRealViewAnimations(true);
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority);
        }
        // The manifest's qh_main_url names the default port; a server moved by -Dstub.server.port is named instead.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("qh_main_url", GameServer.ensureStarted());
        return app;
    }

    /**
     * The core SDK's own test screen runs without the game side, whose init sets the SDK server
     * from sdk/init's sdk_domain: this points the core at the server stand-in instead.
     */
    public static void pointCoreAtServer() {
        NetworkApi.setBaseSdkUrl(GameServer.ensureStarted());
    }

    /** Runs the main looper for `seconds` of its clock while background work goes on. */
    public static void settle(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }
}
