/*
 * Shows the user's wallet earnings. initView calls getData, which POSTs to the wallet endpoint
 * with flag "get", and onAccessComplete fills the yearly and daily totals, trend icon, update time
 * and a grid of SuperWallet items from the "data" object. A pull-to-refresh frame reruns getData,
 * and is_refresh decides whether the request passes showDialog(false). learning_url is kept from
 * the last response so the tutorial button can open it later.
 */
package com.beltero.www.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beltero.www.R;
import com.beltero.www.adapter.SuperWalletAdapter;
import com.beltero.www.dao.BaseFragment;
import com.beltero.www.enty.SuperWallet;
import com.beltero.www.network.MQuery;
import com.beltero.www.network.NetResult;
import com.beltero.www.network.OkhttpUtils;
import com.beltero.www.ui.ShareEarningActivity;
import com.beltero.www.ui.TodayEarningActivity;
import com.beltero.www.ui.service.ServiceActivity;
import com.beltero.www.utils.ActivityJump;
import com.beltero.www.utils.T;
import com.beltero.www.utils.Token;
import com.beltero.www.widget.LineGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 超级钱包Fragment
 */

public class SuperWalletFragment extends BaseFragment implements View.OnClickListener, OkhttpUtils.OkhttpListener {


    private TextView today_earnings_price;
    private LineGridView lineGridView;
    private View view;
    PtrClassicFrameLayout mPtrFrame;
    private MQuery mq;
    private List<SuperWallet> list;
    private SuperWalletAdapter adapter;
    private String learning_url;
    private String is_up;
    private TextView year_earnings_price;
    /**
     * Stays false until the first pull-to-refresh and is never reset afterwards, so only requests
     * before that point pass showDialog(false).
     */
    private boolean is_refresh = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_superwallet, container, false);
        return view;
    }


    @Override
    public void initData() {
        mq = new MQuery(view);
        mq.id(R.id.title).text("超级钱包");
        mq.id(R.id.ll_shaixuan).clicked(this);
        mq.id(R.id.earnings_the_sun).clicked(this);
        mq.id(R.id.earnings_about).clicked(this);
        mq.id(R.id.today_earnings_details).clicked(this);
        year_earnings_price = view.findViewById(R.id.year_earnings_price);
        today_earnings_price = view.findViewById(R.id.today_earnings_price);
        mPtrFrame = view.findViewById(R.id.rotate_header_grid_view_frame);
        initPullToRefresh();
        lineGridView = view.findViewById(R.id.list);
    }


    @Override
    public void initView() {
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The first load passes showDialog(false); later requests leave showDialog at MQuery's
        // default.
        if (!is_refresh) {
            mq.okRequest().setParams2(map).setFlag("get").showDialog(false).byPost("https://www.shop.example/?mod=super&act=appEaring&ctrl=wallet", this);
        } else {
            mq.okRequest().setParams2(map).setFlag("get").byPost("https://www.shop.example/?mod=super&act=appEaring&ctrl=wallet", this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shaixuan://说明
                Intent sm_intent = new Intent(getActivity(), ServiceActivity.class);
                startActivity(sm_intent);
                break;
            case R.id.earnings_the_sun://晒收益
                // Sharing earnings needs a login: an empty token from Token.getToken sends the
                // user to the login screen instead.
                if (Token.getToken(getActivity()).equals("")) {
                    ActivityJump.toLogin(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), ShareEarningActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.earnings_about://收益教程
                // learning_url stays null until a successful response sets it. A tap before the
                // first load, or an empty earingUrl, shows a toast instead of opening a web page.
                if (learning_url == null || learning_url.equals("")) {
                    T.showMessage(getActivity(), "返回的链接无效！");
                } else {
                    ActivityJump.toWebActivity(getActivity(), learning_url);
                }
                break;
            case R.id.today_earnings_details://今日收益详情
                Intent intent1 = new Intent(getActivity(), TodayEarningActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }


    /**
     * 下拉刷新
     */
    private void initPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Setting the flag before getData means this request and every later one skip
                // showDialog(false).
                is_refresh = true;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content cannot scroll further up, so pulling in the
                // middle of the list scrolls the grid instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // With resistance 1.7, the header moves 1.7 times slower than the finger. With ratio 1.2,
        // the user must pull 1.2 times the header height before a release starts a refresh.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        // After release, the frame takes 200 ms to settle at the refresh position, and 1000 ms to
        // close the header after refreshComplete.
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // false means the refresh starts on release, not as soon as the pull crosses the
        // threshold. The header then stays visible until refreshComplete is called.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onAccessComplete(boolean success, String object, IOException error, String flag) {
        if (flag.equals("get")) {
            // Called before the success check, so the refresh header closes even when the request
            // fails.
            mPtrFrame.refreshComplete();
            if (NetResult.isSuccess3(getActivity(), success, object, error)) {
                JSONObject jsonObject = JSONObject.parseObject(object);
                JSONObject json = jsonObject.getJSONObject("data");
                JSONArray jsarr = json.getJSONArray("earingTotal");
                learning_url = json.getString("earingUrl");
                is_up = json.getString("is_up");
                // Only "1" and "0" pick the up or down icon; any other is_up value leaves the
                // current icon unchanged.
                if (json.getString("is_up").equals("1")) {
                    mq.id(R.id.img_down_up).image(R.mipmap.wallet_up);
                } else if (json.getString("is_up").equals("0")) {
                    mq.id(R.id.img_down_up).image(R.mipmap.wallet_down);
                }
                mq.id(R.id.year_earnings_str).text(json.getString("str"));
                mq.id(R.id.year_earnings_price).text(json.getString("user_annual"));
                mq.id(R.id.today_earnings_price).text(json.getString("earingToday"));
                mq.id(R.id.up_time).text(json.getString("earingTime"));
                // earingTotal is serialized again and parsed into SuperWallet objects. Each
                // response builds a new adapter, so the grid's contents are replaced rather than
                // appended to.
                list = JSON.parseArray(jsarr.toJSONString(), SuperWallet.class);
                adapter = new SuperWalletAdapter(getActivity(), list);
                lineGridView.setAdapter(adapter);
            }

        }
    }


}
