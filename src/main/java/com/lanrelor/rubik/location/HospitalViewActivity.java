/*
 * Shows a hospital floor-plan image that can be zoomed and panned, and opens FloorListActivity for
 * the area tapped on it. onCreate loads the bitmap, records half its width and height, parses
 * polygon areas from an XML resource and attaches a PhotoViewAttacher whose tap listener hit-tests
 * those areas. The header's right icon opens the floor list without a selected area. onDestroy
 * recycles the bitmap.
 */
package com.lanrelor.rubik.location;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.yaming.widget.imagemap.ParseMap;
import com.yaming.widget.imagemap.PolyArea;

import java.util.ArrayList;
import java.util.Iterator;

import uk.co.senab.photoview.PhotoViewAttacher;

import zj.health.patient.HeaderView;
import zj.health.patient.ViewInjector;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.BitmapUtils;

/**
 * 医院实景图
 */
@Instrumented
public class HospitalViewActivity extends BaseActivity {

    ImageView imageView;
    private PhotoViewAttacher photoViewAttacher;
    private HeaderView header;
    private ArrayList<PolyArea> polyAreas = null;
    private BitmapDrawable mapDrawable = null;
    /**
     * Half the bitmap's width and height, e.g. 600 and 400 for a 1200x800 image; tap positions are
     * scaled by these values.
     */
    private int centerX, centerY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hospital_view);
        imageView = (ImageView) ViewInjector.findView(this, R.id.hospital_view_image);
        header = new HeaderView(this).setTitleRes(R.string.hospital_view_title);
        if (HospitalWebDetailActivity.isEnabled)
            header.setRightSmallIcon(R.drawable.ico_search_white);
        mapDrawable = BitmapUtils.loadBitmapDrawable(this, R.drawable.bg_hospital_floor);
        centerX = mapDrawable.getBitmap().getWidth() / 2;
        centerY = mapDrawable.getBitmap().getHeight() / 2;
        // Parsed once here; the tap listener searches this list on every tap.
        polyAreas = ParseMap.parse(this, R.xml.hospital);
        imageView.setImageDrawable(mapDrawable);
        photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.setOnPhotoTapListener(new PhotoTapListener());
        ViewInjector.findView(this, R.id.header_right_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HospitalViewActivity.class);
                openFloorList();
            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    public void openFloorList() {
        Intent intent = new Intent(this, FloorListActivity.class);
        // Opens the list with type 1 and no id or keyword, unlike openFloorSearch.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Passes the area's id and floor name under the keys "id" and "keywrod", which
     * FloorListActivity must read by those same names.
     */
    private void openFloorSearch(int id, String floor, String departName) {
        Intent intent = new Intent(this, FloorListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("keywrod", floor);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles only a bitmap that exists and is not yet recycled, then drops the reference.
        if (mapDrawable != null) {
            if (mapDrawable.getBitmap() != null && !mapDrawable.getBitmap().isRecycled()) {
                mapDrawable.getBitmap().recycle();
            }
            mapDrawable = null;
        }
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            // x and y arrive as fractions of the displayed image from 0 to 1, so scaling by half
            // the bitmap size maps taps onto a grid half the image's size, e.g. x=0.5 on a
            // 1200-wide image gives 300; areas in the XML are compared on that scale.
            float xPos = x * centerX;
            float yPos = y * centerY;
            boolean found = false;
            PolyArea area = null;
            // The first area containing the point wins; if no area matches, nothing opens.
            Iterator iterator = polyAreas.iterator();
            while (iterator.hasNext()) {
                area = (PolyArea) iterator.next();
                found = area.contains(xPos, yPos);
                if (found) {
                    break;
                }
            }
            if (found)
                openFloorSearch(area.id, area.floor, area.departName);
        }
    }
}
