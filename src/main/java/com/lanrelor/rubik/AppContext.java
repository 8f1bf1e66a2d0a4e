/*
 * Concrete application class for this hospital app. After the base setup it fixes the hospital id,
 * initialises Baidu Maps with the hospital's location strings and turns on two feature flags. It
 * supplies HomeActivity as the home screen and a failure handler for HTTP requests.
 */
package com.lanrelor.rubik;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lanrelor.bonreeeventhelper.BonreeHelper;
import com.lanrelor.liuzhourenmin.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.location.HospitalWebDetailActivity;
import com.lanrelor.rubik.location.utils.BaiduMapInit;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.yaming.httpclient.RequestFail;

import zj.health.patient.activitys.HomeActivity;

public class AppContext extends com.lanrelor.resource.AppContext {
    private RequestFail requestFailHandler = new RequestFail() {
        @Override
        public void onFail(boolean is, Activity context, int code, String... message) {
            // A 401 opens the login screen with extra from=1; any other non-zero code shows the
            // first message as a toast; code 0 does nothing.
            if (code == 401) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("from", 1);
                context.startActivity(intent);
            } else if (code != 0) {
                Toast.makeText(context, message[0], Toast.LENGTH_SHORT).show();
            }
        }
    };

    /* (non-Javadoc)
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate has built AppConfig and read the web host, so setHospitalId
        // rebuilds both hospital URLs on that host with id 453.
        AppConfig.setHospitalId(453L);
        initBaiduMap();
        UserCenterActivity.functionEnabled = true;
        HospitalWebDetailActivity.isEnabled = true;
        BonreeHelper.loadEvents(this);
    }

    private void initBaiduMap() {
        BaiduMapInit.init(AppContext.getInstance(), getString(R.string.hospital_location_latitude),
                getString(R.string.hospital_location_longitude),
                getString(R.string.hospital_location_city),
                getString(R.string.hospital_name));
    }

    /* (non-Javadoc)
     * @see com.yaming.httpclient.abs.AbsHttpContext#getRequestFail()
     */
    @Override
    public RequestFail getRequestFail() {
        return requestFailHandler;
    }

    /* (non-Javadoc)
     * @see com.lanrelor.resource.AppContext#getHomeActivityClass()
     */
    @Override
    public Class<? extends Activity> getHomeActivityClass() {
        return HomeActivity.class;
    }

    /* (non-Javadoc)
     * @see android.app.Application#onTerminate()
     */
    @Override
    public void onTerminate() {
        // Map resources are released before the base class handles termination.
        BaiduMapInit.destroy(AppContext.getInstance());
        super.onTerminate();
    }
}
