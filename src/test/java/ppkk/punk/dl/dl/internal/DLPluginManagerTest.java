package ppkk.punk.dl.dl.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ppkk.punk.sdkcore.service.SdkCoreService;
import ppkk.punk.sdkcore.ui.activity.UserActivity;

@RunWith(RobolectricTestRunner.class)
public class DLPluginManagerTest {

    @Test
    public void startsThePluginClassItself() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DLIntent login = new DLIntent("com.punk.sdkcore", UserActivity.class);
        login.putExtra("type", 1);
        DLPluginManager manager = DLPluginManager.getInstance(game);
        assertEquals(DLPluginManager.START_RESULT_SUCCESS, manager.startPluginActivityForResult(game, login, 7));
        Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(UserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));

        manager.startPluginService(game, new DLIntent("com.punk.sdkcore", SdkCoreService.class));
        assertEquals(SdkCoreService.class.getName(), shadowOf(game).getNextStartedService().getComponent().getClassName());
    }
}
