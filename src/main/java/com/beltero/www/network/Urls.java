/*
 * Constant catalogue of fixed server and web addresses. Most entries append a query string of act
 * and ctrl parameters, often with mod, to MAINURL, so editing MAINURL moves all of them at once.
 * The exceptions are TBCART, JDCART and PCNETURL, which are absolute third-party pages, and
 * ADDFOOT, whose root is written out separately. The class holds only static strings and has no
 * methods.
 */
package com.beltero.www.network;

/**
 * Every member is static and there is no instance state, so nothing needs creating or initialising
 * in any order. All values are fixed when the class is first loaded, including ImageROOT, which is
 * computed from MAINURL at that moment.
 */
public class Urls {

    /** 服务器根地址 */
    public static final String MAINURL = "https://www.app-server.example/";
    /**
     * ImageROOT is the only entry not declared final, so any code can reassign it at run time, and
     * every later reader sees the new value. Reassigning it does not change MAINURL or any other
     * constant. Its text ends at an open act= parameter, so a value must be appended before it
     * forms a complete request target.
     */
    public static String ImageROOT = MAINURL + "?mod=wap&act=";
    /** 购物车 */
    public static final String TBCART = "https://h5.m.taobao.com/mlapp/cart.html?pds=cart%23h%23taojia";
    /** 购物车 */
    public static final String JDCART = "https://p.m.jd.com/cart/cart.action?sid=YOUR_JD_SID";
    /** 网购列表 */
    public static final String PCNETURL = "https://buyertrade.taobao.com/trade/itemlist/list_bought_items.htm?spm=875.7931836/B.a2226mz.8.TwK3Pc&t=20110530";
    /** 外链 */
    public static final String WAILIANURL = MAINURL +  "?act=gototaobao&gid=";

