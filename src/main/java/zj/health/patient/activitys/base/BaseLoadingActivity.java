/*
 * Shows a modal loading dialog instead of swapping views. The dialog is built in onCreate, shown
 * by onLoadingStart and dismissed by onMessage, whatever the message code, and on destroy.
 */
package zj.health.patient.activitys.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.utils.DialogHelper;

/**
 * 弹出对话框+异步加载视图基类
 *
 */
public abstract class BaseLoadingActivity<T> extends BaseActivity implements OnLoadingDialogListener<T>{
	
	protected Dialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog();
	}
	
	private void initDialog(){
		// A value of 0, the default from getDialogStyle, picks the helper's default dialog; any
		// other value is passed on as a style id.
		int dialogId = getDialogStyle();
		if(dialogId==0) loadingDialog = DialogHelper.createLoadingDialog(this);
		else loadingDialog = DialogHelper.createLoadingDialog(this, dialogId);
	}

	@Override
	public void onLoadingStart() {
		if(loadingDialog!=null){
			// A second start dismisses the dialog and shows it again, so only one stays on screen.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog.show();
		}
	}

	@Override
	public void onMessage(Message msg) {
		if(loadingDialog!=null)loadingDialog.dismiss();
	}
	
	@Override
	protected void onDestroy() {
		// The reference is cleared only when the dialog was still showing.
		if(loadingDialog!=null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}
	
	public int getDialogStyle(){
		return 0;
	}
}
