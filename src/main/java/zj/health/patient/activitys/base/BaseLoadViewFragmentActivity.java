/*
 * The same loader and content swap as the plain activity base, built on the fragment activity
 * base. Subclasses give both view ids and call onLoadingStart once the layout is set.
 */
package zj.health.patient.activitys.base;

import android.os.Message;
import android.view.View;

import com.yaming.utils.ViewUtils;

import zj.health.patient.OnLoadingDialogListener;

/**
 * 填充视图+异步加载Fragment基类
 *
 */
public abstract class BaseLoadViewFragmentActivity<T> extends BaseFragmentActivity implements OnLoadingDialogListener<T>{
	protected abstract int getLoadViewId();
	protected abstract int getContentViewId();
	
	protected View loadView,contentView;

	@Override
	public void onLoadingStart() {
		//check view
		if(loadView==null)loadView = findViewById(getLoadViewId());
		// Views are cached after the first lookup, so later calls skip findViewById.
		if(contentView==null)contentView = findViewById(getContentViewId());

		if (loadView != null && contentView != null) {
			ViewUtils.setGone(loadView,false);
			ViewUtils.setGone(contentView,true);
		}else{
			throw new RuntimeException("loadView or contentView is null, you need suport contentResId or loadResId");
		}
		
	}
	@Override
	public void onMessage(Message msg) {
		ViewUtils.setGone(loadView,true);
		// Any code other than 200, say 500, hides the loader and leaves the content hidden, so
		// nothing shows.
		if(msg.what==200)ViewUtils.setGone(contentView,false);
	}
}
