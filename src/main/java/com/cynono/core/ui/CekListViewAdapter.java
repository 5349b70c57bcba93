/*
 * List adapter whose items draw their own rows and handle their own clicks. The view type comes
 * from the item's class, getView delegates to the item, and the listener from
 * createOnItemClickListener passes the tapped item the context and this adapter.
 */
package com.cynono.core.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

public class CekListViewAdapter extends ArrayAdapter<CekListViewItem> {

    Context mContext;
    List<CekListViewItem> items;

    public CekListViewAdapter(Context context, int resource, List<CekListViewItem> objects) {
        super(context, resource, objects);
        mContext = context;
        items = objects;
    }

    @Override
    public int getViewTypeCount() {
        int typeCount = CekListViewItem.typeCount;
        // The list framework needs at least one view type, so a zero count is raised to 1.
        return typeCount < 1 ? 1 : typeCount;
    }

    @Override
    public int getItemViewType(int position) {
        CekListViewItem item = items.get(position);
        int typeIndex = 0;
        // Returns the index of the first class in typeClasses that matches the item, or the list's
        // length if none match. That index must stay below getViewTypeCount.
        for (Class clazz : CekListViewItem.typeClasses) {
            if (clazz.isInstance(item)) {
                break;
            }
            typeIndex++;
        }
        return typeIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CekListViewItem item = getItem(position);
        return item.getView(mContext, convertView, parent);
    }

    public static AdapterView.OnItemClickListener createOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast only works when the listener is attached to a list backed by this
                // adapter.
                CekListViewAdapter adapter = (CekListViewAdapter) parent.getAdapter();
                CekListViewItem item = adapter.items.get(position);
                item.execute(parent.getContext(), adapter);
            }
        };
    }
}
