/*
 * Opens the possible-disease list for a fixed set of symptom ids, checks the order the diseases
 * are ranked in, then follows one row to its detail screen. Both the list and the detail load from
 * the server, so each one is idled until its reply arrives. The detail screen is built from the
 * Intent the row click started.
 */
package com.lanrelor.rubik.symptom;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity;
import com.lanrelor.rubik.symptom.model.ListItemDiseaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import hospital.server.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PossibleDiseaseTest extends AppTestBase {

    @Test
    public void ranksTheDiseasesByTheSymptomsAndARowShowsTheDisease() throws Exception {
        PossibleDiseaseListActivity activity = Robolectric.buildActivity(PossibleDiseaseListActivity.class,
                new Intent().putExtra("symptom_id_list", "301,302,103").putExtra("question_option_id_list", ""))
                .setup().get();
        idleUntilDelivered();
        // The rows belong to the fragment in list_container rather than to the activity's own
        // layout.
        ListView list = ((PossiableDiseaseFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.list_container)).getItemListView();
        List<String> names = new ArrayList<>();
        // Only the top four places are compared, so any diseases ranked lower do not affect the
        // test.
        for (int i = 0; i < 4; i++) {
            names.add(((ListItemDiseaseModel) list.getItemAtPosition(i)).className);
        }
        // The expected order is the server's ranking for these three symptoms.
        assertEquals(List.of("急性支气管炎", "肺炎", "感冒", "流行性感冒"), names);

        // The view is passed as null because the screen's listener relies only on the position,
        // and position 1 is 肺炎.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        DiseaseDetailActivity shown = Robolectric.buildActivity(DiseaseDetailActivity.class, detail).setup().get();
        idleUntilDelivered();
        // The detail header shows the disease name, which shows that the clicked row's disease was
        // the one opened.
        assertEquals("肺炎", ((TextView) shown.findViewById(com.lanrelor.resource.R.id.header_title)).getText().toString());
        assertEquals("就诊科室：呼吸内科", ((TextView) shown.findViewById(R.id.disease_detail_depart)).getText().toString());
        assertEquals("常见症状：发热、咳嗽、胸痛、气短、食欲不振",
                ((TextView) shown.findViewById(R.id.disease_detail_symptoms)).getText().toString());
    }
}
