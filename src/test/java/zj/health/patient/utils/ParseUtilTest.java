/*
 * Checks ParseUtil.parseList: each object of a JSON array becomes a TreateCardModel built from
 * that object, added in array order to the list passed in, which is also the list returned. The
 * keys name, patient_id and virtual_card end up in the fields name, patientId and virtualCard.
 */
package zj.health.patient.utils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import zj.health.patient.model.TreateCardModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ParseUtilTest {

    @Test
    public void eachElementGoesThroughTheModelsJsonConstructor() throws Exception {
        JSONArray array = new JSONArray("[{\"name\":\"张三\",\"patient_id\":\"P1\",\"virtual_card\":\"y\"},"
                + "{\"name\":\"李四\",\"patient_id\":\"P2\",\"virtual_card\":\"n\"}]");
        ArrayList<TreateCardModel> list = new ArrayList<TreateCardModel>();

        ArrayList<TreateCardModel> parsed = ParseUtil.parseList(list, array, TreateCardModel.class);

        // assertSame shows the given list is filled in place and returned, not copied.
        assertSame(list, parsed);
        assertEquals(2, list.size());
        assertEquals("张三", list.get(0).name);
        // patient_id lands in patientId, so the model maps its JSON keys to renamed fields.
        assertEquals("P1", list.get(0).patientId);
        assertEquals("y", list.get(0).virtualCard);
        assertEquals("P2", list.get(1).patientId);
    }
}
