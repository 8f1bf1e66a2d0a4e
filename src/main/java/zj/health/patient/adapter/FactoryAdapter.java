/*
 * Base list adapter that keeps its rows in a list and binds each row through a view holder.
 * getView inflates the subclass layout only when no recycled view is given, creates a holder with
 * createViewHolder and stores it as the view's tag. A recycled view gives back its tagged holder.
 * Either way, the holder's bind gets the item, its position and this adapter, so a subclass
 * supplies just a layout and a holder.
 */
package zj.health.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/***
 * 适配器工厂，适配器进行封装处理
 * 
 * @param <E>
 */
public abstract class FactoryAdapter<E> extends BaseAdapter {
	protected final LayoutInflater inflater;
	/**
	 * May be the caller's own list, shared with the second constructor's argument.
	 */
	protected List<E> items;

	public FactoryAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<E>();
	}

	public FactoryAdapter(Context context, List<E> items) {
		this.inflater = LayoutInflater.from(context);
		// The given list is used as is. Later changes to it show in the adapter, and a null list
		// starts empty.
		this.items = items == null ? new ArrayList<E>() : items;
	}

	/**
	 * A null collection is ignored; otherwise the items are appended and the view is told to
	 * redraw.
	 */
	public void addItems(Collection<? extends E> collection) {
		if (collection != null) {
			items.addAll(collection);
			notifyDataSetChanged();
		}
	}

	public interface ViewHolderFactory<E> {
		/**
		 * 绑定元素
		 */
		void bind(E item, int position, FactoryAdapter<E> adapter);
	}

	@Override
	public int getCount() {
		// Guards against null because subclasses can replace the protected list.
		return items == null ? 0 : items.size();
	}

	@Override
	public E getItem(int position) {
		// A position outside the list makes List.get throw.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so after an insert the same id names a different item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderFactory<E> holder;
		if (convertView == null) {
			convertView = inflater.inflate(getItemLayoutId(), parent, false);
			holder = createViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Unchecked cast; a recycled view must have been inflated by this adapter so that its
			// tag is a holder.
			holder = (ViewHolderFactory<E>) convertView.getTag();
		}
		holder.bind(getItem(position), position,this);
		return convertView;
	}

	/**
	 * create base adapter viewholder
	 */
	 public static class ViewHolderFactoryAdapter<E> implements ViewHolderFactory<E>{
		
		@Override
		public void bind(E item, int position, final FactoryAdapter<E> adapter) {
			// Passes only the item on, dropping the position and adapter; bindItem is empty, so
			// subclasses override it.
			bindItem(item);
		}

		public void bindItem(E item) {

		}
	 }

	/**
	 * get item layout
	 */
	protected abstract int getItemLayoutId();

	/**
	 * create view holder
	 */
	protected abstract ViewHolderFactory<E> createViewHolder(View view);

	public interface AdapterSingleKeyListener{
		/**
		 *  get Key Item
		 */
		String getKey();
	}

}
