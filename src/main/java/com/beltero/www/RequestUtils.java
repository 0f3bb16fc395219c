/*
 * Sends a product tap to the right shopping page. A caller fills item fields through chained
 * setters on the per-activity instance from getInstance, then calls showDetail. showDetail shows a
 * login popup to a user who isn't logged in. Otherwise it picks a yhq_price route, a url route or
 * the Baichuan detail page for fnuoId, and the appopentaobao_onoff preference steers the first
 * two. addfoot posts to the server with this object as listener, and onAccessComplete receives the
 * reply by its flag; Baichuan page results go to TradeCallback, which only logs.
 */
package com.beltero.www;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.beltero.www.network.MQuery;
import com.beltero.www.network.NetResult;
import com.beltero.www.network.OkhttpUtils;
import com.beltero.www.ui.login.LoginActivity;
import com.beltero.www.utils.ActivityJump;
import com.beltero.www.utils.L;
import com.beltero.www.utils.SPUtils;
import com.beltero.www.utils.Token;

import java.io.IOException;
import java.util.HashMap;

public class RequestUtils implements OkhttpUtils.OkhttpListener {
    /**
     * Static, so setReturn_price on any instance writes the one value shared by all instances.
     */
    public static String return_price;
    private Activity activity;
    private MQuery mq;
    private String fnuoId;
    private String id;
    private String url;
    /**
     * Built once per instance with OpenType.H5 and reused by both openBaichuan and showCart.
     */
    private AlibcShowParams alibcShowParams;
    private PopupWindow popWindow;
    private TextView pop_title;
    private Button ok;
    private ImageView close;
    private Button cancel;
    private String yhq_price;
    private static RequestUtils requestUtils;

    /**
     * Calls from the same activity return the same object, and fields set earlier persist until
     * overwritten. A call from another activity gets a new object for that activity.
     */
    public static RequestUtils getInstance(Activity activity){
        if(requestUtils == null || requestUtils.activity != activity){
            requestUtils = new RequestUtils(activity);
        }
        return requestUtils;
    }

    public RequestUtils(Activity activity){
        this.activity = activity;
        mq = new MQuery(activity);
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
    }

    /**
     * Each setter stores its value and returns this for chaining, e.g.
     * getInstance(a).setFnuoId(f).setUrl(u).showDetail(); values stay until overwritten, and
     * showDetail reads the fields only when called.
     */
    public RequestUtils setId(String id){
        this.id = id;
        return this;
    }

    public RequestUtils setFnuoId(String fnuoId){
        this.fnuoId = fnuoId;
        return this;
    }

    public RequestUtils setUrl(String url){
        this.url = url;
        return this;
    }

    public RequestUtils setReturn_price(String return_price){
        this.return_price = return_price;
        return this;
    }

    public RequestUtils setYhqPrice(String yhqPrice){
        this.yhq_price = yhqPrice;
        return this;
    }

    public void showDetail(){
        // When not logged in, showPop offers login, and its cancel button runs the same routing as
        // the branch below.
        if(Token.isLogin()==false){
            showPop();
        }else {
            if(id!=null){
            }
            // Only the exact text 0.00 counts as zero here: null or 0.00 falls through to the url
            // check, while 5.00 or even 0 takes this branch.
            if(yhq_price!=null&&!yhq_price.equals("0.00")){
                // Preference 0 opens url and 1 opens the server address built with fnuoId (fnuoId
                // 123 ends it with fnuo_id=123). Any other or missing value opens nothing, without
                // falling back to the later branches.
                if(SPUtils.getPrefString(activity,"appopentaobao_onoff","").equals("0")){
                    ActivityJump.toAliBaichuan(activity,url);
                }else if(SPUtils.getPrefString(activity,"appopentaobao_onoff","").equals("1")){
                    ActivityJump.toAliBaichuan(activity,"http://www.shop.example/?act=gototaobao&ctrl=js&fnuo_id="+fnuoId);
                }
            }else if(url!=null&&!url.equals("")){
                showUrl();
            }else{
                // With no yhq_price and a null or empty url, the Baichuan detail page for fnuoId
                // opens.
                openBaichuan();
            }
        }
    }


    /**
     * Opens the detail page for fnuoId through AlibcTrade with the shared H5 params, and a new
     * TradeCallback receives the result.
     */
    public void openBaichuan(){
        AlibcTrade.show(activity, new AlibcDetailPage(fnuoId), alibcShowParams, null, null, new TradeCallback());
    }

