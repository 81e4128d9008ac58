/*
 * Shows a single-choice list of maps, one row per map, with each row displaying the value stored
 * under textKey. The row whose position equals the selected position gets a highlight background
 * and white text, and every other row is drawn plain. setSelectedPosition stores the choice and
 * asks the list to redraw, so getView applies the new colors. The default of -1 matches no row, so
 * nothing is highlighted until a position is set.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;

import java.util.Map;

public class ScaleListAdapter extends LZBaseAdapter {
    private Context moContext;
    /**
     * -1 means no selection, because getView never receives a negative position.
     */
    private int selectedPos = -1;
    /** The map key shown in each row; CityListAdapter shows "name". */
    String textKey = "scale";

    public ScaleListAdapter(Context context) {
        this.moContext = context;
    }

    public void setSelectedPosition(int iSelectedPos) {
        this.selectedPos = iSelectedPos;
        // Without this notification, the rows already on screen would keep their old colors until
        // they were scrolled and rebound.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPos;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the city list item layout and its view ids.
            convertView = LayoutInflater.from(moContext).inflate(R.layout.item_city_list, null);
            ScaleItemHolder holder = new ScaleItemHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_city_list_tv_name);
            holder.container = (LinearLayout) convertView.findViewById(R.id.item_city_list_ll_name);
            convertView.setTag(holder);
        }
        ScaleItemHolder holder = (ScaleItemHolder) convertView.getTag();
        Map<String, Object> map = (Map<String, Object>) getItem(position);
        // Both branches set both colors, so a recycled row that was highlighted before is drawn
        // plain again.
        if (selectedPos == position) {
            holder.container.setBackgroundColor(Color.parseColor("#EDC53B"));
            holder.name.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.container.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.name.setTextColor(Color.parseColor("#333333"));
        }
        // The name is set only when textKey is present and non-empty.
        if (map.containsKey(textKey)) {
            // A present key with a null value makes toString throw NullPointerException.
            String scale = map.get(textKey).toString();
            if (!TextUtils.isEmpty(scale)) {
                holder.name.setText(scale);
            }
        }
        return convertView;
    }

    private class ScaleItemHolder {
        private TextView name;
        private LinearLayout container;
    }
}
