/*
 * Binds each SuperWallet to the platform two-line list item, with the name in text1 and the money
 * in text2. A recycled row is reused when the list passes one in.
 */
package com.beltero.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltero.www.enty.SuperWallet;

import java.util.List;

/**
 * Grid cells of the wallet's earnings, each a name over its money.
 */
public class SuperWalletAdapter extends ArrayAdapter<SuperWallet> {
    public SuperWalletAdapter(Context context, List<SuperWallet> list) {
        // Resource 0 is never used, because getView inflates its own layout.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // attachToRoot is false, which leaves it to the list to add the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(getItem(position).money);
        return convertView;
    }
}
