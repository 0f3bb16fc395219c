/*
 * Lists the orders of the "type" argument as text lines in a ListView. initView posts the type and
 * the saved token to GETORDER. onAccessComplete turns each entry of the reply's data array into
 * one line and sets a new adapter, which replaces any earlier one.
 */
package com.beltero.www.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beltero.www.dao.BaseFragment;
import com.beltero.www.network.MQuery;
import com.beltero.www.network.NetResult;
import com.beltero.www.network.OkhttpUtils;
import com.beltero.www.network.Urls;

import java.io.IOException;
import java.util.HashMap;

/**
 * The orders of one type ("0" all, "1" in progress, "2" credited, "3" invalid).
 */
public class JDOrderAllFragment extends BaseFragment implements OkhttpUtils.OkhttpListener {
    private ListView listView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        return listView;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", getArguments().getString("type"));
        // setParams2 puts the saved token into map before sending; while logged out that value is
        // empty.
        new MQuery(listView).okRequest().setParams2(map).setFlag("order").showDialog(false).byPost(Urls.GETORDER, this);
    }

    @Override
    public void onAccessComplete(boolean success, String body, IOException e, String flag) {
        // Stops if the fragment was detached during the request, or if isSuccess3 has already
        // shown the error.
        if (getActivity() == null || !NetResult.isSuccess3(getActivity(), success, body, e)) {
            return;
        }
        JSONArray orders = JSONObject.parseObject(body).getJSONArray("data");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            // Example: title "Shoes", money "12.5" and status "paid" give "Shoes    ¥12.5
            // paid". A missing key shows as the text null.
            adapter.add(order.getString("title") + "    ¥" + order.getString("money") + "    " + order.getString("status"));
        }
        listView.setAdapter(adapter);
    }
}
