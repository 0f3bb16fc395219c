/*
 * Displays one share image whose url comes from the "img" argument. Once the page has both been
 * created and become visible, it records that url in the static share_img.
 */
package com.beltero.www.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltero.www.R;
import com.beltero.www.network.MQuery;
import com.beltero.www.utils.ImageUtils;
import com.beltero.www.widget.LazyFragment;

public class ShareEarningFragment extends LazyFragment {

    private View view;
    private MQuery mq;
    private ImageView imageView;
    private boolean isPrepared;
    /**
     * Static, so all instances share one value: the url of whichever instance last ran initView.
     */
    public static String share_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_share_earning, container, false);
        mq = new MQuery(view);

        initData();
        // isPrepared is set only after the view and image exist, so any lazyLoad call before this
        // point returns early.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from LazyFragment. Both conditions must hold, so a page created off
        // screen waits until it is shown before setting share_img.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();

    }

    public void initData() {
        imageView = view.findViewById(R.id.img);
        ImageUtils.loadImageViewLoding(getActivity(), getArguments().getString("img"), imageView, R.mipmap.app_err_image, R.mipmap.app_err_image);
    }


    public void initView() {
        share_img = getArguments().getString("img");

    }
}
