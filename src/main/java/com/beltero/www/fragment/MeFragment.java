/*
 * Runs the profile ("我的") tab. initData sets up the header bar and registers every row as a click
 * target, and onClick opens the matching screen. onResume reloads the profile each time the
 * fragment resumes by sending a POST tagged "get". onAccessComplete parses the response's "data"
 * object, fills the avatar, name and ID line, and caches profile fields through SPUtils. Login
 * state comes from Token.getNewToken(), and onHiddenChanged repeats the same refresh when a hidden
 * fragment is shown again.
 */
package com.beltero.www.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.beltero.www.R;
import com.beltero.www.dao.BaseFragment;
import com.beltero.www.distrube.DistributionActivity;
import com.beltero.www.network.MQuery;
import com.beltero.www.network.NetResult;
import com.beltero.www.network.OkhttpUtils;
import com.beltero.www.ui.FindOrderActivity;
import com.beltero.www.ui.MeEarningActivity;
import com.beltero.www.ui.MessageActiviy;
import com.beltero.www.ui.SettingActivity;
import com.beltero.www.ui.WithdrawalActivity;
import com.beltero.www.ui.invite.InviteActivity;
import com.beltero.www.ui.person.PersonalMsgActivity;
import com.beltero.www.ui.service.ServiceActivity;
import com.beltero.www.utils.ActivityJump;
import com.beltero.www.utils.AppUtil;
import com.beltero.www.utils.ImageUtils;
import com.beltero.www.utils.L;
import com.beltero.www.utils.SPUtils;
import com.beltero.www.utils.Token;

import java.io.IOException;
import java.util.HashMap;

