/*
 * Shows one doctor's profile and clinic schedule. Name, title, department and specialty are filled
 * at once from the ListItemDoctor passed in the "doctor" extra. Then a DoctorDetailTask keyed by
 * the doctor id replaces them through onResult and adds schedule, place, fee and photo. A Timer
 * hides the loading spinner after five seconds if the result has not done so. The timer is
 * cancelled in onDestroy.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.annotation.Icicle;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.model.DoctorDetail;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.lanrelor.rubik.doctor.task.DoctorDetailTask;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

import zj.health.patient.HeaderView;
import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class DoctorDetailActivity extends BaseActivity implements
		OnLoadingDialogListener<ArrayList<DoctorDetail>> {


	MyNetworkedCacheableImageView photoView;
	TextView nameView, positionView, departmentView, goodAtView,
			outPatientTimeView, outPatientPlaceView, outPatientFeeView;
	ProgressBar loadingView;
	/**
	 * Restored from saved state in loadDoctorInfo, so it is set on recreation as well as on first
	 * launch.
	 */
	@Icicle
	ListItemDoctor doctor;

	/**
	 * Created in onCreate and cancelled in onDestroy, so the pending task does not run after the
	 * screen is gone.
	 */
	Timer timer;
	TimerTask hideLoadingTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_detail);

		bindViews();
		// Must run after bindViews because it writes into the views, and before the request
		// because the request needs doctor.doctorId.
		loadDoctorInfo(savedInstanceState);

		new HeaderView(this).setTitleRes(R.string.doctor_detail_title);

		new DoctorDetailTask(this, this).addParam("doct_id", doctor.doctorId)
				.request();

		// Hide the loading indicator if it is still showing after five seconds
		hideLoadingTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's own thread, so the visibility change is posted to the view's
				// UI thread.
				if (loadingView.getVisibility() == View.VISIBLE) {
					loadingView.post(new Runnable() {
						@Override
						public void run() {
							loadingView.setVisibility(View.INVISIBLE);
						}
					});
				}
			}
		};
		timer = new Timer();
		// 1000 * 5 ms = 5000 ms, a single run with no repeat.
		timer.schedule(hideLoadingTask, 1000 * 5);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void bindViews() {
		photoView = ButterKnife.findById(this,
				R.id.doctor_detail_photo);
		nameView = ButterKnife.findById(this,
				R.id.doctor_detail_name);
		positionView = ButterKnife.findById(this,
				R.id.doctor_detail_position);
		departmentView = ButterKnife.findById(this,
				R.id.doctor_detail_department);
		goodAtView = ButterKnife.findById(this,
				R.id.doctor_detail_good_at);
		outPatientTimeView = ButterKnife.findById(this,
				R.id.doctor_detail_out_patient_time);
		outPatientPlaceView = ButterKnife.findById(this,
				R.id.doctor_detail_out_patient_place);
		outPatientFeeView = (TextView) ButterKnife
				.findById(this, R.id.doctor_detail_out_patient_fee);
		loadingView = ButterKnife.findById(this,
				R.id.doctor_detail_loading);
	}

	private void loadDoctorInfo(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// DoctorListActivity and DoctorSearchFragment both put the tapped ListItemDoctor under
			// this key.
			doctor = (ListItemDoctor) getIntent().getSerializableExtra("doctor");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}

		nameView.setText(doctor.doctorName.trim());
		positionView.setText(doctor.doctorTitle.trim());
		departmentView.setText(doctor.deptName.trim());
		// A specialty text of "-1" (after trimming) leaves the specialty view unchanged.
		if (!doctor.doctorInfo.trim().equals("-1")) {
			goodAtView.setText(doctor.doctorInfo.trim());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onLoadingStart() {

	}

	@Override
	public void onResult(ArrayList<DoctorDetail> details) {
		// Profile fields come from the first entry. A doctor with no schedule entries gets an
		// empty list and keeps the list-item data shown in onCreate.
		if (details.isEmpty()) {
			loadingView.setVisibility(View.GONE);
			return;
		}
		DoctorDetail first = details.get(0);
		loadingView.setVisibility(View.GONE);

		nameView.setText(first.doctorName.trim());
		positionView.setText(first.doctorTitle.trim());
		departmentView.setText(first.deptName.trim());
		if (!first.doctorInfo.trim().equals("-1")) {
			goodAtView.setText(first.doctorInfo.trim());
		}
		// Adds one line per entry in the form "preDate  amPmFlag  weekName". Two entries give two
		// lines, each ending in a newline.
		StringBuilder timeBuffer = new StringBuilder();
		for (DoctorDetail detail : details) {
			timeBuffer.append(detail.preDate).append("  ").append(detail.amPmFlag).append("  ")
					.append(detail.weekName).append('\n');
		}
		outPatientTimeView.setText(timeBuffer.toString());
		outPatientPlaceView.setText(first.address.trim());
		outPatientFeeView.setText(first.clinicFee.trim());
		// The photo URL comes from the list item passed in, not from the detail result.
		photoView.loadImage(doctor.photo,
				new PicassoBitmapOptions(photoView).placeholder(R.drawable.ico_doctor_default),
				null);
	}

	@Override
	public void onMessage(Message msg) {

	}
}
