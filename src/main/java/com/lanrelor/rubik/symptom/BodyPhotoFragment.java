/*
 * Shows a front and a rear body picture for the chosen sex and maps taps on them to body regions,
 * posting a BodyEvent with the region's id and name. Sex, age and whether the tips were shown are
 * loaded through SharedPresUtils in onViewCreated and written back in onPause. switchSex swaps the
 * pictures and region polygons together, flipBody turns between front and rear, and onPhotoTap
 * searches the polygons of whichever picture is visible. The age popup stores a chosen index,
 * which is shown and saved as index plus 16.
 */
package com.lanrelor.rubik.symptom;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.symptom.event.BodyEvent;
import com.yaming.widget.imagemap.AnimationAply;
import com.yaming.widget.imagemap.ParseMap;
import com.yaming.widget.imagemap.PolyArea;
import com.yaming.widget.titlepup.ActionItem;
import com.yaming.widget.titlepup.TitlePopup;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

import zj.health.patient.BusProvider;
import zj.health.patient.activitys.base.BaseFragment;
import zj.health.patient.utils.BitmapUtils;
import zj.health.patient.utils.UIHelper;

public class BodyPhotoFragment extends BaseFragment implements TitlePopup.OnItemOnClickListener, PhotoViewAttacher.OnPhotoTapListener {
    RelativeLayout sexPanel;
    Button ageButton;
    ImageView sexImage;
    Button flipButton;
    ImageView frontPhoto;
    ImageView rearPhoto;
    ImageView infoButton;
    TextView genderText;

    /**
     * This is the sex currently shown; switchSex flips it and reloads the pictures and maps to
     * match.
     */
    private boolean isMale;
    /**
     * Read in onViewCreated, which runs before onActivityCreated, so the dialog check there sees
     * the stored value.
     */
    private boolean showTips;

    /**
     * Format string from R.string.age; the age text is passed to String.format as its single
     * argument.
     */
    private String ageFormat;
    private PhotoViewAttacher frontAttacher;
    private PhotoViewAttacher rearAttacher;

    /**
     * Region polygons for each side, replaced on every switchSex call. onPhotoTap picks the list
     * that matches the visible picture.
     */
    private ArrayList<PolyArea> frontAreas = null;
    private ArrayList<PolyArea> rearAreas = null;
    /**
     * switchSex recycles the other sex's pair once the views show the new one; onDestroyView
     * recycles all four.
     */
    private BitmapDrawable manDownImage = null;
    private BitmapDrawable manUpImage = null;
    private BitmapDrawable womanDownImage = null;
    private BitmapDrawable womanUpImage = null;

    private TitlePopup agePopup;
    private String[] ageOptions;
    /**
     * An index into ageOptions, so the age shown and saved is age + 16. For example, popup
     * position 4 gives 20.
     */
    private int age;

    public static BodyPhotoFragment newInstance() {
        BodyPhotoFragment fragment = new BodyPhotoFragment();
        return fragment;
    }

