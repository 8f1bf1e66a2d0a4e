/*
 * Shows a Baidu map centred on the hospital from the "model" extra, with four category buttons
 * (medicine store, hotel, bank, station) that clear the map and load nearby places into a list
 * fragment inside a sliding layer. Each button disables itself, re-enables the other three and
 * calls loadCategory with a flag from 1 to 4. The fragment fetches the list and posts
 * HospitalPeriheryEvent and LocationEvent on the Otto bus. The activity listens only between
 * onResume and onPause: dataChange draws one marker per result or updates the header, and location
 * recentres, toggles the layer and opens HospitalLocationActivity. isLoading blocks a second
 * category request until an event arrives.
 */
package com.lanrelor.rubik.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.location.event.HospitalPeriheryEvent;
import com.lanrelor.rubik.location.event.LocationEvent;
import com.lanrelor.rubik.location.model.HospitalLocationModel;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;
import com.lanrelor.rubik.location.task.HospitalPeriheryListTask;
import com.yaming.widget.slidinglayer.SlidingLayer;

import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class HospitalperiheryActivity extends BaseFragmentActivity {


    // 地图视图
    MapView mapView;
    // 百度地图对象
    private BaiduMap baiduMap;

    /**
     * Holds the list fragment; toggled by the header's right button and by each LocationEvent, and
     * closed by the back key.
     */
    SlidingLayer slidingLayer;

    ImageButton bankButton;

    ImageButton hotelButton;

    ImageButton medicineStoreButton;

    ImageButton stationButton;

    ImageButton headerRightButton;

    /**
     * Read from the intent's "model" extra in loadModel; its fields are copied right away, and
     * openLocationActivity later reads its name and address.
     */
    HospitalLocationModel locationModel;

    private String hospitalName;
    private String hospitalAddress;
    /**
     * Hospital position copied from locationModel; every recentre and hospital marker uses these,
     * never the position of a tapped list item.
     */
    private double latitude;
    private double longitude;

    /**
     * True from a loadCategory request until dataChange receives any event, whether status or
     * items.
     */
    private boolean isLoading;

    /**
     * Indexed by flag - 1, so the order must match the flags passed to loadCategory: 1 medicine
     * store, 2 hotel, 3 bank, 4 station.
     */
    private static int[] markerIcons = new int[4];

    static {
        markerIcons[0] = R.drawable.ico_baidu_medicine_store;
        markerIcons[1] = R.drawable.ico_baidu_hotel;
        markerIcons[2] = R.drawable.ico_baidu_bank;
        markerIcons[3] = R.drawable.ico_baidu_stations;
    }

    /**
     * Icon shared by all markers of the current category; dataChange recycles the old one and
     * creates a new one for each item event.
     */
    private BitmapDescriptor currentIcon;


    private HospitalperiheryFragment listFragment;
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hospital_perihery);
        initViews();
        // Runs after initViews, so mapView exists, and before initMap, centerMap and
        // addHospitalMarker, which read the latitude and longitude it sets.
        loadModel(savedInstanceState);
        // The small right icon is the header button that initViews wired to toggle the sliding
        // layer; dataChange later shows or hides it.
        headerView = new HeaderView(this).setTitleRes(R.string.hospital_perihery_title).setRightSmallIconOnly(R.drawable.ico_right_more);
        initMap();
        centerMap();
        addHospitalMarker();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initViews() {
        mapView = (MapView) findViewById(R.id.mapview);
        slidingLayer = (SlidingLayer) findViewById(R.id.sliding_layer);
        bankButton = (ImageButton) findViewById(R.id.hospital_perihery_bank);
        hotelButton = (ImageButton) findViewById(R.id.hospital_perihery_hotel);
        medicineStoreButton = (ImageButton) findViewById(R.id.hospital_perihery_medicine_store);
        stationButton = (ImageButton) findViewById(R.id.hospital_perihery_station);
        headerRightButton = (ImageButton) findViewById(R.id.header_right_small);
        headerRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HospitalperiheryActivity.class);
                if (!slidingLayer.isOpened()) {
                    slidingLayer.openLayer(true);
                } else {
                    slidingLayer.closeLayer(true);
                }
            }
        });

        medicineStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HospitalperiheryActivity.class);
                bankButton.setEnabled(true);
                hotelButton.setEnabled(true);
                stationButton.setEnabled(true);
                medicineStoreButton.setEnabled(false);
                // Flag 1 selects the medicine store category, whose marker icon is markerIcons[0].
                loadCategory(1);
            }
        });

        hotelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HospitalperiheryActivity.class);
                bankButton.setEnabled(true);
                stationButton.setEnabled(true);
                medicineStoreButton.setEnabled(true);
                hotelButton.setEnabled(false);
                loadCategory(2);
            }
        });

        bankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HospitalperiheryActivity.class);
                hotelButton.setEnabled(true);
                medicineStoreButton.setEnabled(true);
                stationButton.setEnabled(true);
                bankButton.setEnabled(false);
                loadCategory(3);
            }
        });

        stationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HospitalperiheryActivity.class);
                bankButton.setEnabled(true);
                hotelButton.setEnabled(true);
                medicineStoreButton.setEnabled(true);
                stationButton.setEnabled(false);
                loadCategory(4);
            }
        });
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        // Sets zoom level 16 once; later recentring with newLatLng moves only the centre.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean result = false;
                // Only markers with a title consume the click and show it as a toast; category
                // markers take their title from item.name. The hospital marker has no title, so
                // false leaves the click to the map's default handling.
                if (!TextUtils.isEmpty(marker.getTitle())) {
                    Toaster.show(getApplicationContext(), marker.getTitle());
                    result = true;
                }
                return result;
            }
        });
    }

    private void centerMap() {
        LatLng latLng = new LatLng(latitude, longitude);//经纬度
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(statusUpdate);
        addHospitalMarker();
    }

    private void addHospitalMarker() {
        LatLng currentLatLng = new LatLng(latitude, longitude);//经纬度
        BitmapDescriptor centerBitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ico_baidu_hospital);
        MarkerOptions options = new MarkerOptions().position(currentLatLng).icon(centerBitmap);
        // addOverlay only adds; markers are removed only by baiduMap.clear in loadCategory.
        baiduMap.addOverlay(options);
    }

    private void loadModel(Bundle savedInstanceState) {
        // Restores any annotated fields first; the hospital data below is read from the intent on
        // every create, including after recreation.
        Bundles.restoreInstanceState(this, savedInstanceState);
        Intent intent = getIntent();
        // The caller must supply "model". Without it this is null, and reading name on the next
        // line throws.
        locationModel = intent.getParcelableExtra("model");
        hospitalName = locationModel.name;
        hospitalAddress = locationModel.address;
        latitude = locationModel.latitude;
        longitude = locationModel.longitude;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        mapView.onResume();
        // Registration is paired with the unregister in onPause, so the @Subscribe methods run
        // only while the activity is resumed; the bus does not deliver to an unregistered
        // subscriber.
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        mapView.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Subscribe
    public void dataChange(HospitalPeriheryEvent event) {
        // Any event, even null or a status report, ends the loading state so another category can
        // be requested.
        isLoading = false;

        if (event == null) {
            return;
        }

        // A non-zero what is treated as a status report. The right header button hides only when
        // there is data and what is not 200.
        if (event.what != 0) {
            headerView.setProgressVisible(false);
            // For example, hasData true with what 500 hides the button; what 200, or no data,
            // shows it.
            if (event.hasData && event.what != 200) {
                headerView.setRightSmallVisible(false);
            } else {
                headerView.setRightSmallVisible(true);
            }
        } else {
            if (currentIcon != null) {
                // Releases the previous category's icon; its markers were already removed by
                // baiduMap.clear in loadCategory.
                currentIcon.recycle();
            }

            // Flag 3 (bank) reads markerIcons[2]; a flag outside 1 to 4 falls outside the array
            // and throws ArrayIndexOutOfBoundsException.
            currentIcon = BitmapDescriptorFactory.fromResource(markerIcons[event.flag - 1]);

            List<ListItemHospitalPeriheryModel> items = event.items;
            // A null or empty batch still swaps the icon but draws no markers.
            if (items == null || items.isEmpty()) {
                return;
            }
            int total = items.size();
            for (int i = 0; i < total; i++) {
                ListItemHospitalPeriheryModel item = items.get(i);
                // Each result becomes a titled marker at its own coordinates, drawn with the
                // shared category icon at zIndex 9.
                LatLng point = new LatLng(item.latitude, item.longitude);
                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions().position(point).icon(
                        currentIcon).title(item.name).zIndex(9).draggable(true);
                // 在地图上添加Marker，并显示
                baiduMap.addOverlay(option);
            }
        }


    }

    @Subscribe
    public void location(LocationEvent event) {
        //地图定位
        if (!slidingLayer.isOpened()) {
            // The layer is toggled, so tapping a list item while the layer is open closes it and
            // shows the map.
            slidingLayer.openLayer(true);
        } else {
            slidingLayer.closeLayer(true);
        }

        // Recentres on the hospital position held by this activity, not on the tapped item; the
        // item's coordinates go only to the next screen.
        LatLng latLng = new LatLng(latitude, longitude);//经纬度
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(statusUpdate);

        openLocationActivity(event);
    }

    private void openLocationActivity(LocationEvent event) {
        Intent intent = new Intent(this, HospitalLocationActivity.class);
        // With a null event no model extra is attached. Otherwise the model combines the tapped
        // item's coordinates with the hospital's name and address.
        if (event != null) {
            HospitalLocationModel model = new HospitalLocationModel();
            model.latitude = event.latitude;
            model.longitude = event.longitude;
            model.name = locationModel.name;
            model.address = locationModel.address;
            intent.putExtra("model", model);

        }
        startActivity(intent);
    }

    private void loadCategory(int flag) {
        // A second category tap during a load shows the loading toast and leaves the map and the
        // list unchanged.
        if (isLoading) {
            Toaster.show(HospitalperiheryActivity.this, R.string.dialog_loading_text);
            return;
        }
        // Clearing removes all overlays, including the hospital marker, so it is drawn again
        // below.
        baiduMap.clear();
        isLoading = true;
        //重新定位
        centerMap();
        addHospitalMarker();

        // The first request creates the fragment with the flag and the hospital coordinates; later
        // requests reuse it.
        if (listFragment == null) {
            listFragment = HospitalperiheryFragment.newInstance(flag, longitude, latitude);
            getSupportFragmentManager().beginTransaction().replace(R.id.list_container, listFragment)
                    .commit();
        } else {
            // The flag is set on both the fragment and its request task, because the task got its
            // parameters once through setParams when the fragment created it. reload then fetches
            // the new category.
            listFragment.setFlag(flag);
            ((HospitalPeriheryListTask) listFragment.getRequestListener()).setFlag(flag);
            listFragment.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open sliding layer and is consumed; only with the layer closed does
        // it reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingLayer.isOpened()) {
            slidingLayer.closeLayer(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
