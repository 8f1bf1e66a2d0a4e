/*
 * Adapts a list of ListItemDoctor rows into views built from list_item_doctor. FactoryAdapter asks
 * for the layout id and for a holder per row view, and each holder fills its photo, name and title
 * views from one doctor.
 */
package com.lanrelor.rubik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanrelor.rubik.doctor.MyNetworkedCacheableImageView;
import com.lanrelor.rubik.doctor.R;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemDoctorAdapter extends FactoryAdapter<ListItemDoctor> {

    /**
     * Kept so bindItem can start Glide loads tied to this context.
     */
    private Context context;

    public ListItemDoctorAdapter(Context context, List<ListItemDoctor> values) {
        super(context, values);
        this.context = context;
    }

    @Override
    protected ViewHolderFactory<ListItemDoctor> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_doctor;
    }

    class ViewHolder extends ViewHolderFactoryAdapter<ListItemDoctor> {
        MyNetworkedCacheableImageView photoView;
        TextView nameView;
        TextView positionView;

        /**
         * Looks up the three child views once per row view, so bindItem does no further lookups;
         * an id missing from list_item_doctor leaves its field null.
         */
        public ViewHolder(View view) {
            photoView = ButterKnife.findById(view, R.id.doctor_photo);
            nameView = ButterKnife.findById(view, R.id.doctor_name);
            positionView = ButterKnife.findById(view, R.id.doctor_position);
        }

        @Override
        public void bindItem(ListItemDoctor doctor) {
            // SOURCE keeps the downloaded original on disk, and HIGH puts these loads ahead of
            // normal-priority ones. doctor.photo is an empty string, not null, when the JSON had no
            // "photo" key.
            Glide.with(context)
                    .load(doctor.photo)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.ico_doctor_default)
                    .into(photoView);
            // The text views show doctorName and doctorTitle unchanged, with no fallback text.
            nameView.setText(doctor.doctorName);
            positionView.setText(doctor.doctorTitle);
        }
    }
}
