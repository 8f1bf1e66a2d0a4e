/*
 * Binds the views of the inflated home layout into a HomeActivity. inject looks up each id through
 * the ButterKnife Finder and stores five views in the activity's package fields. It also attaches
 * a click listener built on the activity to the login button and to nine other views. Every lookup
 * is required, so the first missing id stops injection with an IllegalStateException, leaving
 * earlier fields set and later ones unset. reset clears the five view fields but leaves the
 * listeners on their views.
 */
package zj.health.patient.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.liuzhourenmin.R;
import com.yaming.widget.loop.viewpager.AutoLoopViewPager;

public class HomeActivity$$ViewInjector {
    /**
     * source is what the finder resolves ids against, such as the activity or a root view.
     * findOptionalView may hand back null, and each check below turns that null into a
     * required-view failure whose message names the field or method involved.
     */
    public static void inject(ButterKnife.Finder finder, HomeActivity target, Object source) {
        View view = finder.findOptionalView(source, R.id.home_header_dot_1);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296365' for field 'dot1' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast assumes the layout's view for this id is an ImageView, so a view of another
        // type makes it throw ClassCastException before anything later is bound.
        target.firstDot = (ImageView) view;
        View view2 = finder.findOptionalView(source, R.id.dots);
        if (view2 == null) {
            throw new IllegalStateException("Required view with id '2131296364' for field 'dotRow' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.dotRow = (TableRow) view2;
        View view3 = finder.findOptionalView(source, R.id.home_login);
        if (view3 == null) {
            throw new IllegalStateException("Required view with id '2131296375' for field 'home' and method 'login' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The login view is the only one that is both kept in a field and given a listener.
        // onResume later swaps its image according to the login state.
        target.loginButton = (ImageView) view3;
        view3.setOnClickListener(new HomeLoginClickListener(target));
        View view4 = finder.findOptionalView(source, R.id.home_header_text);
        if (view4 == null) {
            throw new IllegalStateException("Required view with id '2131296363' for field 'note' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.noteText = (TextView) view4;
        View view5 = finder.findOptionalView(source, R.id.pager);
        if (view5 == null) {
            throw new IllegalStateException("Required view with id '2131296289' for field 'pager' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.viewPager = (AutoLoopViewPager) view5;
        // From here on the views only receive listeners and are not stored in fields, so reset has
        // nothing to clear for them. Each message names the method it is tied to, for example
        // 'depart' here.
        View view6 = finder.findOptionalView(source, R.id.menu_item8);
        if (view6 == null) {
            throw new IllegalStateException("Required view with id '2131296368' for method 'depart' was not found. If this view is optional add '@Optional' annotation.");
        }
        view6.setOnClickListener(new HomeDepartClickListener(target));
        View view7 = finder.findOptionalView(source, R.id.menu_item6);
        if (view7 == null) {
            throw new IllegalStateException("Required view with id '2131296370' for method 'healthPedia' was not found. If this view is optional add '@Optional' annotation.");
        }
        view7.setOnClickListener(new HomeHealthPediaClickListener(target));
        View view8 = finder.findOptionalView(source, R.id.home_more);
        if (view8 == null) {
            throw new IllegalStateException("Required view with id '2131296376' for method 'more' was not found. If this view is optional add '@Optional' annotation.");
        }
        view8.setOnClickListener(new HomeMoreClickListener(target));
        View view9 = finder.findOptionalView(source, R.id.menu_item3);
        if (view9 == null) {
            throw new IllegalStateException("Required view with id '2131296369' for method 'article' was not found. If this view is optional add '@Optional' annotation.");
        }
        view9.setOnClickListener(new HomeArticleClickListener(target));
        View view10 = finder.findOptionalView(source, R.id.menu_item11);
        if (view10 == null) {
            throw new IllegalStateException("Required view with id '2131296373' for method 'stop' was not found. If this view is optional add '@Optional' annotation.");
        }
        view10.setOnClickListener(new HomeStopClickListener(target));
        View view11 = finder.findOptionalView(source, R.id.menu_item2);
        if (view11 == null) {
            throw new IllegalStateException("Required view with id '2131296366' for method 'register' was not found. If this view is optional add '@Optional' annotation.");
        }
        view11.setOnClickListener(new HomeRegisterClickListener(target));
        View view12 = finder.findOptionalView(source, R.id.menu_item1);
        if (view12 == null) {
            throw new IllegalStateException("Required view with id '2131296372' for method 'selftest' was not found. If this view is optional add '@Optional' annotation.");
        }
        view12.setOnClickListener(new HomeSelftestClickListener(target));
        View view13 = finder.findOptionalView(source, R.id.menu_item4);
        if (view13 == null) {
            throw new IllegalStateException("Required view with id '2131296367' for method 'report' was not found. If this view is optional add '@Optional' annotation.");
        }
        view13.setOnClickListener(new HomeReportClickListener(target));
        View view14 = finder.findOptionalView(source, R.id.menu_item7);
        if (view14 == null) {
            throw new IllegalStateException("Required view with id '2131296371' for method 'navigation' was not found. If this view is optional add '@Optional' annotation.");
        }
        view14.setOnClickListener(new HomeNavigationClickListener(target));
    }

    /**
     * Nulls exactly the five view fields that inject filled, so the activity stops referencing
     * them. The click listeners set by inject stay attached to their views.
     */
    public static void reset(HomeActivity target) {
        target.firstDot = null;
        target.dotRow = null;
        target.loginButton = null;
        target.noteText = null;
        target.viewPager = null;
    }
}
