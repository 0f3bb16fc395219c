/*
 * Loads the goods of the "type" argument and builds one item_goods row per entry inside a vertical
 * LinearLayout. initView posts the type to GETGOODS without a dialog. onAccessComplete replaces
 * any earlier rows with the reply's data array, filling in image, title and price. Tapping a row
 * records its fnuo_id with addfoot, then opens the detail with the id, url and yhq_price. A "type"
 * argument must be set before the view is created.
 */
package com.beltero.www.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beltero.www.R;
import com.beltero.www.RequestUtils;
import com.beltero.www.dao.BaseFragment;
import com.beltero.www.network.MQuery;
import com.beltero.www.network.NetResult;
import com.beltero.www.network.OkhttpUtils;
import com.beltero.www.network.Urls;

import java.io.IOException;
import java.util.HashMap;

/**
 * A home tab page: the goods of its "type", laid out in full so the home page scrolls as one.
 * Tapping a row opens the goods through RequestUtils. HomeJDFragment and
 * HomeComparePriceFragment are the same page for their types.
 */
public class HomeTaoBaoFragment extends BaseFragment implements OkhttpUtils.OkhttpListener {
    /**
     * The root view and the parent of the rows; it is created in createView, before initView sends
     * the request.
     */
    private LinearLayout goodsList;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        goodsList = new LinearLayout(getActivity());
        goodsList.setOrientation(LinearLayout.VERTICAL);
        return goodsList;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", getArguments().getString("type"));
        // setParams sends no token, unlike setParams2. The "goods" flag comes back in
        // onAccessComplete but is not checked.
        new MQuery(goodsList).okRequest().setParams(map).setFlag("goods").showDialog(false).byPost(Urls.GETGOODS, this);
    }

    @Override
    public void onAccessComplete(boolean success, String body, IOException e, String flag) {
        // Stops if the fragment left its activity while the request ran, or if isSuccess3 has
        // already shown the error.
        if (getActivity() == null || !NetResult.isSuccess3(getActivity(), success, body, e)) {
            return;
        }
        JSONArray goods = JSONObject.parseObject(body).getJSONArray("data");
        // Clearing first keeps a second reply from stacking its rows under the first.
        goodsList.removeAllViews();
        for (int i = 0; i < goods.size(); i++) {
            // Declared final so the click listener can read this row's entry when it is tapped.
            final JSONObject item = goods.getJSONObject(i);
            // attachToRoot is false, so the row is added by addView below, after it is filled.
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods, goodsList, false);
            new MQuery(row).id(R.id.goods_img).image(item.getString("goods_img"))
                    .id(R.id.goods_title).text(item.getString("goods_title"))
                    .id(R.id.goods_price).text("¥" + item.getString("goods_price"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestUtils requestUtils = RequestUtils.getInstance(getActivity());
                    requestUtils.addfoot(item.getString("fnuo_id"));
                    requestUtils.setFnuoId(item.getString("fnuo_id")).setUrl(item.getString("fnuo_url"))
                            .setYhqPrice(item.getString("yhq_price")).showDetail();
                }
            });
            goodsList.addView(row);
        }
    }
}