    public void showCart() {
        AlibcBasePage alibcBasePage = new AlibcMyCartsPage();
        AlibcTrade.show(activity, alibcBasePage, alibcShowParams, null, null, new TradeCallback());
    }
    /**
     * Uses the same preference switch as showDetail; showDetail and the popup call it only after
     * checking that url is non-empty, and it does no check itself.
     */
    public void showUrl(){
        if(SPUtils.getPrefString(activity,"appopentaobao_onoff","").equals("0")){
            ActivityJump.toAliBaichuan(activity,url);
        }else if(SPUtils.getPrefString(activity,"appopentaobao_onoff","").equals("1")){
            ActivityJump.toAliBaichuan(activity,"http://www.shop.example/?act=gototaobao&ctrl=js&fnuo_id="+fnuoId);
        }
    }
    /**
     * Sends the login token and goodsid by POST under flag addfoot; the reply arrives later in
     * onAccessComplete, which matches on that flag.
     */
    public void addfoot(String goodsid){
        HashMap<String,String> map = new HashMap<>();
        map.put("token",Token.getToken(activity));
        map.put("goodsid",goodsid);
        mq.okRequest().setParams(map).setFlag("addfoot").byPost("https://www.shop.example/",this);
    }

    class TradeCallback implements AlibcTradeCallback {

        @Override
        public void onTradeSuccess(AlibcTradeResult tradeResult) {
            // Cart additions do nothing; for payments the successful and failed order lists are
            // joined into one log line.
            if (tradeResult.resultType.equals(AlibcResultType.TYPECART)){
                //加购成功
            }else if (tradeResult.resultType.equals(AlibcResultType.TYPEPAY)){
                //支付成功
                L.i(""+tradeResult.payResult.paySuccessOrders + tradeResult.payResult.payFailedOrders);
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            L.i("电商SDK出错,错误码="+errCode+" / 错误消息="+errMsg);

        }
    }



    @Override
    public void onAccessComplete(boolean b, String s, IOException e, String flag) {
        // Only addfoot replies are handled, passing the raw success flag, body and exception to
        // NetResult.isSuccess3.
        if(flag.equals("addfoot")){
            if(NetResult.isSuccess3(activity,b,s,e)){
            }
        }
    }

    /**
     * Builds a new popup from pop_clear on each call, with three buttons: ok goes to
     * LoginActivity, cancel skips login and continues to the shopping page, and close only
     * dismisses.
     */
    private void showPop() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_clear, null);
        popWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        pop_title = view.findViewById(R.id.pop_title);
        ok = view.findViewById(R.id.ok);
        close = view.findViewById(R.id.close);
        cancel = view.findViewById(R.id.cancel);
        ok.setText("马上登录");
        cancel.setText("不登录前往");
        pop_title.setText("登录后才能获得返利，是否立即登录？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                // Mirrors the logged-in routing in showDetail, so a change there must be repeated
                // here.
                if(yhq_price!=null&&!yhq_price.equals("0.00")){
                    if(SPUtils.getPrefString(activity,"appopentaobao_onoff","").equals("0")){
                        ActivityJump.toAliBaichuan(activity,url);
                    }else if(SPUtils.getPrefString(activity,"appopentaobao_onoff","").equals("1")){
                        ActivityJump.toAliBaichuan(activity,"http://www.shop.example/?act=gototaobao&ctrl=js&fnuo_id="+fnuoId);
                    }
                }else if(url!=null&&!url.equals("")){
                    showUrl();
                }else{
                    openBaichuan();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        popWindow.setFocusable(true);
        // Dims the activity window to 0.7 alpha; with this constant the else branch runs and adds
        // FLAG_DIM_BEHIND.
        float bgAlpha = 0.7f;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets every touch reach the popup's normal handling.
                return false;
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                // Restores full alpha on every dismissal, whichever button closed the popup;
                // FLAG_DIM_BEHIND stays set on the window.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });

        // 设置好参数之后再show
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // The activity's layout must contain a pop_like view, and the popup is centered against
        // it.
        popWindow.showAtLocation((View) activity.findViewById(R.id.pop_like), Gravity.CENTER, 0, 0);
    }
}
