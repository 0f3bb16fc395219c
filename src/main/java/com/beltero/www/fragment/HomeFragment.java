/*
 * Builds the home screen. It sizes the header, banner, earnings and tab regions, then sends four
 * POST requests: slides, earnings summary, promoted goods and version check. Every response comes
 * back through onAccessComplete, which chooses what to do by its tag. The earnings response fills
 * the seven-day chart and builds the tab strip and pager, which MyAdapter and
 * MyOnPageChangeListener keep in step. Pull-to-refresh re-sends only the slides and earnings
 * requests. It sets is_refresh, is_sound and type_pop, which later responses read. The first
 * slides response can open a first-run red-packet popup, and the goods response can open a timed
 * goods popup.
 */
package com.beltero.www.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.beltero.www.R;
import com.beltero.www.adapter.HomeTitleAdapter;
import com.beltero.www.adapter.UpdateAdapter;
import com.beltero.www.dao.BaseFragment;
import com.beltero.www.enty.Banner;
import com.beltero.www.enty.HomeTitle;
import com.beltero.www.enty.LineChartModel;
import com.beltero.www.enty.LocalImageHolderView;
import com.beltero.www.enty.Update;
import com.beltero.www.network.MQuery;
import com.beltero.www.network.NetResult;
import com.beltero.www.network.OkhttpUtils;
import com.beltero.www.ui.EarningRecordActivity;
import com.beltero.www.ui.TodayEarningActivity;
import com.beltero.www.ui.WebActivity;
import com.beltero.www.ui.service.ServiceActivity;
import com.beltero.www.ui.start.SplashActivity;
import com.beltero.www.utils.ActivityJump;
import com.beltero.www.utils.AppUtil;
import com.beltero.www.utils.DensityUtil;
import com.beltero.www.utils.ImageUtils;
import com.beltero.www.utils.L;
import com.beltero.www.utils.NumAnim;
import com.beltero.www.utils.SPUtils;
import com.beltero.www.utils.ScreenUtil;
import com.beltero.www.utils.Token;
import com.beltero.www.utils.TypefaceUtil;
import com.beltero.www.widget.ClcxLineChart;
import com.beltero.www.widget.CustomViewPager;
import com.beltero.www.widget.PopupWindowUtils;
import com.beltero.www.widget.ScrollLevitateTabView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements View.OnClickListener,OkhttpUtils.OkhttpListener,OnItemClickListener,ScrollLevitateTabView.OnScrollListener {
    private View view;
    private MQuery mq;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Starts false, so the first slides and earnings requests are sent with showDialog(false).
     * Pull-to-refresh sets it true and nothing resets it, so every later request of those two
     * kinds is sent without that call.
     */
    private boolean is_refresh = false;
    private ConvenientBanner convenientBanner;
    private ArrayList<Banner> banner;
    private ClcxLineChart lcv;
    private TextView total_earning_price;
    private UpdateAdapter u_adapter;
    private Button u_cancel,u_ok;
    private int version;
    private String new_version;
    private List<Update> u_list ;
    private TextView u_title;
    private ListView update_list;
    private PopupWindow popWindow;
    private List<LineChartModel> seven_list = new ArrayList<>();
    private ScrollLevitateTabView scrollView;
    private RelativeLayout tab,top_tab;
    private List<HomeTitle> list;
    public CustomViewPager viewPager;
    RecyclerView recycler;
    private HomeTitleAdapter adapter;
    Fragment fragment = null;
    Bundle bundle;
    /**
     * Set by pull-to-refresh so that each later earnings response plays the pulse sound. The first
     * load stays silent.
     */
    private boolean is_sound=false;
    /**
     * "0" lets a goods response open the goods popup. Pull-to-refresh sets "1", which blocks the
     * popup for any goods response that arrives afterwards.
     */
    private String type_pop = "0";
    private String pop_good_img;
    private String pop_goods_title;
    private String pop_goods_price;
    private String pop_goods_cost_price;
    /**
     * Stays "1" unless the goods response carries a non-null bei. showPopHomeGoods shows the
     * multiplier text only when this parses above 1.
     */
    private String pop_bei ="1";
    private String fnuo_id;
    View pop_home_goods;
    private PopupWindowUtils popupWindowUtils;
    private String fnuo_url;
    /**
     * Seconds left on the goods popup countdown. mHandler decrements it once per timer tick.
     */
    private int num_time = 10;
    /**
     * Becomes true only after the red-packet popup has been shown, so later slides responses do
     * not show it again.
     */
    private boolean is_red = false;
    private PopupWindowUtils new_red_popWindow;
    private AnimationDrawable animationDrawable;
    private String str;
    ProgressBar progressBar;
    TextView time;
    Timer timer;
    TimerTask timerTask;
    private View red_view ;
    private String substring;
    private static final int GO_HOME1 = 1000;
    private static final long SPLASH_DELAY_MILLIS1 = 3000;
    /**
     * Runs on the main thread and receives the what=0 ticks posted by the goods popup's TimerTask,
     * so the countdown label is updated from the UI thread and not the timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    num_time--;
                    // Example: num_time starts at 10 and the first tick fires with no delay, so
                    // the label shows 9 at once. It reaches 0 on the tenth tick, about nine
                    // seconds later, and there the timer is cancelled and the goods popup is
                    // dismissed.
                    if (num_time == 0){
                        if (timer != null){
                            timer.cancel();
                            timer = null;
                            popupWindowUtils.dismiss();
                        }
                        if (timerTask != null){
                            timerTask = null;
                            popupWindowUtils.dismiss();
                        }
                    }
                    time.setText(num_time+"");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Keeps the inflated root in view, because initData and the request helpers find every child
     * through it.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    /**
     * Creates mq, which every request method uses, so this has to run before initView. It then
     * fixes region sizes, wires click targets, sets up pull-to-refresh and finds the views that
     * later responses fill.
     */
    @Override
    public void initData() {
        mq = new MQuery(view);
        //背景和文字layout
        ViewGroup.LayoutParams params = view.findViewById(R.id.home_toppar).getLayoutParams();
        // Each region takes the full screen width and a fixed height in dp, converted to pixels
        // for the device density: header 90, banner 110, earnings 134, and both tab bars 50. tab
        // and top_tab get the same size so the floating copy covers the inline one exactly.
        params.width = ScreenUtil.getScreenWidth(getActivity());
        params.height = DensityUtil.dip2px(getActivity(), 90);
        view.findViewById(R.id.home_toppar).setLayoutParams(params);
        //banner
        ViewGroup.LayoutParams paramsbanner = view.findViewById(R.id.banner).getLayoutParams();
        paramsbanner.width = ScreenUtil.getScreenWidth(getActivity());
        paramsbanner.height = DensityUtil.dip2px(getActivity(), 110);
        view.findViewById(R.id.banner).setLayoutParams(paramsbanner);
        //总收益
        ViewGroup.LayoutParams paramsearn = view.findViewById(R.id.earning).getLayoutParams();
        paramsearn.width = ScreenUtil.getScreenWidth(getActivity());
        paramsearn.height = DensityUtil.dip2px(getActivity(), 134);
        view.findViewById(R.id.earning).setLayoutParams(paramsearn);
        //tab
        ViewGroup.LayoutParams paramstab = view.findViewById(R.id.tab).getLayoutParams();
        paramstab.width = ScreenUtil.getScreenWidth(getActivity());
        paramstab.height = DensityUtil.dip2px(getActivity(), 50);
        view.findViewById(R.id.tab).setLayoutParams(paramstab);
        ViewGroup.LayoutParams paramstoptab = view.findViewById(R.id.top_tab).getLayoutParams();
        paramstoptab.width = ScreenUtil.getScreenWidth(getActivity());
        paramstoptab.height = DensityUtil.dip2px(getActivity(), 50);
        view.findViewById(R.id.top_tab).setLayoutParams(paramstoptab);
        mq.id(R.id.ll_all_earning).clicked(this);
        mq.id(R.id.ll_home_service).clicked(this);
        // The logo URL and title come from preferences saved elsewhere. An empty string is passed
        // when nothing is stored.
        mq.id(R.id.home_top_logo).image(SPUtils.getPrefString(getActivity(),"AppTopLogo",""));
        mq.id(R.id.home_top_title).text(SPUtils.getPrefString(getActivity(),"AppTopTitle",""));
        mq.id(R.id.ll_earning_sevent).clicked(this);
        mPtrFrame = view.findViewById(R.id.rotate_header_grid_view_frame);
        initPullToRefresh();
        convenientBanner = view.findViewById(R.id.banner);
        // The banner pages itself every 5000 ms. Its pages are supplied later by the slides
        // response.
        convenientBanner.startTurning(5000);
        total_earning_price = view.findViewById(R.id.total_earning_price);
        scrollView = view.findViewById(R.id.scrollView);
        tab = view.findViewById(R.id.tab);
        top_tab = view.findViewById(R.id.top_tab);
        viewPager = view.findViewById(R.id.vPager);
        recycler = view.findViewById(R.id.recycler_title);// 横向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The title strip scrolls sideways. MyOnPageChangeListener scrolls it to the selected
        // page.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        lcv = view.findViewById(R.id.linecharview);
        scrollView.setOnScrollListener(this);
        // A layout pass moves top_tab back to its laid-out place, so after every pass the current
        // scroll offset is applied again through onScroll. Only then is the bar made visible.
        view.findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(scrollView.getScrollY());
                top_tab.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends the slides, earnings and goods requests, then the version check. Their responses may
     * arrive in any order, and each is handled alone in onAccessComplete.
     */
    @Override
    public void initView() {
        getSlides();
        getTotalEarning();
        getPopHomeGoods();
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The installed versionCode is sent as a decimal string, for example 42 becomes "42".
        version = packInfo.versionCode;
        version(version+"");
    }
    /**
     * Shows the red packet only when SplashActivity.isFirstIn is set. Otherwise is_red stays false
     * and the check runs again on each slides response.
     */
    private void initPopRed() {
        if (SplashActivity.isFirstIn) {
            showPopRed();
            is_red = true;
        }
    }
    /**
     * Inflates the red-packet popup in its closed state: the open panel is visible, the amount
     * panel is hidden, and the animation is not started. It is centred over parent_layout.
     */
    private void showPopRed() {
        red_view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_home_new_red, null);
        new_red_popWindow = new PopupWindowUtils(getActivity(), red_view);
        LinearLayout ll_red_open = red_view.findViewById(R.id.ll_red_open);
        LinearLayout ll_red_money = red_view.findViewById(R.id.ll_red_money);
        ImageView img_open = red_view.findViewById(R.id.img_open);
        ImageView open = red_view.findViewById(R.id.open);
        TextView tv_open_text = red_view.findViewById(R.id.tv_open_text);
        TextView tv_describe = red_view.findViewById(R.id.tv_describe);
        TextView tv_higt_money = red_view.findViewById(R.id.tv_higt_money);
        Button btn_login = red_view.findViewById(R.id.btn_login);
        ImageView img_new_red_logo = red_view.findViewById(R.id.img_logo);
        TypefaceUtil.setTypeface(tv_open_text);
        tv_open_text.setText("Hi`初次见面\n"+ AppUtil.getAppName()+"送你一个见面礼！\n赶紧点击拆红包吧！");
        tv_describe.setText(getResources().getText(R.string.app_name) + "送你一笔淘宝花掉的钱存入");
        // With no "xinren_hongbao" preference, the amount shown falls back to "200.00".
        if (SPUtils.getPrefString(getActivity(), "xinren_hongbao", "").equals("")){
            tv_higt_money.setText("200.00");
        }else {
            tv_higt_money.setText(SPUtils.getPrefString(getActivity(), "xinren_hongbao", ""));
        }
        ll_red_open.setVisibility(View.VISIBLE);
        ll_red_money.setVisibility(View.GONE);
        ImageUtils.loadImageViewLoding(getActivity(), SPUtils.getPrefString(getActivity(), "AppAboutLogo", ""), img_new_red_logo, R.mipmap.app_err_image, R.mipmap.app_err_image);
        // Six frames of 300 ms each make one 1800 ms cycle. setOneShot(false) keeps the animation
        // looping until it is stopped.
        animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.new_redbag_open3), 300);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.new_redbag_open5), 300);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.new_redbag_open6), 300);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.new_redbag_open3), 300);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.new_redbag_open5), 300);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.new_redbag_open6), 300);
        animationDrawable.setOneShot(false);
        img_open.setImageDrawable(animationDrawable);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open.setVisibility(View.GONE);
                img_open.setVisibility(View.VISIBLE);
                // The isRunning check keeps a second tap from restarting an animation that is
                // already running.
                if (animationDrawable != null && !animationDrawable.isRunning())
                    animationDrawable.start();
                // After 2700 ms, one and a half animation cycles, the shaking animation stops and
                // the closed panel is swapped for the amount panel. Any exception during the swap
                // is only printed.
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        Activity activity = getActivity();
                        while (activity.getParent() != null) {
                            activity = activity.getParent();
                        }
                        try {
                            animationDrawable.stop();
                            ll_red_open.setVisibility(View.GONE);
                            ll_red_money.setVisibility(View.VISIBLE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }.sendEmptyMessageDelayed(0, 2700);
            }
        });
        // Login sends the user to the login screen and closes the red packet.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJump.toLogin(getActivity());
                new_red_popWindow.dismiss();
            }
        });
        new_red_popWindow.showAtLocation((View) getActivity().findViewById(R.id.parent_layout), Gravity.CENTER, 0, 0);
    }
    /**
     * Posts the installed version under "version". The reply is handled under the tag "update".
     */
    private void version(String version) {
        HashMap<String, String> map = new HashMap<>();
        map.put("version",version);
        mq.okRequest().setParams(map).setFlag("update").byPost("http://www.portal.example/?mod=super&act=appset&ctrl=checkVersion", HomeFragment.this);
    }

    /**
     * Sets up pull-to-refresh. A refresh re-sends only the slides and earnings requests. The goods
     * and version requests are not repeated.
     */
    private void initPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // These flags must be set before the two requests go out, because the responses
                // read them: is_sound triggers the sound, and type_pop blocks the goods popup.
                is_refresh = true;
                is_sound = true;
                type_pop="1";
                //下拉刷新
                getSlides();
                getTotalEarning();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh can start only when the content is scrolled to its top, so pulling
                // mid-page scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // A resistance of 1.7 makes the header move less than the finger. Refresh needs a pull of
        // 1.2 times the header height.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With false, the refresh begins when the finger is released past the threshold, not as
        // soon as the threshold is crossed. The header then stays open until refreshComplete.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Routes the three clickable regions registered in initData to their screens. The all-earnings
     * screen also receives the extra "p" set to "1".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_service:
                Intent intent = new Intent(getActivity(), ServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_all_earning:
                Intent intent_all = new Intent(getActivity(), EarningRecordActivity.class);
                intent_all.putExtra("p", "1");
                startActivity(intent_all);
                break;
            case R.id.ll_earning_sevent:
                Intent intent_one = new Intent(getActivity(), TodayEarningActivity.class);
                startActivity(intent_one);
                break;
        }
    }

    /**
     * Requests slides for place "100". The two branches differ only in showDialog(false), which is
     * used on the first load.
     */
    private void getSlides() {
        HashMap<String, String> map = new HashMap<>();
        map.put("place","100");
        if (!is_refresh) {
            mq.okRequest().setParams(map).setFlag("banner").showDialog(false).byPost("http://www.portal.example/?mod=super&act=appIndex&ctrl=getSlides", HomeFragment.this);
        } else {
            mq.okRequest().setParams(map).setFlag("banner").byPost("http://www.portal.example/?mod=super&act=appIndex&ctrl=getSlides", HomeFragment.this);
        }
    }
    /**
     * Requests the earnings summary with an empty parameter map through setParams2. The dialog
     * choice follows is_refresh, as in getSlides.
     */
    private void getTotalEarning() {
        HashMap<String, String> map = new HashMap<>();
        if (!is_refresh) {
            mq.okRequest().setParams2(map).setFlag("earning").showDialog(false).byPost("https://www.portal.example/?mod=super&act=appIndex&ctrl=getIndex", HomeFragment.this);
        } else {
            mq.okRequest().setParams2(map).setFlag("earning").byPost("https://www.portal.example/?mod=super&act=appIndex&ctrl=getIndex", HomeFragment.this);
        }
    }
    /**
     * Requests the promoted goods with no parameters. The reply is handled under the tag
     * "pophome".
     */
    private void getPopHomeGoods() {
        HashMap<String, String> map = new HashMap<>();
        mq.okRequest().setParams(map).setFlag("pophome").byPost("http://www.portal.example/?act=api&ctrl=getkuang", HomeFragment.this);
    }

    /**
     * Single callback for all four requests, told apart by tag. Only a NumberFormatException is
     * caught here. It can come from parsing earingsSum or from pop_bei inside showPopHomeGoods,
     * and it abandons the rest of that response.
     */
    @Override
    public void onAccessComplete(boolean is, String response, IOException e, String tag) {
        try {
            if (tag.equals("banner")) {
                // Closes the refresh header before the success check, so it closes even when the
                // slides request fails. The earnings response never closes it.
                mPtrFrame.refreshComplete();
                if (NetResult.isSuccess3(getActivity(), is, response, e)) {
                    JSONObject json = JSONObject.parseObject(response);
                    JSONArray jsarr = json.getJSONArray("data");
                    // banner and img_list are both built from jsarr in the same order. That keeps
                    // the banner position passed to onItemClick aligned with banner.get(position).
                    banner = (ArrayList<Banner>) JSON.parseArray(jsarr.toJSONString(), Banner.class);
                    ArrayList<String> img_list = new ArrayList<String>();
                    for (int i = 0; i < jsarr.size(); i++) {
                        JSONObject data = jsarr.getJSONObject(i);
                        img_list.add(data.getString("img"));
                    }
                    //设置轮播图的内容
                    convenientBanner.setPages(
                            new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, img_list)
                            .setOnItemClickListener(this);
                }
                // The first-run red packet waits for the slides response and appears whether or
                // not that response succeeded.
                if (!is_red){
                    initPopRed();
                }
            }
            if (tag.equals("earning")) {
                if (NetResult.isSuccess3(getActivity(), is, response, e)) {
                    JSONObject json = JSONObject.parseObject(response);
                    JSONObject data = json.getJSONObject("data");
                    if (is_sound){
                       // Each refresh creates a new player. Releasing it in the completion
                       // listener frees it once the sound ends.
                       MediaPlayer player = MediaPlayer.create(getActivity(),R.raw.pulse);
                       player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                           @Override
                           public void onCompletion(MediaPlayer mp) {
                               mp.release();
                           }
                       });
                       player.start();
                    }
                    mq.id(R.id.total_earning_text).text(data.getString("leftStr"));
                    // A fixed server text or an empty earingsSum is shown as received. Any other
                    // value must parse as a float, or a NumberFormatException ends handling of
                    // this response.
                    if (data.getString("earingsSum").equals("暂无收益")||data.getString("earingsSum").equals("")){
                        mq.id(R.id.total_earning_price).text(data.getString("earingsSum"));
                    }else {
                        float num = Float.valueOf(data.getString("earingsSum"));
                        // The total counts up over 500 ms only when it is above 0.05. For example
                        // "0.03" leaves the label showing its previous text.
                        if (num > 0.05) {
                            //两个参数分别为要显示的textView和要显示的数字(最后为动画的持续时间 单位为毫秒)
                            NumAnim.startAnim(total_earning_price, num, 500);
                        }
                    }
                    mq.id(R.id.tv_seven_earning).text(data.getString("rightStr"));
                    //七天收益及曲线
                    seven_list = JSON.parseArray(data.getJSONArray("seveEaring").toJSONString(), LineChartModel.class);
                    // Finds the largest daily amount and gives the chart 40% headroom above it.
                    // For example, amounts 10, 25 and 18 give a max of 25 and a chart ceiling of
                    // 35. When every amount is zero the ceiling is 0.
                    float[] value = new float[seven_list.size()];
                    //获取最大值，作为折线图的最大值
                    float maxValue = 0;
                    for (int i = 0; i < seven_list.size(); i++) {
                        value[i] = seven_list.get(i).getEaringMoney();
                        if (value[i] > maxValue) {
                            maxValue = value[i];
                        }
                    }
                    lcv.initData(seven_list, maxValue + 0.4f * maxValue);

                    // The tab list drives both the pager pages and the title strip, so both read
                    // the same list instance.
                    list = JSON.parseArray(data.getJSONArray("tab").toJSONString(), HomeTitle.class);

                    viewPager.setAdapter(new MyAdapter(getChildFragmentManager(), list));
                    // Keeps up to three pages on each side of the current one alive, so switching
                    // tabs does not rebuild them.
                    viewPager.setOffscreenPageLimit(3);
                    viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
                    adapter = new HomeTitleAdapter(getActivity(), list);
                    recycler.setAdapter(adapter);
                    // Starts on the first tab and sizes the pager for page 0. After that,
                    // onPageSelected resizes it on each page change.
                    viewPager.setCurrentItem(0);
                    viewPager.resetHeight(0);

                }
            }
            if (tag.equals("update") && NetResult.isSuccess3(getActivity(), is, response, e)){
                JSONObject json = JSONObject.parseObject(response);
                JSONObject data = json.getJSONObject("data");
                // The prompt appears only when the server reports a new version whose string
                // differs from "my_version". That value is stored when the user cancels with the
                // checkbox ticked, so a skipped version stays quiet until the server reports
                // another.
                if (data.getString("is_new").equals("1") && !data.getString("version").equals(SPUtils.getPrefString(getActivity(),"my_version","")) ){
                    u_list = JSON.parseArray(data.getJSONArray("con").toJSONString(),Update.class);
                    u_adapter = new UpdateAdapter(u_list,getActivity());
                    new_version = data.getString("version");
                    showUpdate(data.getString("url"));
                }
            }
            if (tag.equals("pophome")) {
                if (NetResult.isSuccess3(getActivity(), is, response, e)) {
                    JSONObject json = JSONObject.parseObject(response);
                    L.v("今日特惠",response);
                    JSONArray jsarr = json.getJSONArray("data");
                    // Only the first element of data is used. An empty array leaves every pop_
                    // field unchanged and shows nothing.
                    if (jsarr.size() != 0) {
                        JSONObject data = jsarr.getJSONObject(0);
                        //图片地址和id
                        pop_good_img = data.getString("goods_img");
                        fnuo_url = data.getString("fnuo_url");
                        fnuo_id = data.getString("fnuo_id");
                        pop_goods_title = data.getString("goods_title");
                        pop_goods_price = data.getString("goods_price");
                        pop_goods_cost_price = data.getString("goods_cost_price");
                        // A missing bei keeps the earlier value, which is "1" unless a previous
                        // response changed it.
                        if (data.getString("bei")!=null){
                            pop_bei = data.getString("bei");
                        }
                        // All three conditions must hold: success "1", a non-empty goods image,
                        // and no refresh having set type_pop to "1".
                        if (json.getString("success").equals("1") && !data.getString("goods_img").equals("") && type_pop.equals("0")) {
                            // The token check gates only the popup. The four goods preferences are
                            // saved even when no token is stored.
                            if (!Token.getNewToken().equals("")) {
                                showPopHomeGoods();
                            }
                            SPUtils.setPrefString(getActivity(), "fnuo_id", data.getString("fnuo_id"));
                            SPUtils.setPrefString(getActivity(), "goods_title", data.getString("goods_title"));
                            SPUtils.setPrefString(getActivity(), "goods_img", data.getString("goods_img"));
                            SPUtils.setPrefString(getActivity(), "fnuo_url", data.getString("fnuo_url"));
                        }
                    }
                }
            }
            }catch (NumberFormatException e1) {
            e1.printStackTrace();
        }

    }
    /**
     * Shows the goods popup with a ten-second countdown and a progress bar filling alongside it.
     * The mHandler ticks dismiss it at zero, or the user closes it or taps through to the goods
     * link.
     */
    private void showPopHomeGoods() {
        pop_home_goods = LayoutInflater.from(getActivity()).inflate(R.layout.pop_today_yhgoods, null);
        popupWindowUtils = new PopupWindowUtils(getActivity(), pop_home_goods);
        ImageView img_colose = pop_home_goods.findViewById(R.id.img_colose);
        ImageView goods_img = pop_home_goods.findViewById(R.id.goods_img);
        TextView goods_title = pop_home_goods.findViewById(R.id.goods_title);
        TextView goods_price = pop_home_goods.findViewById(R.id.goods_price);
        TextView goods_cost_price = pop_home_goods.findViewById(R.id.goods_cost_price);
        TextView tv_save_money = pop_home_goods.findViewById(R.id.tv_save_money);
        progressBar = pop_home_goods.findViewById(R.id.progressbar);
        time = pop_home_goods.findViewById(R.id.time);
        mHandler.sendEmptyMessageDelayed(GO_HOME1, SPLASH_DELAY_MILLIS1);
        // Ticks every 1000 ms starting at once. Each tick posts what=0 to mHandler, which updates
        // the countdown on the main thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;    //消息，可以说是安卓里面消息传递的一个基本单元
                mHandler.sendMessage(msg);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
        Button btn_rob = pop_home_goods.findViewById(R.id.btn_rob);
        ImageUtils.loadImageViewLoding(getActivity(), pop_good_img, goods_img, R.mipmap.app_err_image, R.mipmap.app_err_image);
        goods_title.setText(pop_goods_title);
        goods_price.setText("特惠价：" + pop_goods_price+"元");
        goods_cost_price.setText("原价：" + pop_goods_cost_price+"元");
        //原价添加删除线
        goods_cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Adds one hundredth of the bar's max every 100 ms until the bar is full. For example, max
        // 100 gives a step of 1, so the bar fills in about 10 s, about as long as the countdown.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int progressBarSize = progressBar.getMax();
                try {
                    while (progressBarSize != progressBar.getProgress()) {
                        //得到总进度的百分之一
                        int per1 = progressBarSize / 100;
                        //当前进度
                        int per2 = progressBar.getProgress();
                        progressBar.setProgress(per2 + per1);
                        Thread.sleep(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        // pop_bei must parse as an integer. Otherwise the NumberFormatException goes to
        // onAccessComplete's catch before showAtLocation, and the popup is never shown although
        // its timer has already started.
        if (Integer.valueOf(pop_bei) > 1){
            tv_save_money.setVisibility(View.VISIBLE);
            tv_save_money.setText(pop_bei+"倍存入"+ AppUtil.getAppName());
        }else {
            tv_save_money.setVisibility(View.GONE);
        }

        img_colose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowUtils.dismiss();
            }
        });
        btn_rob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With "appopentaobao_onoff" equal to "0", the stored fnuo_url is opened directly.
                // Any other value, including no value, opens a server link built from fnuo_id.
                if (SPUtils.getPrefString(getActivity(), "appopentaobao_onoff", "").equals("0")) {
                    ActivityJump.toAliBaichuan(getActivity(),fnuo_url);
                } else {
                    ActivityJump.toAliBaichuan(getActivity(),"http://www.portal.example/?act=gototaobao&ctrl=js&fnuo_id=" + fnuo_id);
                }
                popupWindowUtils.dismiss();
            }
        });
        popupWindowUtils.showAtLocation((View) getActivity().findViewById(R.id.parent_layout), Gravity.CENTER, 0, 0);
    }
    /**
     * position indexes banner, whose order matches the img_list given to the banner. The url field
     * of that entry is opened in WebActivity.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", banner.get(position).getUrl());
        startActivity(intent);
    }

    /**
     * Keeps top_tab at the inline tab's position until the scroll passes it, then at the scroll
     * offset. For example, with tab.getTop() at 400, scrollY 100 places it at 400 and scrollY 600
     * places it at 600. Width and height are kept.
     */
    @Override
    public void onScroll(int scrollY) {
        int topTabTop = Math.max(scrollY, tab.getTop());
        top_tab.layout(0, topTabTop, top_tab.getWidth(), topTabTop + top_tab.getHeight());
    }
    /**
     * Shows the update prompt with the change list already put into u_adapter by the update
     * response. Cancel can store new_version as skipped, and OK opens url in whatever app handles
     * ACTION_VIEW.
     */
    private void showUpdate(final String url) {

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_update, null);

        // The last constructor argument true makes the window focusable, so it takes key events
        // such as back.
        popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popWindow.setFocusable(true);

        LinearLayout update_ly = view.findViewById(R.id.update_ly);
        final CheckBox check = view.findViewById(R.id.update_check);

        update_ly.setVisibility(View.VISIBLE);

        u_cancel = view.findViewById(R.id.cancel);
        u_ok = view.findViewById(R.id.ok);
        u_title = view.findViewById(R.id.pop_title);
        update_list = view.findViewById(R.id.update_list);

        u_title.setText("发现新版本，是否立即更新？");
        TextPaint tp = u_title.getPaint();
        tp.setFakeBoldText(true);

        update_list.setAdapter(u_adapter);
        u_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Only a ticked checkbox records the version. A plain cancel shows the prompt
                // again on the next check.
                if (check.isChecked()) {
                    SPUtils.setPrefString(getActivity(), "my_version", new_version);
                }
            }
        });
        u_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        // Dims the host window to 70% while the prompt is open. The dismiss listener restores it
        // to full opacity whichever way the prompt closes.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);

        // 设置touch事件
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            // Returning false consumes nothing, so every touch goes on to the popup's own
            // handling.
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 设置popwindow的关闭事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // 如果点击了popupwindow的外部，popupwindow也会消失,这里使用一个空白的drawable对象
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation((View) getActivity().findViewById(R.id.parent_layout), Gravity.CENTER, 0, 0);
    }

    /**
     * Turns each HomeTitle into a page chosen by its type. State pager fragments are created on
     * demand, so getItem can run many times as pages are destroyed and rebuilt.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;
        List<HomeTitle> list;
        public MyAdapter(FragmentManager fm, List<HomeTitle> list) {
            super(fm);
            this.fm = fm;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Maps type "1", "2" and "3" to three page fragments and passes the same string as the
         * "type" argument. It writes to the outer fields fragment and bundle on every call.
         */
        @Override
        public Fragment getItem(int position) {
            bundle = new Bundle();
            if (list.get(position).getType().equals("1")){
                fragment = new HomeTaoBaoFragment();
                bundle.putString("type","1");
            }
            if (list.get(position).getType().equals("2")){
                fragment = new HomeJDFragment();
                bundle.putString("type","2");
            }
            if (list.get(position).getType().equals("3")){
                fragment = new HomeComparePriceFragment();
                bundle.putString("type","3");
            }
            fragment.setArguments(bundle);
            // Registers the new page with viewPager under its position, the same index that
            // resetHeight receives.
            viewPager.setObjectForPosition(fragment, position);
            return fragment;
        }
        /**
         * Titles come straight from the HomeTitle list, in the same order as the pages.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getTitle();
        }
    }

    /**
     * Keeps the title strip in step with the pager. Only page selection is handled, and scrolling
     * events are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Resizes the pager for the newly selected page before the title strip is updated.
            viewPager.resetHeight(position);
            // Clears the selected flag on every entry first, so after the put below exactly one
            // position is marked. put also adds the entry if this position had none.
            Iterator<Map.Entry<Integer, Boolean>> i = adapter.isCheckMap.entrySet()
                    .iterator();
            while (i.hasNext()) {
                Map.Entry<Integer, Boolean> entry = i.next();

                entry.setValue(false);

            }
            adapter.isCheckMap.put(position, true);
            adapter.notifyDataSetChanged();
            // Brings the selected title into view in the horizontal strip.
            recycler.scrollToPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    }
