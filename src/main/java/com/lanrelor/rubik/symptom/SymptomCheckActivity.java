/*
 * Runs the symptom self-check, where two tabs swap BodyPhotoFragment and BodyFragment into one
 * container. While resumed, the activity listens on the bus for BodyEvent, which is posted when a
 * part is picked. It then asks the server for that part's symptoms and shows them in a
 * multi-choice dialog. Confirming rewrites the symptom list kept in AppContext, and the count
 * label is refreshed from that list. The show-disease button joins the kept ids and starts
 * PossibleDiseaseListActivity.
 */
package com.lanrelor.rubik.symptom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.symptom.event.BodyEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.model.ListItemPossibleSymptomModel;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.utils.Toaster;

/**
 * Self-check: the body photo or the body part list. A picked part's symptoms come from the server
 * in a dialog; the ones ticked are kept in the Application's symptom list, whose ids open the
 * possible diseases.
 */
public class SymptomCheckActivity extends BaseFragmentActivity implements OnLoadingDialogListener<ArrayList<ListItemPossibleSymptomModel>> {
    private TextView countText;
    /**
     * Set when a part is picked and used as the dialog title when its symptoms arrive, so it names
     * the latest pick.
     */
    private String bodyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_symptom_check);
        new HeaderView(this).setTitleRes(R.string.symptom_check_title);
        countText = ButterKnife.findById(this, R.id.symptom_selected_count);
        // On recreation the fragment manager has already restored the shown fragment, so the photo
        // is put in only on a fresh start and the user's tab survives rotation.
        if (savedInstanceState == null) {
            show(BodyPhotoFragment.newInstance());
        }
        ButterKnife.findById(this, R.id.symptom_tab_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(BodyPhotoFragment.newInstance());
            }
        });
        ButterKnife.findById(this, R.id.symptom_tab_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(BodyFragment.newInstance(0));
            }
        });
        ButterKnife.findById(this, R.id.symptom_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared list, then refreshes the label so it reads zero.
                AppContext.getInstance().clearSymptoms();
                showCount();
            }
        });
        ButterKnife.findById(this, R.id.symptom_show_disease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPossibleDiseases();
            }
        });
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment the container held, so each tab tap starts that view
        // afresh.
        getSupportFragmentManager().beginTransaction().replace(R.id.symptom_container, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering only while resumed means body picks are handled only when this screen is in
        // front; onPause must unregister to match.
        BusProvider.getInstance().register(this);
        // Refreshes the count in case the kept list changed while the activity was away.
        showCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    private void showCount() {
        countText.setText(getString(R.string.symptom_selected, AppContext.getInstance().getSymptomList().size()));
    }

    @Subscribe
    public void onBodyPicked(BodyEvent event) {
        bodyName = event.name;
        // The reply's "list" array is parsed into ListItemPossibleSymptomModel items. The parsed
        // symptoms come back to onResult, which this activity implements for
        // OnLoadingDialogListener.
        new RequestBuilder(this).api("Z004002").param("body_id", event.id)
                .parse("list", ListItemPossibleSymptomModel.class).request();
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onMessage(Message message) {
    }

    /**
     * The part's symptoms, ticked where already kept. On confirm the kept list loses this part's
     * symptoms and gains the ticked ones.
     */
    @Override
    public void onResult(final ArrayList<ListItemPossibleSymptomModel> symptoms) {
        // kept is read when the dialog opens, and a symptom already in it starts ticked.
        final ArrayList<ListItemPossibleSymptomModel> kept = AppContext.getInstance().getSymptomList();
        String[] names = new String[symptoms.size()];
        // The same array feeds the dialog's initial ticks and is updated by the tick listener, so
        // the positive button reads the final choices.
        final boolean[] checked = new boolean[symptoms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = symptoms.get(i).name;
            checked[i] = indexOf(kept, symptoms.get(i).id) >= 0;
        }
        new AlertDialog.Builder(this).setTitle(bodyName)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.symptom_add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Works on a copy, so kept is untouched until the clear-and-add below, and
                        // cancelling leaves the stored list as it was.
                        ArrayList<ListItemPossibleSymptomModel> list = new ArrayList<ListItemPossibleSymptomModel>(kept);
                        // Each of this part's symptoms is first removed by id, then re-added only
                        // if ticked, so ticked ones move to the end and unticked ones drop out.
                        // With kept [1,2], this part's symptoms [2,3] and only 3 ticked, the
                        // result is [1,3].
                        for (int i = 0; i < checked.length; i++) {
                            int at = indexOf(list, symptoms.get(i).id);
                            if (at >= 0) {
                                list.remove(at);
                            }
                            if (checked[i]) {
                                list.add(symptoms.get(i));
                            }
                        }
                        // The new list is built before clearSymptoms, so what clearing does cannot
                        // affect it.
                        AppContext.getInstance().clearSymptoms();
                        AppContext.getInstance().addSymptoms(list);
                        showCount();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Linear search by id that returns the first match or -1; symptoms from different replies are
     * matched by id, not by object identity.
     */
    private static int indexOf(ArrayList<ListItemPossibleSymptomModel> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    private void showPossibleDiseases() {
        ArrayList<ListItemPossibleSymptomModel> kept = AppContext.getInstance().getSymptomList();
        // An empty list shows a toast and starts nothing.
        if (kept.isEmpty()) {
            Toaster.show(this, R.string.symptom_none_selected);
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (ListItemPossibleSymptomModel symptom : kept) {
            // Ids are joined with commas and no trailing comma, in kept order; ids 5, 9 and 12
            // give "5,9,12".
            ids.append(ids.length() == 0 ? "" : ",").append(symptom.id);
        }
        Intent intent = new Intent(this, PossibleDiseaseListActivity.class);
        intent.putExtra("symptom_id_list", ids.toString());
        intent.putExtra("question_option_id_list", "");
        startActivity(intent);
    }
}
