/*
 * Shows a hospital on a Baidu map, tracks the device's position and heading, and plans a transit,
 * driving or walking route from that position to the hospital. onCreate reads the hospital from
 * the launching intent, binds views, sets up the map, centers it on a hospital marker, starts a
 * LocationClient and looks up the orientation sensor, in that order, because each step uses fields
 * set by the one before. locationListener stores each fix in currentLatitude/currentLongitude and
 * locationData, and sensorListener combines those coordinates with the sensor heading and pushes
 * them to the map's location layer. Tapping a mode button runs searchRoute, whose asynchronous
 * result arrives in routePlanListener and replaces the map's overlays with the first route found.
 */
package com.lanrelor.rubik.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.location.model.HospitalLocationModel;

import zj.health.patient.HeaderView;
import zj.health.patient.InstanceStateHelper;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.Toaster;

/**
 * 医院导航页面
 */
@Instrumented
public class HospitalLocationActivity extends BaseActivity {

    // 控件
    ImageButton busButton;
    ImageButton driverButton;
    ImageButton walkButton;
    MapView mapView;
    BaiduMap baiduMap;

    // 变量
    double currentLatitude, currentLongitude;// 当前位置
    /**
     * Read from the intent's model in readIntentData; used for the hospital marker, the initial
     * camera position and the end node of every route search.
     */
    private double hospitalLatitude, hospitalLongitude;// 医院位置
    /**
     * Created in startLocation, started again in each onResume and stopped in each onPause.
     */
    private LocationClient locationClient;
    /**
     * Arrow icon for the location layer, kept so sensorListener can rebuild the same configuration
     * on every reading.
     */
    BitmapDescriptor directionIcon;
    /**
     * Null until the first location fix or sensor event; whichever arrives first creates both it
     * and locationDataBuilder, and later updates reuse that builder.
     */
    MyLocationData locationData;
    MyLocationData.Builder locationDataBuilder;
    private SensorManager sensorManager;
    /**
     * Null when the device has no orientation sensor; registerSensor and onPause then skip the
     * listener.
     */
    private Sensor orientationSensor;
    /**
     * Shared by startLocation and sensorListener so both build the location layer configuration
     * with the same mode.
     */
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * city is passed to transit searches, which take a city name besides the two end points.
     */
    private String hospitalName, city, searchCity;

    // 控制变量
    RoutePlanSearch routePlanSearch = null;
    /**
     * First line of the latest successful route result.
     */
    RouteLine<?> routeLine = null;
    /**
     * The overlay drawn for the latest route, which also receives marker taps.
     */
    OverlayManager overlayManager = null;
    /**
     * One-shot flag read by centerOnPendingLocation; while it is false, location fixes do not move
     * the camera.
     */
    private boolean needsCenter = false;
    HospitalLocationModel locationModel;

