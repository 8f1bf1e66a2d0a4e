/*
 * Shows a fixed explanatory image about treatment cards under a header with a back button.
 * PhotoViewAttacher wraps the ImageView so the image fits the centre and can be zoomed and panned.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

public class TreateCardCaseActivity extends BaseActivity {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_treate_card_case);
        new HeaderView(this).showBackButton().setTitleRes(R.string.treate_card_case);
        imageView = (ImageView) findViewById(R.id.image_layout);
        imageView.setImageResource(R.drawable.bg_jiuzhenkashuoming);
        new PhotoViewAttacher(imageView).setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
