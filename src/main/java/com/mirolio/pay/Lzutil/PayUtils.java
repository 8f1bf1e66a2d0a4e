/*
 * Static helpers for a payment plug-in. startPay stores the host's callback and connection
 * settings in Common's static fields, then starts MainFragment with the order fields in a Bundle.
 * Activities join a shared static list through addActivity. finishAllActivities finishes every
 * activity in that list, and both the back-press handling and the confirm dialog use it to end the
 * flow. A static loading dialog lets showLoading and dismissLoading be called from different
 * places. Other helpers round money and build time strings, transaction numbers and device or
 * system identifiers.
 */
package com.mirolio.pay.Lzutil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirolio.pay.activity.ResourceHelper;
import com.mirolio.pay.common.Common;
import com.mirolio.pay.fragment.MainFragment;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PayUtils {

	/**
	 * Round money
	 * 
	 * @param money
	 * @return money
	 */
	public static double roundMoney(double money) {

		// valueOf takes the double's shortest decimal form, so 2.675 rounds to 2.68.
		BigDecimal b = BigDecimal.valueOf(money);

		// Halves round up at two decimals, so 1.005 gives 1.01 while 1.004 gives 1.0.
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * show toast
	 * 
	 * @param text
	 */
	public static void showToast(Context mContext, String text) {
		Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		// Centered on screen with no offset.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * get device id
	 * 
	 * @param mContext
	 * @return "imei|" followed by the device id, or the collected info on failure
	 */
	public static String getDeviceId(Context mContext) {
		StringBuilder info = new StringBuilder();
		// On failure the result is "a" plus the "[" from the try and the "]" from the catch,
		// giving "a[]" instead of an "imei|" value.
		info.append("a");
		String deviceInfo;
		try {
			info.append("[");
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Falls back to ANDROID_ID when the telephony id is null; any exception here, such as
			// a SecurityException from getDeviceId, goes to the catch.
			String deviceId = tm.getDeviceId() != null ? tm.getDeviceId()
					: android.provider.Settings.Secure.getString(mContext
							.getApplicationContext().getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
			deviceInfo = "imei" + "|" + deviceId;
		} catch (Exception e) {
			e.printStackTrace();
			info.append("]");
			Log.d("getDeviceId : ", info.toString());
			deviceInfo = info.toString();
		}
		return deviceInfo;
	}

	public static String generateTransNo() {

		Date dt = new Date();

		Format df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

		Random rand = new Random();
		// nextDouble is in [0,1), so this is 0 to 999999 with no zero padding; 42 followed by the
		// 14-digit timestamp gives a 16-character number, and lengths range from 15 to 20.
		long randm = (long) (rand.nextDouble() * 1000000);

		return randm + df.format(dt);

	}

	/**
	 * Uses the default locale, unlike generateTransNo's Locale.US.
	 */
	private static SimpleDateFormat timeformat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static String getCurrentTime() {
		return timeformat.format(new Date());
	}

	/**
	 * Result has the form of getDeviceId's value, then "|", then "system" joined directly to the
	 * OS release string.
	 */
	public static String getSystemInfo(Context mContext) {
		StringBuilder sb = new StringBuilder();
		sb.append(getDeviceId(mContext));
		sb.append("|");
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			get.invoke(c, "ro.serialno");
		} catch (Exception e) {
			Log.e("TAG", "get the system sn ERROR!", e);
		}

		sb.append("system" + android.os.Build.VERSION.RELEASE);
		return sb.toString();
	}

	/**
	 * The plug-in's open activities; finishAllActivities finishes them and empties the list.
	 */
	public static List<Activity> activities = new LinkedList<Activity>();

	static int defaultInterval = 300;

	/**
	 * Add current activity to stack
	 * 
	 * @param activity
	 */
	public static void addActivity(Activity activity) {
		// Only activities added here are closed by finishAllActivities; adding one twice makes it
		// appear twice in the list.
		activities.add(activity);
	}

	public static void finishAllActivities() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Emptying the list drops references to finished activities, so a later flow starts with
		// an empty list.
		activities.clear();
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// When the package lookup fails, "1.0" is reported.
			versionName = "1.0";
		}
		return versionName;
	}

	/**
	 * The positive button only closes the dialog. The negative button reports "cancel" to the host
	 * callback, if one is set, then closes every registered activity.
	 */
	public static void showConfirmDialog(Activity activity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("温馨提示");
		builder.setMessage(message);
		builder.setPositiveButton("否", null);
		builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The callback is null until startPay has set it.
				if (Common.payResultCallback != null) {
					Common.payResultCallback.onPayResult("cancel");
				}
				finishAllActivities();
			}
		});
		builder.create().show();
	}

	public static void showWarningDialog(Activity activity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("温馨提示");
		builder.setMessage(message);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public static LinearLayout.LayoutParams loadingParams;
	public static LayoutInflater layoutInflater;
	public static Dialog loadingDialog = null;

	/**
	 * Each call inflates a fresh view and replaces loadingDialog, so dismissLoading only closes
	 * the most recent dialog.
	 */
	public static void showLoading(Context context) {

		loadingParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(ResourceHelper.getResourceId(context, "layout",
				"pay_loading"), null);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(ResourceHelper.getResourceId(context, "id",
						"progressdialog_view"));
		TextView message = (TextView) view.findViewById(ResourceHelper.getResourceId(
				context, "id", "tv_dialog_text"));
		message.setText("正在加载...");
		loadingDialog = new Dialog(context, ResourceHelper.getResourceId(context, "style",
				"pay_progressloading_dialog"));
		// The back key can close it, but a touch outside cannot.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(layout, loadingParams);
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public static void dismissLoading() {

		// Does nothing when no dialog was created or it is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

	}

	public static void startPay(Activity activity,
			Map<String, String> params, String[] payTypeArray,
			PayResultCallback callback) {
		// These static fields are shared by the whole flow; a second startPay overwrites the first
		// call's callback and settings. A key missing from params yields null.
		Common.payResultCallback = callback;
		Common.httpUrl = params.get("HttpUrl");
		Common.iv = params.get("Iv");
		Common.secretKey = params.get("SecretKey");
		Common.custNo = params.get("CustNo");
		Intent intent = new Intent(activity, MainFragment.class);
		// NEW_TASK lets the activity start in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString("memberNo", params.get("MemberNo"));
		bundle.putString("bankName", params.get("BankName"));
		// outTradeNo is always sent empty; the order number comes through platTransNo.
		bundle.putString("outTradeNo", "");
		bundle.putString("platTransNo", params.get("PlatTransNo"));
		bundle.putString("totalFee", params.get("TotalFee"));
		bundle.putString("pointRate", params.get("PointRate"));
		bundle.putString("custNo", params.get("CustNo"));
		bundle.putString("modeType", params.get("ModeType"));
		bundle.putString("httpUrl", params.get("HttpUrl"));
		bundle.putString("iv", params.get("Iv"));
		// This key keeps its capital letters, unlike the other bundle keys, so readers must use
		// "SecretKey" exactly.
		bundle.putString("SecretKey", params.get("SecretKey"));
		bundle.putStringArray("payTypeArray", payTypeArray);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void handleBackPress(Activity activity) {
		int count = activity.getFragmentManager().getBackStackEntryCount();
		// A fragment tagged "finish" means the flow has ended, so back closes everything without
		// asking.
		if (activity.getFragmentManager().findFragmentByTag("finish") != null) {
			finishAllActivities();
		} else {
			// With one back-stack entry, back would leave the flow, so the user is asked whether
			// to abandon payment; confirming reports "cancel".
			if (count == 1) {
				showConfirmDialog(activity, "是否放弃付款?");
			} else {
				// With more entries, back returns to the previous fragment. With zero entries this
				// branch also runs, and popBackStack has nothing to pop.
				activity.getFragmentManager().popBackStack();
			}
		}
	}

}