    /**
     * Each callback follows the same steps: a null result or any error code shows a toast and
     * leaves the map untouched; otherwise baiduMap.clear() removes every overlay, including the
     * hospital marker and any earlier route, before the new route is drawn.
     */
    private OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        // 自驾
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toaster.show(getApplicationContext(), R.string.baidu_no_data);
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                baiduMap.clear();
                // Only the first of the returned route lines is used, both here and for the
                // overlay below.
                routeLine = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
                // Marker taps on the map are handed to this overlay, replacing the overlay from
                // any earlier route.
                baiduMap.setOnMarkerClickListener(overlay);
                overlayManager = overlay;
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                // zoomToSpan fits the camera to the whole route, replacing the zoom level 16 set
                // in initMap.
                overlay.zoomToSpan();
            }
        }

        // 公交
        public void onGetTransitRouteResult(TransitRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                // Transit failures use their own message; driving and walking share baidu_no_data.
                Toaster.show(getApplicationContext(), R.string.bus_no_data);
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                baiduMap.clear();
                routeLine = result.getRouteLines().get(0);
                TransitRouteOverlay overlay = new MyTransitRouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlayManager = overlay;
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }

        // 步行
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toaster.show(getApplicationContext(), R.string.baidu_no_data);
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                baiduMap.clear();
                routeLine = result.getRouteLines().get(0);
                MyWalkingRouteOverlay overlay = new MyWalkingRouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlayManager = overlay;
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    };

    /**
     * Re-enables all three mode buttons and then disables the one tapped, so the active mode
     * cannot be tapped again until another mode is chosen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, HospitalLocationActivity.class);
            busButton.setEnabled(true);
            driverButton.setEnabled(true);
            walkButton.setEnabled(true);
            v.setEnabled(false);
            searchRoute(v);
        }
    };

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation result) {
            if (result == null || mapView == null) {
                return;
            }
            currentLatitude = result.getLatitude();
            currentLongitude = result.getLongitude();
            // The first fix creates the builder and records accuracy from the fix radius; later
            // fixes reuse that builder and set only latitude and longitude.
            if (locationData == null) {
                locationDataBuilder = new MyLocationData.Builder();
                locationData = locationDataBuilder.latitude(result.getLatitude())
                        .longitude(result.getLongitude())
                        .accuracy(result.getRadius())
                        .build();
            } else {
                locationData = locationDataBuilder.latitude(result.getLatitude())
                        .longitude(result.getLongitude())
                        .build();
            }
            // This listener does not push locationData to the map; the location layer is refreshed
            // in sensorListener, which reads the coordinates stored above.
            centerOnPendingLocation();
        }
    };

    /**
     * Runs at SENSOR_DELAY_GAME rate while registered between onResume and onPause, each time
     * rebuilding locationData from the stored coordinates plus the heading, then refreshing the
     * map's location data and configuration.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent == null || mapView == null)
                return;
            // values[DATA_X] of the orientation sensor is the azimuth in degrees; a negative
            // reading is shifted into the 0 to 360 range, e.g. -30 becomes 330.
            double x = sensorEvent.values[SensorManager.DATA_X];
            if (x < 0.0D)
                x = 360.0d + x;
            if (locationData == null) {
                locationDataBuilder = new MyLocationData.Builder();
                locationData = locationDataBuilder
                        .latitude(currentLatitude)
                        .longitude(currentLongitude)
                        .direction((float) x)
                        .build();
            } else {
                locationData = locationDataBuilder
                        .latitude(currentLatitude)
                        .longitude(currentLongitude)
                        .direction((float) x)
                        .build();
            }

            // The location layer shows the heading set here together with the coordinates last
            // stored by locationListener.
            baiduMap.setMyLocationData(locationData);
            MyLocationConfiguration config = new MyLocationConfiguration(locationMode, true, directionIcon);
            baiduMap.setMyLocationConfigeration(config);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * 两点绘制线路方法
     */
    class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Start and end of a drawn driving route use the icon_st and icon_en drawables.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }

    /**
     * Transit route overlay with the same icon_st and icon_en start and end markers as the driving
     * overlay.
     */
    class MyTransitRouteOverlay extends TransitRouteOverlay {
        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }

    /**
     * Walking route overlay with the same icon_st and icon_en start and end markers as the other
     * two.
     */
    class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hospital_navigation);
        // Order matters: initMap uses mapView and the buttons from initViews, moveMapToHospital
        // uses the hospital coordinates from readIntentData, and startLocation configures the
        // baiduMap set in initMap.
        readIntentData(savedInstanceState);
        initViews();
        initMap();
        moveMapToHospital();
        startLocation();
        initSensor();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void readIntentData(Bundle savedInstanceState) {
        // Saved fields are restored first; the hospital fields below are then read from the intent
        // on every create.
        InstanceStateHelper.restore(this, savedInstanceState);
        // The launching intent must carry a HospitalLocationModel under "model"; if it is absent,
        // the field reads below throw a NullPointerException.
        locationModel = getIntent().getParcelableExtra("model");
        hospitalName = locationModel.name;
        city = locationModel.city;
        hospitalLatitude = locationModel.latitude;
        hospitalLongitude = locationModel.longitude;
        searchCity = city;
    }

    private void initViews() {
        busButton = (ImageButton) findViewById(R.id.hospital_navigation_bus);
        driverButton = (ImageButton) findViewById(R.id.hospital_navigation_driver);
        walkButton = (ImageButton) findViewById(R.id.hospital_navigation_walk);
        mapView = (MapView) findViewById(R.id.mapview);
        new HeaderView(this).setTitleRes(R.string.hospital_navigation_title);
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // Zoom level 16 holds until a route result zooms to its span.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        busButton.setOnClickListener(clickListener);
        driverButton.setOnClickListener(clickListener);
        walkButton.setOnClickListener(clickListener);
    }

    private void moveMapToHospital() {
        // The camera animates to the hospital and its marker is added; the marker stays until a
        // route result clears the map.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(hospitalLatitude, hospitalLongitude));
        baiduMap.animateMapStatus(msu);
        addHospitalMarker();
    }

    private void addHospitalMarker() {
        LatLng point = new LatLng(hospitalLatitude, hospitalLongitude);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ico_baidu_hospital);
        MarkerOptions options = new MarkerOptions().position(point).icon(descriptor);
        baiduMap.addOverlay(options);
    }

    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());
        directionIcon = BitmapDescriptorFactory.fromResource(R.drawable.ico_baidu_direction);
        LocationClientOption option = new LocationClientOption();
        // GPS is allowed, coordinates come in bd09ll to match the Baidu map, a fix is requested
        // every 5000 ms with a 60000 ms timeout, and address and device direction are included.
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);// 扫描频率
        option.setTimeOut(60000);// 没有响应超时
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);// 是否需方向
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        MyLocationConfiguration locationConfig =
                new MyLocationConfiguration(locationMode, true, directionIcon);
        baiduMap.setMyLocationConfigeration(locationConfig);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        // The client starts here in onCreate and onResume calls start again right after; each
        // onPause stops it.
        locationClient.start();
    }

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // May be null on devices without an orientation sensor; the listener itself is only
        // registered in onResume through registerSensor.
        orientationSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved bundle is what readIntentData passes to InstanceStateHelper.restore when the
        // activity is recreated.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        // Mirrors onResume: map view, location updates and sensor listener all stop while paused
        // and restart on resume.
        mapView.onPause();
        locationClient.stop();
        super.onPause();
        if (orientationSensor != null)
            sensorManager.unregisterListener(sensorListener);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        mapView.onResume();
        locationClient.start();
        super.onResume();
        registerSensor();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onDestroy() {
        // The location layer is turned off before the map view is destroyed. mapView is nulled so
        // that late location or sensor callbacks return early. A route search made here is released.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    private void initRoutePlanSearch() {
        // Created lazily on the first mode tap and reused for later searches; released in
        // onDestroy.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);
    }

    private void searchRoute(View view) {
        // The start node uses the fix last stored by locationListener; before any fix arrives both
        // values are 0.0.
        PlanNode stNode = PlanNode.withLocation(new LatLng(currentLatitude, currentLongitude));
        PlanNode enNode = PlanNode.withLocation(new LatLng(hospitalLatitude, hospitalLongitude));
        if (routePlanSearch == null)
            initRoutePlanSearch();
        // The tapped view picks the search type, and only transit takes the city; results come
        // back asynchronously through routePlanListener.
        if (busButton.equals(view)) {
            TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption()
                    .from(stNode)
                    .city(city)
                    .to(enNode);
            routePlanSearch.transitSearch(transitRoutePlanOption);
        } else if (driverButton.equals(view)) {
            DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption()
                    .from(stNode)
                    .to(enNode);
            routePlanSearch.drivingSearch(drivingRoutePlanOption);
        } else if (walkButton.equals(view)) {
            WalkingRoutePlanOption walkingRoutePlanOption = new WalkingRoutePlanOption()
                    .from(stNode)
                    .to(enNode);
            routePlanSearch.walkingSearch(walkingRoutePlanOption);
        }
    }

    final void centerOnPendingLocation() {
        // The flag is cleared before centering, so each request moves the camera at most once.
        if (needsCenter) {
            needsCenter = false;
            centerOnCurrentLocation();
        }
    }

    private void centerOnCurrentLocation() {
        // Reads locationData, so it runs only after a fix has set it; its one caller runs right
        // after locationListener builds it.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(locationData.latitude, locationData.longitude));
        baiduMap.animateMapStatus(msu);
    }

    private void registerSensor() {
        if (orientationSensor != null)
            sensorManager.registerListener(sensorListener, orientationSensor,
                    SensorManager.SENSOR_DELAY_GAME);
    }
}
