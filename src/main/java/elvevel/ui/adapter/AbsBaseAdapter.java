package elvevel.ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.niaogebiji.R;

import java.util.List;

/**
 * ListAdapter基类 <br/>
 * 用法:<p>
 * 1.列表项构造函数中传一个列表项Model
 * 2.构造函数中传一个或多个列表项布局,根据列表项ViewType可以区分不同的列表项布局
 * 3.实现onItemAdapter接口,用户在方法中执行该列表项的数据设置,返回false时列表项数据会存入convertView的tag
 * 
 * @param <T>
 *            列表项Model类型
 */
public abstract class AbsBaseAdapter<T> implements ListAdapter, SpinnerAdapter {
	/**
	 * Observers registered by the list or spinner. notifyDataSetChanged and
	 * notifyDataSetInvalidated reach them only through this object.
	 */
	private final DataSetObservable mDataSetObservable = new DataSetObservable();

	/**
	 * Indexed by getItemViewType, so every view type a subclass returns must be a valid index
	 * here. The default type 0 needs at least one layout.
	 */
	private final int[] layResIds;
	@Nullable
	private List<T> dataModel;
	@Nullable
	private final Context mContext;
	private Object options;// 列表项额外属性，设置时尽量和自定义Model相区分

	/**
	 * @param context
	 *            用于加载列表项布局
	 * @param dataModel
	 *            数据源,可为null
	 * @param layResIds
	 *            列表项布局
	 */
	public AbsBaseAdapter(Context context, List<T> dataModel, int... layResIds) {
		// dataModel may be null. getCount then reports 0, and isEmpty reports true.
		this.mContext = context;
		this.layResIds = layResIds;
		this.dataModel = dataModel;
	}

	/**
	 * Returns this so the call can be chained straight after the constructor.
	 */
	public AbsBaseAdapter setOptions(Object options) {
		this.options = options;
		return this;
	}

	public Object getOptions() {
		return this.options;
	}

	/**
	 * Item ids are plain positions, so they change whenever rows are inserted or removed.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.registerObserver(observer);

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.unregisterObserver(observer);

	}

	/**
	 * Notifies the attached observers that the underlying data has been changed and any View reflecting the data set
	 * should refresh itself.
	 */
	public void notifyDataSetChanged() {
		mDataSetObservable.notifyChanged();
	}

	/**
	 * Notifies the attached observers that the underlying data is no longer valid or available. Once invoked this adapter
	 * is no longer valid and should not report further data set changes.
	 */
	public void notifyDataSetInvalidated() {
		mDataSetObservable.notifyInvalidated();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * A subclass that returns more than one view type must raise this to cover every index it
	 * uses. Otherwise a row built from another layout may come back as convertView.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The view type doubles as the index into layResIds.
		int layResId = getItemViewType(position);// 列表项布局类型， 决定功能

		AbsViewHolder viewHolder = null;
		// The holder lives in the view's plain tag, so a recycled row reuses it without inflating
		// again.
		if (convertView == null) {
			convertView = View.inflate(mContext, layResIds[layResId], null);
			viewHolder = new AbsViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AbsViewHolder) convertView.getTag();
		}

		T element = dataModel.get(position);// 列表项数据

		boolean onItemAdapter = onItemAdapter(viewHolder, element, position);

		// Stored under a keyed tag so it does not replace the holder kept in the plain tag. The
		// key has to be a resource id.
		if (!onItemAdapter) {
			convertView.setTag(R.id.absadapter_id, element);
		}
		return convertView;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {

		// Drop-down rows of a spinner use the same layouts and binding as the main rows.
		return getView(position, convertView, parent);// 下拉框
	}

	@Override
	public int getCount() {
		return dataModel == null ? 0 : dataModel.size();
	}

	@Override
	public T getItem(int position) {
		return dataModel.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 创建列表项视图<br/>
	 * example:<div>
	 * 
	 * <pre>
	 *  viewHolder.setTextOrButton(R.id.item_lead_time_name, leadStageTime.timeName);
				viewHolder.setTextOrButton(R.id.item_lead_time, "所用时间"+leadStageTime.arriveTime+"天");
	 * </pre>
	 * 
	 * </p>
	 * 
	 * @param viewHolder
	 *            ViewHolder 持有者
	 * @param data
	 *            列表项
	 * @param index
	 *            列表项位置
	 * @return false 列表项数据存入convertView的tag; true 不存入
	 */
	protected abstract boolean onItemAdapter(AbsViewHolder viewHolder, T data, int index);

	/**
	 * 缓冲器 视图holder<br>
	 * 第一次获取 viewHolder=new AbsViewHolder();<br>
	 * convertView.setTag(viewHolder); <br>
	 * 第二次获取convertView != null viewHolder = (AbsViewHolder) convertView.getTag();
	 */
	public static class AbsViewHolder {
		private final View convertView;

		public AbsViewHolder(View convertView) {
			this.convertView = convertView;
		}

		public View getConvertView() {
			return convertView;
		}

		/**
		 * id 对应的组件位 TextView或Button时可设置
		 * 
		 * @param id
		 * @param text
		 */
		public void setTextOrButton(int id, String text) {
			// Button extends TextView, so this also sets a button's label. Any other view type
			// throws ClassCastException.
			TextView m_view = (TextView) convertView.findViewById(id);
			m_view.setText(text);
		}
		
		/**
		 * The int is read as a string resource id, so passing 5 shows that resource's text, not
		 * "5".
		 */
		public void setTextOrButton(int id, int resid) {
			TextView m_view = (TextView) convertView.findViewById(id);
			m_view.setText(resid);
		}

		/**
		 * id 对应的组件位 ImageView
		 * 
		 * @param id
		 * @param resid
		 *            图片资源
		 */
		public void setImageView(int id, int resid) {
			ImageView m_view = (ImageView) convertView.findViewById(id);
			m_view.setImageResource(resid);
		}

		public void setImageView(int id, Bitmap img) {
			ImageView m_view = (ImageView) convertView.findViewById(id);
			m_view.setImageBitmap(img);
		}

		/**
		 * 通过id返回组件
		 * 
		 * @param id
		 * @return
		 */
		public View findViewById(int id) {
			// Looks the view up on every call; nothing is cached in the holder.
			View view = convertView.findViewById(id);
			return view;
		}

		public TextView findTextViewById(int id) {
			TextView m_view = (TextView) convertView.findViewById(id);
			return m_view;
		}

		public ImageView findImageViewById(int id) {
			ImageView m_view = (ImageView) convertView.findViewById(id);
			return m_view;
		}

		public Button findButtonById(int id) {
			Button m_view = (Button) convertView.findViewById(id);
			return m_view;
		}
	}
}
