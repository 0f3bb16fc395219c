/*
 * Shows each HomeTitle as a centred, padded TextView row. A title is red when its position maps to
 * true in isCheckMap and dark grey otherwise. The constructor seeds the map so the first title
 * starts marked. Code that changes the map must notify the adapter before rows rebind.
 */
package com.beltero.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltero.www.enty.HomeTitle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab titles; the title whose isCheckMap entry is true is marked.
 */
public class HomeTitleAdapter extends RecyclerView.Adapter<HomeTitleAdapter.Holder> {
    /**
     * Keyed by position, not by title. It is filled once in the constructor, so items added to
     * list later have no entry and bind as unmarked.
     */
    public Map<Integer, Boolean> isCheckMap = new HashMap<>();
    private final Context context;
    private final List<HomeTitle> list;

    public HomeTitleAdapter(Context context, List<HomeTitle> list) {
        this.context = context;
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            isCheckMap.put(i, i == 0);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        // The padding is 40 pixels on each side and is not scaled for density.
        title.setPadding(40, 0, 40, 0);
        // The width follows the text and the height fills the row.
        title.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));
        return new Holder(title);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Boolean.TRUE.equals treats a missing entry (null) as false instead of failing on
        // unboxing.
        boolean checked = Boolean.TRUE.equals(isCheckMap.get(position));
        holder.title.setText(list.get(position).getTitle());
        holder.title.setSelected(checked);
        holder.title.setTextColor(checked ? Color.RED : Color.DKGRAY);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
