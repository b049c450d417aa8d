/*
 * Checks that the AESActivity splash is still open after two seconds of looper time, and that by
 * three seconds it has started MainActivity and is finishing.
 */
package ppkk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selrivik.pksuper.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ppkk.channel.AESActivity;
import stubs.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class PPKKSplashActivityTest {

    @Test
    public void splashOpensTheGameScreenAfterItsTime() throws Exception {
        Device.boot();
        AESActivity splash = Robolectric.buildActivity(AESActivity.class).setup().get();
        Device.settle(2);
        // At two seconds nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        Device.settle(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
