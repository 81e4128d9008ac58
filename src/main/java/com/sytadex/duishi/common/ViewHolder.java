/*
 * Caches an inflated list-item view and its child views for an adapter's getView. getViewHolder
 * either inflates a new layout and tags its root with the holder, or reads the holder back from a
 * recycled view's tag and updates its position. findView looks each child up and caches it by id.
 * The setters build on findView and return the holder so calls can be chained.
 */
package com.sytadex.duishi.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView通用适配器Viewholder
 */
public class ViewHolder {

	// View Holder variables
	private SparseArray<View> views;
	/**
	 * The adapter position from the latest getViewHolder call; a reused holder takes the new
	 * position.
	 */
	private int position;
	private View convertView;

	private ViewHolder(Context context, ViewGroup parent, int layout, int position) {
		this.position = position;
		this.views = new SparseArray<View>();

		// Inflated with attachToRoot false, as AdapterView requires: the parent supplies layout
		// params, but the list adds the view itself.
		convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		// This tag is how a recycled convertView leads back to its holder in getViewHolder.
		convertView.setTag(this);
	}

	/**
	 * 通过复用和检索标签获得视图持有者
	 * 
	 * @param context
	 *            当前上下文对象
	 * @param convertView
	 *            可库view
	 * @param parent
	 *            父window
	 * @param layout
	 *            映射
	 * @param position
	 *            在适配器中跟踪位置tracked
	 * @return ConvertView holder
	 */
	public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layout, int position) {
		ViewHolder holder;

		if (convertView == null) {
			// No convert view. Create a new holder
			holder = new ViewHolder(context, parent, layout, position);
		} else {
			// Convert view. Recycle and update position
			holder = (ViewHolder) convertView.getTag();
			// A recycled view must carry a ViewHolder tag for the same layout; the layout argument
			// is not checked on this path.
			holder.position = position;
		}

		return holder;
	}

	/**
	 * 返回视图进行操作
	 * */
	public View getConvertView() {
		return convertView;
	}

	/**
	 * 返回position
	 * 
	 * @return Position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * 根据id查找视图并缓存
	 * 
	 * @param viewId
	 *            View ID
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		// An id that is not found is searched for again on each call, because a stored null reads
		// back as null.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// The cast is unchecked, so asking for the wrong view type throws ClassCastException at
		// the caller's assignment rather than here.
		return (T) view;
	}

	@SuppressWarnings("unchecked")
	public <T extends ImageView> ViewHolder setImageBitmap(int viewId, Bitmap bm) {
		// T erases to ImageView, so this cast checks that the view is an ImageView and throws
		// ClassCastException otherwise.
		T view = (T) findView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends ImageView> ViewHolder setImageDrawable(int viewId, Drawable drawable) {
		T view = (T) findView(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends ImageView> ViewHolder setImageResource(int viewId, int resId) {
		T view = (T) findView(viewId);
		view.setImageResource(resId);
		return this;
	}

	@SuppressWarnings("unchecked")
	public  <T extends TextView> ViewHolder setText(int viewId, CharSequence text) {
		T view = (T) findView(viewId);
		view.setText(text);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends TextView> ViewHolder setTextRes(int viewId, int res) {
		T view = (T) findView(viewId);
		// res is a string resource id, which TextView.setText(int) resolves.
		view.setText(res);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends CheckBox> ViewHolder setChecked(int viewId, boolean checked) {
		T view = (T) findView(viewId);
		view.setChecked(checked);
		return this;
		
	}

	public ViewHolder setTag(int viewId, Object tag) {
		View view = findView(viewId);
		// Sets the tag on the child view, not on convertView, so the holder stored in
		// convertView's tag is not affected.
		view.setTag(tag);
		return this;
		
	}

}
