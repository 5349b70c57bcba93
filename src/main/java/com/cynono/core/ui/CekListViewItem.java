package com.cynono.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a CekListViewAdapter list: it builds its own view and handles its own click. Each row
 * class is registered once with addTypeCount, which gives it a view type.
 */
public abstract class CekListViewItem {

    public static int typeCount = 0;
    public static List<Class> typeClasses = new ArrayList<>();

    public static void addTypeCount(Class clazz) {
        if (!typeClasses.contains(clazz)) {
            typeClasses.add(clazz);
            typeCount++;
        }
    }

    /**
     * Inflates the row and builds its holder when there is no view to reuse; a reused view keeps
     * its holder as its tag.
     */
    public View getView(Context context, View convertView, ViewGroup parent) {
        Object viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = convertView.getTag();
        }
        populateViewHolder(viewHolder);
        return convertView;
    }

    protected abstract int getLayoutId();

    protected abstract Object createViewHolder(View convertView);

    protected abstract void populateViewHolder(Object viewHolder);

    public abstract void execute(Context context, CekListViewAdapter adapter);
}
