/*
 * Base list adapter whose rows are maps from string keys to values. Each mutator calls
 * notifyDataSetChanged so attached lists redraw, which leaves subclasses only getView to write.
 */
package com.sytadex.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 基于BaseAdapter的通用数据适配器
 *
 */
public abstract class LZBaseAdapter extends BaseAdapter {
    private List<Map<String, Object>> mlData = new ArrayList<Map<String, Object>>();

    public void clear() {
        mlData.clear();
        notifyDataSetChanged();
    }

    public void setData(List<Map<String, Object>> mlData) {
        // Clearing before inserting at 0 means a null list leaves the adapter empty.
        this.mlData.clear();
        insertData(0, mlData);
    }

    public void insertData(int index, List<Map<String, Object>> mlData) {
        if (mlData != null) {
            this.mlData.addAll(index, mlData);
        }
        notifyDataSetChanged();
    }

    public void insertData(int index, Map<String, Object> datum) {
        this.mlData.add(index, datum);
        notifyDataSetChanged();
    }

    public void removeData(int index) {
        this.mlData.remove(index);
        notifyDataSetChanged();
    }

    public void removeData(Map<String, Object> datum) {
        this.mlData.remove(datum);
        notifyDataSetChanged();
    }

    public List<Map<String, Object>> getData() {
        // The live list is returned, so edits made through it are not announced until a mutator
        // runs.
        return mlData;
    }

    public int getCount() {
        return mlData.size();
    }

    public Object getItem(int i) {
        return mlData.get(i);
    }

    public long getItemId(int i) {
        // The id is the position, so a row's id shifts when rows above it are inserted or removed.
        return i;
    }

    public abstract View getView(int i, View view, ViewGroup viewGroup);
}