    /** 统计 */
    public static final String TBJS = MAINURL +  "?act=gototaobao&ctrl=js&fnuo_id=";
    /**
     * Like most entries here, this is MAINURL followed directly by a query starting with ?. That
     * works because MAINURL already ends in a slash; putting another slash before the ? would
     * double it in the path.
     */
    public static final String IS_APP = MAINURL + "?mod=super&act=appset&ctrl=is_app";
    /**
     * Some constants, like this one, carry only act and ctrl with no mod parameter, while others
     * include mod. Copy the exact form when adding an endpoint. WAILIANURL and TBJS also end with
     * an empty gid= or fnuo_id= parameter that is left for the caller's value.
     */
    public static final String FINDORDER = MAINURL + "?act=api&ctrl=reorder";
    /** 获取分享口令 */
    public static final String SHAREPASSWORD = MAINURL + "?mod=super&act=fenxiang&ctrl=get";
    /** 获取分享文字内容 */
    public static final String SHARECONTNE = MAINURL + "?mod=super&act=fenxiang";
    /** 注册 */
    public static final String REGISTER = MAINURL + "?mod=super&act=appRegister&ctrl=register";
    /** 第三方登录 */
    public static final String THREE_LOGIN = MAINURL + "?mod=super&act=appRegister&ctrl=threelogin";
    /**上滑底网页地址*/
    public static final String ADDFOOT = "https://www.app-server.example/";
    /** 评论 */
    public static final String COMMENT = MAINURL + "?mod=super&act=appServer&ctrl=serverEvaluate";
    /**
     * ADDFOOT, above, repeats MAINURL's literal text instead of referencing it. Changing MAINURL
     * therefore leaves ADDFOOT untouched, and the two must be edited together if they are to stay
     * equal.
     */
    public static final String POPHOMEGOODS = MAINURL + "?act=api&ctrl=getkuang";
    /** banner */
    public static final String GETSLIDES = MAINURL + "?mod=super&act=appIndex&ctrl=getSlides";
    /**
     * The lower-case dis_ and share_title constants at the end are built from MAINURL in the same
     * way as the upper-case ones and are equally public static final.
     */
    public static final String PCORODER = MAINURL + "?mod=appapi&act=jsorder&ctrl=html";
    /** 下单发送订单号 */
    public static final String SENDORDER = MAINURL + "?mod=appapi&act=tborder&ctrl=recordA";
    /** 提现 */
    public static final String TX = MAINURL + "?mod=super&act=appMember&ctrl=txDoing";
    /** 首页栏目 */
    public static final String GETHOMEINDEXT = MAINURL + "?mod=super&act=appIndex&ctrl=tabList";
    /** 商品来源 */
    public static final String GETSCREENSOURCE = MAINURL + "?mod=super&act=appGoods&ctrl=source";
    /** 首页商品列表 */
    public static final String GETGOODS = MAINURL + "?mod=super&act=appGoods&ctrl=getGoods";
    /** 获取订单列表 */
    public static final String GETORDER = MAINURL + "?mod=super&act=appOrder&ctrl=getOrder";
    /** 获取订单详情 */
    public static final String GETORDERDETAILS = MAINURL + "?mod=super&act=appOrder&ctrl=orderDetail";
    /** 获得用户信息 */
    public static final String USER = MAINURL + "?mod=super&act=appMember&ctrl=getUserInfo";
    /** 个人中心钱包信息*/
    public static final String GETSUPERWALLER = MAINURL + "?mod=super&act=appEaring&ctrl=wallet";
    /** 今日预估收益*/
    public static final String TODAYEARNING = MAINURL + "?mod=super&act=appEaring&ctrl=todayEaring";
    /** 累计总收益*/
    public static final String TOTALEARNING = MAINURL + "?mod=super&act=appIndex&ctrl=getIndex";
    /** 收益记录*/
    public static final String EARNINGRECORD = MAINURL + "?mod=super&act=appMember&ctrl=earingRecord";
    /**  获取提现记录及提现金额*/
    public static final String GETWITHDRAWAL = MAINURL + "?mod=super&act=appMember&ctrl=withdraw";
    /** 获取我的收益*/
    public static final String MEEARNING = MAINURL + "?mod=super&act=appMember&ctrl=myEaring";
    /** 邀请好友*/
    public static final String INVITEFRENDS = MAINURL + "?mod=super&act=appInvite&ctrl=index";
    /** 邀请动态*/
    public static final String INVITESTATUS = MAINURL + "?mod=super&act=appInvite&ctrl=yqdt";
    /** 分享收益*/
    public static final String SHAREEARNING = MAINURL + "?mod=super&act=appInvite&ctrl=ssAnnual";
    /** 获取用户消息*/
    public static final String GETMESSAGE = MAINURL + "?mod=super&act=appMember&ctrl=userMsg";
    /** 热门搜索*/
    public static final String GETHOTSEARCH = MAINURL + "?mod=super&act=appSearch&ctrl=getSearch";
    /** 快速登录获得验证码*/
    public static final String GETCODE = MAINURL + "?mod=super&act=appRegister&ctrl=getCode";
    /** 规则*/
    public static final String RULE = MAINURL + "?mod=wap&act=help&ctrl=fenxiao";
    /** 快速登录 登录*/
    public static final String LOGIN = MAINURL + "?mod=super&act=appRegister&ctrl=login";
    /** 修改用户信息*/
    public static final String UPDATEUSER = MAINURL + "?mod=super&act=appMember&ctrl=updateUser";
    /** 修改密码信息*/
    public static final String FINDPASS = MAINURL + "?mod=super&act=appMember&ctrl=updatePWD";
    /** 检测版本*/
    public static final String CHECKVERSION = MAINURL + "?mod=super&act=appset&ctrl=checkVersion";
    /** 获取基本信息*/
    public static final String BASESETTING = MAINURL + "?mod=super&act=appset&ctrl=getset";
    /** 获取活动首页商品*/
    public static final String GETACINDEX = MAINURL + "?mod=super&act=appActivity&ctrl=actIndex";
    /** 删除订单*/
    public static final String DELETEORDER = MAINURL + "?mod=super&act=appOrder&ctrl=delOrder";
    /**商品详情页的分类列表*/
    public static final String GETCATE = MAINURL + "?mod=super&act=appGoodsDetail&ctrl=getCate";
    /**比价详情*/
    public static final String GETCOMPARDETAILS = MAINURL + "?mod=super&act=appPrice&ctrl=getDetail";
    /**比价结果*/
    public static final String GETCOMPARPRICERESULT =  MAINURL + "?mod=super&act=appPrice&ctrl=getResult";
    /**获得扫描二维码记录*/
    public static final String GETSCANCODERECORD = MAINURL + "?mod=super&act=appPrice&ctrl=getRecord";
    /** 商品详情页 */
    public static final String GOODSDETAILSPAGE = MAINURL + "?mod=super&act=appGoodsDetail&ctrl=index";
    /** 分销中心 */
    public static final String dis_center = MAINURL + "?act=fxapi&ctrl=fxzx";
    /** 我的佣金 */
    public static final String dis_money = MAINURL + "?act=fxapi&ctrl=wdyj";
    /** 收益统计 */
    public static final String dis_income = MAINURL + "?act=fxapi&ctrl=sytj";
    /** 佣金来源 */
    public static final String dis_commission = MAINURL + "?act=fxapi&ctrl=yjly";
    /** 订单详情 */
    public static final String dis_order = MAINURL + "?act=fxapi&ctrl=order";
    /** 分销二维码 */
    public static final String dis_qr = MAINURL + "?act=fxapi&ctrl=qrcode";
    /** 渠道成员 */
    public static final String dis_team = MAINURL + "?act=fxapi&ctrl=qdcy";
    /** 分享信息 */
    public static final String share_title = MAINURL + "?act=api&ctrl=getShareInfo";

}
