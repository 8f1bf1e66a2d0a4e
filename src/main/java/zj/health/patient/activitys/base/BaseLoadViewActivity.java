/*
 * Switches between a loading view and a content view, both found by ids that subclasses supply.
 * onLoadingStart shows the loader and hides the content, and onMessage hides the loader again.
 */
package zj.health.patient.activitys.base;

import android.os.Message;
import android.view.View;

import com.yaming.utils.ViewUtils;

import zj.health.patient.OnLoadingDialogListener;

/**
 * 填充视图+异步加载基类
 *
 */
public abstract class BaseLoadViewActivity<T> extends BaseActivity implements OnLoadingDialogListener<T>{
	protected abstract int getLoadViewId();
	protected abstract int getContentViewId();
	
	protected View loadView,contentView;
	
	@Override
	public void onLoadingStart() {
		// Each view is looked up once and cached; calling this before setContentView finds neither
		// view and throws.
		if(loadView==null)loadView = findViewById(getLoadViewId());
		if(contentView==null)contentView = findViewById(getContentViewId());

		if (loadView != null && contentView != null) {
			ViewUtils.setGone(loadView,false);
			ViewUtils.setGone(contentView,true);
		}else{
			throw new RuntimeException("loadView or contentView is null, you need support contentResId or loadResId");
		}
	}
	
	@Override
	public void onMessage(Message msg) {
		ViewUtils.setGone(loadView,true);
		if(msg.what==200)ViewUtils.setGone(contentView,false);
	}
}