    /**
     * Builds the age popup once per fragment instance, before any view exists. It is a four-column
     * grid of the strings in R.array.symptom_ages, and this fragment handles its item clicks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ageFormat = getActivity().getString(R.string.age);
        ageOptions = getActivity().getResources().getStringArray(R.array.symptom_ages);
        agePopup = new TitlePopup(getActivity(), R.layout.layout_symptom_age);
        agePopup.setItemOnClickListener(this);
        agePopup.setNumColumns(4);
        agePopup.setListViewId(R.id.list_view);
        agePopup.setItemLayout(R.layout.list_item_symptom_age);
        agePopup.setItemTextId(R.id.symptom_list_item_age);
        agePopup.setItems(ageOptions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_symptom_body_photo, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The popup's state is not involved here; only the stored tips flag decides whether the
        // dialog opens automatically.
        if (showTips) {
            showTipsDialog();
        }
    }

    /**
     * Looks up the views and wires the four buttons. It runs from onCreateView, so the photo
     * attachers and pictures are set up later, in onViewCreated.
     */
    private void initViews(View v) {
        sexPanel = ButterKnife.findById(v, R.id.sex_panel);
        ageButton = ButterKnife.findById(v, R.id.symptom_age);
        sexImage = ButterKnife.findById(v, R.id.symptom_sex);
        flipButton = ButterKnife.findById(v, R.id.symptom_body_flip);
        frontPhoto = ButterKnife.findById(v, R.id.symptom_photo_front);
        rearPhoto = ButterKnife.findById(v, R.id.symptom_photo_rear);
        infoButton = ButterKnife.findById(v, R.id.info);
        genderText = ButterKnife.findById(v, R.id.gender);

        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipBody();
            }
        });

        ageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgePopup(v);
            }
        });

        sexPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSex();
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog();
            }
        });
    }

    /**
     * Shows an alert with the R.string.symptom_tips message whose button only dismisses it. It
     * opens automatically when showTips is true, and every time the info button is pressed.
     */
    final void showTipsDialog() {
        UIHelper.createAlertDialog(getActivity(), R.string.symptom_tips, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTips = SharedPresUtils.shouldShowTips(getActivity());
        isMale = SharedPresUtils.isMale(getActivity());
        // inverted here because switchSex() toggles it back
        isMale = !isMale;
        // Both attachers send their taps to onPhotoTap, which decides front or rear from
        // visibility rather than from the view passed in.
        frontAttacher = new PhotoViewAttacher(frontPhoto);
        rearAttacher = new PhotoViewAttacher(rearPhoto);
        frontAttacher.setOnPhotoTapListener(this);
        rearAttacher.setOnPhotoTapListener(this);
        // Toggles the inverted value back, so the stored sex is shown with its pictures and
        // polygon maps loaded.
        switchSex();
        // The stored age must be a decimal integer string, or parseInt throws. A stored "30" gives
        // index 14.
        age = Integer.parseInt(SharedPresUtils.getAge(getActivity())) - 16;
        // The button shows the stored text as it is, not index + 16.
        ageButton.setText(String.format(ageFormat, SharedPresUtils.getAge(getActivity())));
    }

    /**
     * The visible picture decides the direction. From the front the rotation runs from 0 to -90,
     * and from the rear from 0 to 90, and the button background switches to match. onPhotoTap
     * reads the same visibility, so taps follow whichever side the flip leaves visible.
     */
    public void flipBody() {
        if (frontPhoto.getVisibility() == View.VISIBLE) {
            AnimationAply.rotate(frontAttacher, rearAttacher, 0, -90);
            flipButton.setBackgroundResource(R.drawable.btn_rotate_1);
        } else {
            AnimationAply.rotate(rearAttacher, frontAttacher, 0, 90);
            flipButton.setBackgroundResource(R.drawable.btn_rotate);
        }
    }

    public void showAgePopup(View v) {
        agePopup.show(v, v);
    }

    /**
     * The new pair is loaded and set on the views before the old sex's pair is recycled, so
     * neither view is left showing a recycled bitmap. The polygon maps are parsed again each time
     * to match the new pictures.
     */
    public void switchSex() {
        if (!isMale) {
            isMale = true;
            sexImage.setSelected(true);
            genderText.setText(R.string.sex_man);
            manUpImage = BitmapUtils.loadBitmapDrawable(getActivity(), R.drawable.man_body_up);
            manDownImage = BitmapUtils.loadBitmapDrawable(getActivity(), R.drawable.man_body_down);
            frontPhoto.setImageDrawable(manUpImage);
            rearPhoto.setImageDrawable(manDownImage);
            BitmapUtils.recycle(womanUpImage);
            BitmapUtils.recycle(womanDownImage);
            frontAreas = ParseMap.parse(getActivity(), R.xml.man_up);
            rearAreas = ParseMap.parse(getActivity(), R.xml.man_down);

        } else {
            isMale = false;
            sexImage.setSelected(false);
            genderText.setText(R.string.sex_feman);
            womanUpImage = BitmapUtils.loadBitmapDrawable(getActivity(), R.drawable.women_body_up);
            womanDownImage = BitmapUtils.loadBitmapDrawable(getActivity(), R.drawable.women_body_down);
            frontPhoto.setImageDrawable(womanUpImage);
            rearPhoto.setImageDrawable(womanDownImage);
            BitmapUtils.recycle(manUpImage);
            BitmapUtils.recycle(manDownImage);
            frontAreas = ParseMap.parse(getActivity(), R.xml.women_up);
            rearAreas = ParseMap.parse(getActivity(), R.xml.women_down);
        }
    }

    @Override
    public void onPause() {
        // Runs on every pause, so leaving the screen once marks the tips as shown and later visits
        // skip the automatic dialog.
        super.onPause();
        SharedPresUtils.setTipsShown(getActivity());
        SharedPresUtils.setMale(getActivity(), isMale);
        // The stored age is the popup index plus 16, so index 0 saves "16". An age never picked in
        // this view saves the stored age again.
        SharedPresUtils.setAge(getActivity(), String.valueOf(age + 16));
        // Closes an open age popup so it does not stay up after the fragment pauses.
        if (agePopup != null && agePopup.isShowing()) {
            agePopup.dismiss();
        }
    }

    /**
     * Recycles all four drawables, including the ones switchSex already recycled, and drops the
     * attachers along with the views they wrap.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        BitmapUtils.recycle(womanUpImage);
        BitmapUtils.recycle(womanDownImage);
        BitmapUtils.recycle(manUpImage);
        BitmapUtils.recycle(manDownImage);
        frontAttacher = null;
        rearAttacher = null;
    }


    @Override
    public void onPhotoTap(View view, float x, float y) {
        // scale the relative tap position to the image map's coordinate space
        x = x * 319;
        y = y * 580;
        boolean found = false;
        PolyArea area = null;
        ArrayList<PolyArea> visibleAreas = frontPhoto.getVisibility() == View.VISIBLE ? frontAreas : rearAreas;
        // The first polygon that contains the point wins. When none does, found stays false and
        // nothing is posted.
        for (PolyArea polyArea : visibleAreas) {
            area = polyArea;
            found = polyArea.contains(x, y);
            if (found) {
                break;
            }
        }

        if (found) {
            BodyEvent event = new BodyEvent(area.id, area.name);
            BusProvider.getInstance().post(event);
        }
    }

    /**
     * The position indexes ageOptions, so the button shows position + 16; position 0, for
     * instance, shows 16. The value is only stored when onPause runs.
     */
    @Override
    public void onItemClick(ActionItem item, int position) {
        age = position;
        ageButton.setText(String.format(ageFormat, String.valueOf(age + 16)));
    }
}
