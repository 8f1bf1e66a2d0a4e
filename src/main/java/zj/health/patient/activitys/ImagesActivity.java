/*
 * Shows a swipeable pager of images from URL strings, starting at a given position, under a header
 * that shows either a title or a page counter. Arguments come from the intent on first creation
 * and from InstanceStateHelper on recreation, and are saved again in onSaveInstanceState.
 */
package zj.health.patient.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.resource.R;
import com.yaming.widget.HackyViewPager;

import zj.health.patient.HeaderView;
import zj.health.patient.InstanceStateHelper;
import zj.health.patient.ViewInjector;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.adapter.PhotosViewPagerAdapter;

public class ImagesActivity extends BaseActivity {
    int pageCount;
    String[] urls;
    HackyViewPager pager;
    HeaderView header;
    String title;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_images);
        ViewInjector.inject(this);
        // Must run before initViews, because the adapter, start page and title read the fields it
        // fills.
        loadArguments(savedInstanceState);
        initViews();
    }

    private void loadArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            this.urls = getIntent().getStringArrayExtra("urls");
            this.position = getIntent().getIntExtra("position", 0);
            this.title = getIntent().getStringExtra("title");
        } else {
            InstanceStateHelper.restore(this, savedInstanceState);
        }
    }

    private void initViews() {
        pager = (HackyViewPager) findViewById(R.id.pager);

        header = new HeaderView(this);

        pager.setAdapter(new PhotosViewPagerAdapter(this, urls));
        pager.setCurrentItem(position);
        // A missing URL array counts as zero pages, so the header reads "1/0" at the default
        // position 0.
        pageCount = urls == null ? 0 : urls.length;
        // The title is used only for a single image; for example, three URLs opened at position 1
        // show "2/3" even when a title was passed.
        if (pageCount == 1 && title != null && !"".equals(title)) {
            header.setTitleText(title);
        } else {
            header.setTitleText((position + 1) + "/" + pageCount);
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, ImagesActivity.class);
                // Positions are zero-based, so one is added; after any swipe the counter replaces
                // a title shown at start.
                header.setTitleText((position + 1) + "/" + pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateHelper.save(this, outState);
    }
}
