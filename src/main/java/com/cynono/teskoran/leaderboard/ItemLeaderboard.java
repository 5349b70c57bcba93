/*
 * A leaderboard list row that shows one duration string. It supplies its row layout, builds a
 * holder that keeps the duration TextView found in that layout, and writes the stored string into
 * it when populated. execute is empty, so the row does nothing there.
 */
package com.cynono.teskoran.leaderboard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynono.core.ui.CekListViewAdapter;
import com.cynono.core.ui.CekListViewItem;
import com.cynono.teskoran.R;

public class ItemLeaderboard extends CekListViewItem{

    private String duration;

    public ItemLeaderboard(String duration) {
        this.duration = duration;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_leaderboard;
    }

    @Override
    protected Object createViewHolder(View convertView) {
        // The holder keeps the looked-up TextView so populateViewHolder can set text without
        // searching the view again.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.textDuration = (TextView) convertView.findViewById(R.id.textDuration);
        return viewHolder;
    }

    @Override
    public void execute(Context context, CekListViewAdapter adapter) {

    }

    @Override
    protected void populateViewHolder(Object o) {

        ViewHolder viewHolder = (ViewHolder)o;

        viewHolder.textDuration.setText(duration);

    }

    private static class ViewHolder{
        public TextView textDuration;
    }
}
