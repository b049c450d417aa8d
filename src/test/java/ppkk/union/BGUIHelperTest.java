package ppkk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ppkk.PKSession;

@RunWith(RobolectricTestRunner.class)
public class BGUIHelperTest {

    @Test
    public void looksUpResourcesByTheirRName() {
        PKSession.application = (Application) RuntimeEnvironment.getApplication();
        assertEquals(com.selrivik.pksuper.R.layout.qhtest_activity_main,
                BGUIHelper.getResourceId("R.layout.qhtest_activity_main"));
        assertEquals(com.selrivik.pksuper.R.id.tv_message, BGUIHelper.getResourceId("R.id.tv_message"));
        assertEquals(0, BGUIHelper.getResourceId("R.layout.no_such_layout"));
        assertEquals(888, BGUIHelper.getResourceId("R.plurals.anything"));
    }
}
