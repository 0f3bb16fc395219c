/*
 * Fetches the share-earning images and pages through them. onCreate makes a ViewPager its whole
 * content and posts the token to SHAREEARNING with a progress dialog. onAccessComplete wraps the
 * reply's data array in a pager adapter that builds a ShareEarningFragment for each position and
 * passes that entry's img as its "img" argument.
 */
package com.beltero.www.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beltero.www.R;
import com.beltero.www.fragment.ShareEarningFragment;
import com.beltero.www.network.MQuery;
import com.beltero.www.network.NetResult;
import com.beltero.www.network.OkhttpUtils;
import com.beltero.www.network.Urls;

import java.io.IOException;
import java.util.HashMap;

/**
 * One ShareEarningFragment per image of the share-earning reply.
 */
public class ShareEarningActivity extends FragmentActivity implements OkhttpUtils.OkhttpListener {
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        // A FragmentStatePagerAdapter adds its fragments into the pager by its id, so the pager
        // needs one.
        viewPager.setId(R.id.vPager);
        setContentView(viewPager);
        // An empty map still receives the token from setParams2, so the token is the only field.
        new MQuery(this).okRequest().setParams2(new HashMap<String, String>()).setFlag("share").byPost(Urls.SHAREEARNING, this);
    }

    @Override
    public void onAccessComplete(boolean success, String body, IOException e, String flag) {
        if (!NetResult.isSuccess3(this, success, body, e)) {
            return;
        }
        final JSONArray images = JSONObject.parseObject(body).getJSONArray("data");
        // Creates page fragments on demand and keeps only nearby ones, calling getItem again when
        // a page comes back.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("img", images.getJSONObject(position).getString("img"));
                Fragment fragment = new ShareEarningFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // An empty data array gives zero pages.
                return images.size();
            }
        });
    }
}
