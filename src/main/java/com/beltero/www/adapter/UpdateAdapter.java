/*
 * Copies the str of each Update into a one-line list adapter, in list order, at construction, so
 * later changes to the list do not reach it.
 */
package com.beltero.www.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.beltero.www.enty.Update;

import java.util.List;

/**
 * The rows of a new version's change list.
 */
public class UpdateAdapter extends ArrayAdapter<String> {
    public UpdateAdapter(List<Update> list, Context context) {
        super(context, android.R.layout.simple_list_item_1);
        for (Update update : list) {
            add(update.str);
        }
    }
}
