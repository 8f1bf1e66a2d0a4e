package smoke;
import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void appName() {
    assertEquals("柳州人民医院", RuntimeEnvironment.getApplication().getString(com.lanrelor.liuzhourenmin.R.string.app_name));
  }
}
