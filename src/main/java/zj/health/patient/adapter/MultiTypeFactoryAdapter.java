/*
 * Lets one FactoryAdapter subclass show rows with different layouts by passing a view type through
 * a field: getView records the row's type, and the base class's no-argument layout and holder
 * methods are routed to the per-type versions.
 */
package zj.health.patient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A FactoryAdapter whose rows have several layouts, each with its own view holder. A recycled
 * row always has the type of the position it is reused for.
 *
 * @param <E>
 */
public abstract class MultiTypeFactoryAdapter<E> extends FactoryAdapter<E> {
	/**
	 * Meaningful only during a getView call, where it is set just before the final methods below
	 * read it.
	 */
	private int viewType;

	public MultiTypeFactoryAdapter(Context context, List<E> items) {
		super(context, items);
	}

	@Override
	public abstract int getViewTypeCount();

	@Override
	public abstract int getItemViewType(int position);

	protected abstract int getItemLayoutId(int viewType);

	protected abstract ViewHolderFactory<E> createViewHolder(View view, int viewType);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Must come before super.getView, since the final getItemLayoutId() and
		// createViewHolder(view) overrides read this field.
		viewType = getItemViewType(position);
		return super.getView(position, convertView, parent);
	}

	@Override
	protected final int getItemLayoutId() {
		return getItemLayoutId(viewType);
	}

	@Override
	protected final ViewHolderFactory<E> createViewHolder(View view) {
		return createViewHolder(view, viewType);
	}
}
