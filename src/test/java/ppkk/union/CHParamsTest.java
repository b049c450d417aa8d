package ppkk.union;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CHParamsTest {

    @Test
    public void readsManifestMetaDataWithoutTheAnmMark() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("10001", CHParams.getParams("ch_appid"));
        assertEquals("1", CHParams.getParams(app, "pk_ch_id"));
        assertEquals("test_ch_appkey", CHParams.getParams(app.getBaseContext(), "ch_appkey"));
        // A number in the manifest comes back as its text.
        assertEquals("1001", CHParams.getParams("PPKK_APPID"));
        assertEquals("", CHParams.getParams("no_such_key"));

        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        meta.putString("ch_test", "ANM20002");
        try {
            assertEquals("20002", CHParams.getParams("ch_test"));
        } finally {
            meta.remove("ch_test");
        }
    }
}
