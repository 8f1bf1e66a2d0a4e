/*
 * Runs the app's home screen with an auto-looping slide pager. onCreate binds the layout's views
 * through ButterKnife and scans for a connected network, showing three built-in slides when none
 * is found. It then always sends an "LB001" request, whose result is saved and reloaded through
 * HomePageConfig into a fresh items array and adapter, while addDots keeps the dot row and the
 * pager's dot list in step. A non-200 message while the shared pendingCode is 700 falls back to
 * the built-in slides. onResume and onPause start and stop the loop, and the back key needs two
 * presses within three seconds to finish.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.liuzhourenmin.R;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.HomePageConfig;
import com.lanrelor.rubik.adapter.HomePagerAdapter;
import com.lanrelor.rubik.registration.StopScheduleActivity;
import com.lanrelor.rubik.symptom.SymptomCheckActivity;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.RequestCallback;
import com.yaming.widget.loop.viewpager.AutoLoopViewPager;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.utils.Toaster;

public class HomeActivity extends Activity {
    /**
     * Holds the last return code seen by the request callback, and onRequestMessage reads it. It is
     * static, so every HomeActivity instance shares it.
     */
    public static int pendingCode;
    /**
     * Row holding one dot ImageView per slide. addDots rebuilds it, and the pager's dots list
     * holds the same ImageViews.
     */
    TableRow dotRow;
    ImageView firstDot;
    ImageView loginButton;
    /**
     * Time in milliseconds of the last back press that showed the exit tip. It starts at 0, so the
     * first press always shows the tip.
     */
    private long lastBackTime;
    TextView noteText;
    HomePagerAdapter pagerAdapter;
    AutoLoopViewPager viewPager;
    /**
     * Slides keyed by position. onResult replaces this array with a new one rather than clearing
     * it, so adapters built earlier keep the old array.
     */
    SparseArray<HomePagerAdapter.HomePagerItem> items = new SparseArray<>();
    private long pageDelay = 50;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        boolean available = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home);
        ButterKnife.inject(this);
        // A null manager or an empty network list counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
            if (networks != null && networks.length > 0) {
                // Stops at the first CONNECTED entry, and each entry it checks is logged with its
                // index, state and type name. Example: with [DISCONNECTED, CONNECTED], both
                // entries are logged and available becomes true at i = 1.
                int i = 0;
                while (true) {
                    if (i >= networks.length) {
                        break;
                    }
                    System.out.println(String.valueOf(i) + "===状态===" + networks[i].getState());
                    System.out.println(String.valueOf(i) + "===类型===" + networks[i].getTypeName());
                    if (networks[i].getState() != NetworkInfo.State.CONNECTED) {
                        i++;
                    } else {
                        available = true;
                        break;
                    }
                }
            }
        }
        // Without any connected network, show the built-in slides right away
        if (!available) {
            initPager();
        }
        // The request is sent whatever the connectivity result. When offline, the built-in slides
        // stay up unless the callback replaces them.
        AppHttpRequest request = new AppHttpRequest(this, new RequestCallback() {
            @Override // com.yaming.httpclient.RequestCallback
            public final Object parse(JSONObject object) {
                return object;
            }

            @Override // com.yaming.httpclient.RequestCallback
            public final void onResult(Object obj) {
                JSONObject response = (JSONObject) obj;
                // First pass: configure the pager and show whatever HomePageConfig already holds.
                // Because items is non-null, the dot row gets three dots whatever the number of
                // slides loaded.
                HomeActivity.this.viewPager.setNoteText(HomeActivity.this.noteText);
                HomeActivity.this.viewPager.setFocused(R.drawable.bg_dot_focused);
                HomeActivity.this.viewPager.setNormal(R.drawable.bg_dot_normal);
                HomePageConfig.loadTopPictures(HomeActivity.this, HomeActivity.this.items);
                HomeActivity.this.pagerAdapter = new HomePagerAdapter(HomeActivity.this, HomeActivity.this.items);
                HomeActivity.this.viewPager.setAdapter(HomeActivity.this.pagerAdapter);
                if (HomeActivity.this.items != null) {
                    HomeActivity.this.addDots(3);
                }
                HomeActivity.this.pagerAdapter.notifyDataSetChanged();
                HomeActivity.this.viewPager.setChange(true);
                // Second pass: a new array replaces items and the pager's dot list is emptied. The
                // response's "list" is then saved through HomePageConfig and loaded back into the
                // new array before a new adapter is set.
                SparseArray<HomePagerAdapter.HomePagerItem> slideItems = new SparseArray<>();
                HomeActivity.this.items = slideItems;
                new HomePagerAdapter(HomeActivity.this, slideItems);
                HomeActivity.this.viewPager.getDots().clear();
                JSONArray array = response.optJSONArray("list");
                HomePageConfig.saveTopPictures(HomeActivity.this.getApplicationContext(), array);
                HomePageConfig.loadTopPictures(HomeActivity.this, slideItems);
                HomePagerAdapter adapter = new HomePagerAdapter(HomeActivity.this, slideItems);
                HomeActivity.this.viewPager.setAdapter(adapter);
                // A missing "list" skips addDots, so the row keeps the first pass's three dots
                // while the pager's dot list stays empty. An empty list behaves the same way,
                // because addDots ignores 0.
                if (array != null) {
                    HomeActivity.this.addDots(array.length());
                }
                adapter.notifyDataSetChanged();
                HomeActivity.this.viewPager.setChange(true);
            }

            public final int getLoadingRes() {
                return 0;
            }

            @Override // com.yaming.httpclient.RequestCallback
            public final int getErrorCode(int code) {
                // Stores the code in the static field that onRequestMessage reads, then returns 0.
                HomeActivity.pendingCode = code;
                return 0;
            }

            public final void onFinish() {
            }

            @Override // com.yaming.httpclient.RequestCallback
            public final void onRequestMessage(Message msg) {
                // Code 700 falls back to the built-in slides; a success's message leaves them
                if (msg.what != 200 && HomeActivity.pendingCode == 700) {
                    HomeActivity.this.initPager();
                }
            }
        });
        request.api = "LB001";
        request.add("client_type", 0);
        request.send();
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an Intent whose boolean extra "exit" is true closes the activity. A null Intent or
        // a missing extra keeps it open.
        if (intent != null && intent.getBooleanExtra("exit", false)) {
            finish();
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Restarts the loop only when the pager's autoLoop flag is set, while onPause stops it
        // unconditionally.
        if (this.viewPager.autoLoop) {
            this.viewPager.startLoop();
        }
        if (AppContext.isLogin) {
            this.loginButton.setImageResource(R.drawable.btn_user_logined_selector);
        } else {
            this.loginButton.setImageResource(R.drawable.btn_user_unlogin_selector);
        }
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        this.viewPager.stopLoop();
    }

    public void selftest(View btn) {
        startActivity(new Intent(this, SymptomCheckActivity.class));
    }

    public void stop(View btn) {
        startActivity(new Intent(this, StopScheduleActivity.class));
    }

    final void initPager() {
        SparseArray<HomePagerAdapter.HomePagerItem> slideItems = new SparseArray<>();
        this.viewPager.setNoteText(this.noteText);
        this.viewPager.setFocused(R.drawable.bg_dot_focused);
        this.viewPager.setNormal(R.drawable.bg_dot_normal);
        // Builds the slides at positions 0 to 2 with header images 1 to 3. Every title is the
        // head_text string formatted with head_text itself as its argument.
        for (int i = 0; i < 3; i++) {
            HomePagerAdapter.HomePagerItem item = new HomePagerAdapter.HomePagerItem();
            switch (i) {
                case 0:
                    item.imageResId = R.drawable.bg_header_1;
                    item.title = getString(R.string.head_text, new Object[]{getString(R.string.head_text)});
                    break;
                case 1:
                    item.imageResId = R.drawable.bg_header_2;
                    item.title = getString(R.string.head_text, new Object[]{getString(R.string.head_text)});
                    break;
                default:
                    item.imageResId = R.drawable.bg_header_3;
                    item.title = getString(R.string.head_text, new Object[]{getString(R.string.head_text)});
                    break;
            }
            slideItems.put(i, item);
        }
        HomePagerAdapter adapter = new HomePagerAdapter(this, slideItems);
        this.viewPager.setAdapter(adapter);
        // Three dots, one for each slide just put into slideItems.
        addDots(3);
        adapter.notifyDataSetChanged();
        this.viewPager.setChange(true);
    }

    /**
     * Rebuilds the dot row with count dots and focuses the first. A count <= 0 leaves the row and
     * the dot list untouched. The pager's dot list is cleared first, so it holds only these dots.
     */
    final void addDots(int count) {
        if (count > 0) {
            this.dotRow.removeAllViews();
            this.viewPager.dots.clear();
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.bg_dot_focused);
                } else {
                    imageView.setImageResource(R.drawable.bg_dot_normal);
                }
                // Sizes are in pixels: each dot is 15 x 15 with a 7 px left margin, so 3 dots span
                // 3 x 22 = 66 px, centred vertically.
                TableRow.LayoutParams lp = new TableRow.LayoutParams(15, 15);
                lp.leftMargin = 7;
                lp.gravity = Gravity.CENTER_VERTICAL;
                this.dotRow.addView(imageView, lp);
                this.viewPager.dots.add(imageView);
            }
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. Any other key returns false.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // Example: presses at 10000 ms and 12500 ms differ by 2500 < 3000, so the second press
        // finishes the activity. If the second press comes at 14000 ms instead, the gap is 4000,
        // the tip shows again and the window restarts from 14000.
        if (currentTime - this.lastBackTime < 3000) {
            finish();
            return false;
        }
        this.lastBackTime = currentTime;
        Toaster.show(this, R.string.exit_tip);
        // Returning true consumes this press, so the default back action does not close the
        // activity on the first press.
        return true;
    }
}
