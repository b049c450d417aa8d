/*
 * Checks that CHParams reads manifest meta-data and drops the ANM mark from the value.
 */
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
        // An absent key gives an empty string.
        assertEquals("", CHParams.getParams(app, "no_such_key"));

        // The key is put into the shadowed package's meta-data at run time.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        meta.putString("ch_test", "ANM20002");
        try {
            assertEquals("20002", CHParams.getParams("ch_test"));
        } finally {
            // Removed so the key does not stay for other tests.
            meta.remove("ch_test");
        }
    }
}