public class MeFragment extends BaseFragment implements View.OnClickListener, OkhttpUtils.OkhttpListener {
    private ImageView img_head;
    private View view;
    private MQuery mq;
    private String img_url;
    private String nickname;
    private String phone;
    private String sex;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_me, container, false);
        return view;
    }

    @Override
    public void initData() {
        mq = new MQuery(view);
        mq.id(R.id.back).visibility(View.GONE);
        mq.id(R.id.title).text("我的");
        // The right header button opens settings; it is the only target opened without a login
        // check.
        mq.id(R.id.right).text("设置").visibility(View.VISIBLE).clicked(this);
        // Both row labels embed AppUtil.getAppName(): a name X gives "X服务" and "分享X- 送红包".
        mq.id(R.id.tv_service_app_name).text(AppUtil.getAppName() + "服务");
        mq.id(R.id.tv_shear_app_name).text("分享" + AppUtil.getAppName() + "- 送红包");
        img_head = view.findViewById(R.id.img_head);
        mq.id(R.id.rl_head).clicked(this);
        mq.id(R.id.rl_new).clicked(this);
        mq.id(R.id.rl_service).clicked(this);
        mq.id(R.id.rl_share).clicked(this);
        mq.id(R.id.rl_earnings).clicked(this);
        mq.id(R.id.rl_withdrawal).clicked(this);
        mq.id(R.id.rl_distribution).clicked(this);
        mq.id(R.id.rl_forder).clicked(this);
    }

    @Override
    public void initView() {

    }

    /**
     * Every case except R.id.right first checks Token.getNewToken(). An empty token goes to
     * ActivityJump.toLogin instead, so a logged-out user reaches none of the personal, message,
     * service, invite, distribution, earnings, withdrawal or order screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                Intent intent1 = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_head:
                if (Token.getNewToken().equals("")) {
                    ActivityJump.toLogin(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), PersonalMsgActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.rl_new:
                if (Token.getNewToken().equals("")) {
                    ActivityJump.toLogin(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), MessageActiviy.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_service:
                if (Token.getNewToken().equals("")) {
                    ActivityJump.toLogin(getActivity());
                } else {
                    Intent intent2 = new Intent(getActivity(), ServiceActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.rl_share:
                if (Token.getNewToken().equals("")) {
                    ActivityJump.toLogin(getActivity());
                } else {
                    Intent intent3 = new Intent(getActivity(), InviteActivity.class);
                    startActivity(intent3);
                }
                break;

            case R.id.rl_distribution:
                if (Token.getNewToken().equals("")) {
                    ActivityJump.toLogin(getActivity());
                } else {
                    Intent intent4 = new Intent(getActivity(), DistributionActivity.class);
                    startActivity(intent4);

                }
                break;
            case R.id.rl_earnings:
                if (Token.getNewToken().equals("")) {
                    ActivityJump.toLogin(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), MeEarningActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_withdrawal:
                if (Token.getNewToken().equals("")) {
                    ActivityJump.toLogin(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), WithdrawalActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_forder:
                if (Token.getNewToken().equals("")) {
                    ActivityJump.toLogin(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), FindOrderActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onAccessComplete(boolean success, String object, IOException error, String flag) {
        // Only responses tagged "get" by onResume are handled; any other flag is ignored.
        if (flag.equals("get")) {
            // Parsing runs only when NetResult.isSuccess3 accepts the response. A failed request
            // leaves the previous name, ID and avatar on screen.
            if (NetResult.isSuccess3(getActivity(), success, object, error)) {
                L.v("msg", object);
                JSONObject jsonObject = JSONObject.parseObject(object);
                JSONObject json = jsonObject.getJSONObject("data");
                nickname=json.getString("nickname");
                img_url=json.getString("head_img");
                phone=json.getString("phone");
                sex= json.getString("sex");
                // app_err_image is passed as both the loading image and the error image for the
                // avatar.
                ImageUtils.loadImageViewLoding(getActivity(), json.getString("head_img"), img_head, R.mipmap.app_err_image, R.mipmap.app_err_image);
                mq.id(R.id.user_name).text(json.getString("nickname"));
                // Shows the user's tid after the prefix "ID：", so a tid of 1024 shows as
                // "ID：1024".
                mq.id(R.id.tip).text("ID：" + json.getString("tid"));
                // Each field is written under a key matching its JSON name, except head_img, which
                // is stored as "head". fastjson's getString returns null for a field absent from
                // the response, and that null is what gets passed to SPUtils.
                SPUtils.setPrefString(getActivity(), "head", json.getString("head_img"));
                SPUtils.setPrefString(getActivity(), "nickname", json.getString("nickname"));
                SPUtils.setPrefString(getActivity(), "phone", json.getString("phone"));
                SPUtils.setPrefString(getActivity(), "realname", json.getString("realname"));
                SPUtils.setPrefString(getActivity(), "loginname", json.getString("loginname"));
                SPUtils.setPrefString(getActivity(), "alipay", json.getString("alipay"));
                SPUtils.setPrefString(getActivity(), "is_bindphone", json.getString("is_bindphone"));
                SPUtils.setPrefString(getActivity(), "is_bindzfb", json.getString("is_bindzfb"));
                SPUtils.setPrefString(getActivity(), "appxxcourseUrl", json.getString("appxxcourseUrl"));
                SPUtils.setPrefString(getActivity(), "appsupermodeUrl", json.getString("appsupermodeUrl"));
                SPUtils.setPrefString(getActivity(), "helperUrl", json.getString("helperUrl"));
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // mq is created in initData, so both branches need initData to have run before the first
        // onResume.
        if (Token.getNewToken().equals("")) {
            // Resets the avatar, name and tip line, so a logged-out state does not keep showing
            // the last user's profile.
            ImageUtils.loadImageViewLoding(getActivity(), "", img_head, R.mipmap.app_err_image, R.mipmap.app_err_image);
            mq.id(R.id.user_name).text("请先登录！");
            mq.id(R.id.tip).text("登录后开始购物赚钱吧！");
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            // The request sends an empty parameter map, and its result comes back through
            // onAccessComplete with flag "get".
            mq.okRequest().setParams2(map).setFlag("get").byPost("https://www.shop.example/?mod=super&act=appMember&ctrl=getUserInfo", this);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, is still attached, and initData has
        // created mq; hiding it does nothing.
        if (!hidden && getActivity() != null && mq != null) {
            // This Handler uses the calling thread's looper and calls onResume after 1500 ms,
            // which repeats the login check and the profile request. Each time the fragment is
            // shown, a separate delayed refresh is scheduled.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    onResume();
                }
            }.sendEmptyMessageDelayed(0, 1500);
        }
    }

}
