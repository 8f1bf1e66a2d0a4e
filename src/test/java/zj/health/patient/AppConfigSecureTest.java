/*
 * Checks AppConfig's encrypted storage: a value saved with saveEncryptedValue is stored under its
 * key in a form other than the plain text, and getDecryptedValue returns the plain text. A user
 * name is set first.
 */
package zj.health.patient;

import com.lanrelor.resource.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AppConfigSecureTest {

    @Test
    public void secureValueIsStoredEncryptedAndReadBackPlain() {
        AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setUserName("13800000000");

        config.saveEncryptedValue("id_card", "450202199001011234");

        String stored = config.getValue("id_card");
        assertNotNull(stored);
        // getValue returns the stored form, so inequality shows the value was not saved as given.
        assertNotEquals("450202199001011234", stored);
        assertEquals("450202199001011234", config.getDecryptedValue("id_card"));
    }
}
