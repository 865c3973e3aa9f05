/*
 * Holds the server base addresses and the endpoint URLs the app calls. Four base addresses and
 * imgUrltwo are read with System.getProperty when the class is initialized. Every endpoint joins
 * one base with a fixed path, and these are also computed during that initialization, in
 * declaration order. A property therefore only takes effect if it is set with System.setProperty
 * before the class is first touched. Setting it later changes nothing, and reassigning a base
 * field later does not update the endpoints already built from it.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.http;

/**
 * All fields are static and filled at initialization. No endpoint is a compile-time constant,
 * because its base comes from System.getProperty, so code using one sees the value computed at run
 * time rather than an inlined copy. Five endpoints, GET_SMS_URL through weiTuoInfoList_URL, are
 * not final and can be reassigned; the rest are final. CTC_TITLE_UP and HOME_ClASS_LIST_URL hold
 * equal strings, as do CURRENCY_URL and explainTb_URL. Endpoints carry no trailing slash, so
 * getNetDataByGet's "/value" segments attach directly after the path.
 */
public class UrlConstant {

    /** Each server address reads a system property of its own name, with the given address as default. */
    public static String BASE_IP = System.getProperty("BASE_IP", "http://backend.example");
    /**
     * Base for imageHttp_URL, the only endpoint built on it. It is read from a separate property
     * from BASE_IMAGE_IPS, so the two can point at different servers, and changing the property
     * after initialization leaves imageHttp_URL as it was.
     */
    public static String BASE_IMAGE_IP = System.getProperty("BASE_IMAGE_IP", "http://203.0.113.10:8083");
    /**
     * Base for the image display and upload endpoints imageGets_URL, uploadImage_URL and
     * UPLOAD_COIN_IMAGE. imgUrltwo is read from its own property and is not derived from this
     * field, so overriding BASE_IMAGE_IPS alone leaves imgUrltwo unchanged.
     */
    public static String BASE_IMAGE_IPS = System.getProperty("BASE_IMAGE_IPS", "http://203.0.113.10:8081");
    /**
     * Read the same way as BASE_IP, but no endpoint in this class appends a path to it, so code
     * reading this field gets the bare base address.
     */
    public static String BASE_IP_register = System.getProperty("BASE_IP_register", "http://web.example");
    /**
     * 该图片接口最后拼接图片路径
     */
    public static final String imgUrltwo = System.getProperty("imgUrltwo", "http://203.0.113.10:8081/image/");

    /*****获取验证码*****/
    public static String GET_SMS_URL = BASE_IP +"/app/sms";

    /*****注册****/
    public static String REG_URL = BASE_IP +"/app/user/signup";

    /*****登录***/
    public static String LOGIN_URL = BASE_IP +"/app/user/login";

    /*****找回登陆密码****/
    public static String FORGET_PASSWORD_URL = BASE_IP +"/app/user/forget";

    /*****获取委托订单列表****/
    public static String weiTuoInfoList_URL = BASE_IP +"/app/trade/order";

    /*****获取提币地址列表****/
    public static final String tbAddressList_URL = BASE_IP +"/app/coin/tibiaddress";

    /*****获取c2c首页币种列表****/
    public static final String CTC_TITLE_UP = BASE_IP +"/app/ctc/get/trade/currency";

    /*****获取首页币种列表****/
    public static final String HOME_ClASS_LIST_URL = BASE_IP +"/app/ctc/get/trade/currency";

    /*****获取首页币币列表****/
    public static final String HOME_LIST_URL = BASE_IP +"/app/trade/indexcoin";

    /*****获取c2c首页列表****/
    public static final String ctwocHomeList_URL = BASE_IP +"/app/ctc/get/advert";

    /*****切换币种所需参数****/
    public static final String bzId_URL = BASE_IP +"/app/ctc/currency/select";

    /*******忘记登录密码接口******/
    public static final String updateLoginPsw_URL = BASE_IP +"/app/user/find/reset_password";

    /*******忘记交易密码接口******/
    public static final String updateJYPsw_URL = BASE_IP +"/app/trade/reset_password";

    /*********上传图片地址*******/
    public static final String imageHttp_URL = BASE_IMAGE_IP +"/image/upload";

    /*********上传图片id*******/
    public static final String cardUpload_URL = BASE_IP +"/app/user/card/upload";

    /****寄售币种扫描列表接口***/
    public static final String HOME_BALL_URL = BASE_IP +"/app/treasure/currencyList";

    /***寄售套装列表接口****/
    public static final String HOME_ROOM_URL = BASE_IP +"/app/treasure/getRoomList";

    /****创建寄售订单接口字段****/
    public static final String CREATE_ORDER_URL = BASE_IP +"/app/treasure/createOrder";

    /****寄售订单列表接口字段****/
    public static final String TREASURE_PRDER_URL = BASE_IP +"/app/treasure/orderList";

    /****寄售未卖出订单详情****/
    public static final String ORDER_DETAIL_URL = BASE_IP  +"/app/treasure/orderDetail";

    /****寄售撤单****/
    public static final String CANCEL_ORDER_URL = BASE_IP  +"/app/treasure/cancelOrder";

    /*******查询钱包信息****/
    public static final String USER_WALLET_URL =  BASE_IP  +"/app/user/getasset";

    /*******获取邀请码名称*******/
    public static final String getinviteName_URL = BASE_IP  +"/app/user/invite/name";

    /*******获取邀请码*******/
    public static final String inviteCode_URL = BASE_IP  +"/app/user/invite";

    /*******生成邀请码*******/
    public static final String inviteCodes_URL = BASE_IP  +"/app/invite/team/own";

    /*******邀请好友*******/
    public static final String inviteFriend_URL = BASE_IP  +"/app/invite";

    /*********邀请人数接口*****************/
    public static final String inviteList_URL = BASE_IP +"/app/invite/team/count";

    /**********图片显示地址************/
    public static final String imageGets_URL = BASE_IMAGE_IPS +"/image";

    /**********图片上传地址************/
    public static final String uploadImage_URL = BASE_IMAGE_IPS +"/image/upload";

    /**********图片id上传接口*************/
    public static final String imageId_URL = BASE_IP  +"/app/file/paylogo/add";

    /**********添加支付宝************/
    public static final String addZfb_URL = BASE_IP  +"/user/alipay";

    /**********添加微信************/
    public static final String addWx_URL = BASE_IP  +"/user/wechat";

    /**********添加银行卡************/
    public static final String addBankCard_URL = BASE_IP  +"/user/bankcard";

    /**********绑定银行卡************/
    public static final String BIND_CARD_URL = BASE_IP  +"/app/user/binding/cardno";

    /**********获得余额************/
    public static final String OWN_FILL_URL = BASE_IP  +"/app/coin/own/fill";

    /**********币币冲币************/
    public static final String OWN_TIBI_URL = BASE_IP  +"/app/coin/own/tibi";

    /*********划转记录****/
    public static final String TRANSFER_LOG_URL = BASE_IP  +"/app/coin/transfer/log";

    /*********币币订单历史****/
    public static final String OWN_ORDER_URL = BASE_IP  +"/app/trade/own/order/history";

    /*********币币订单历史****/
    public static final String GET_ADVERT_URL = BASE_IP  +"/app/trade/own/trade/history";

    /*********币种---划转_包含币币和c2c币种对照***/
    public static final String getCurrency_URL = BASE_IP  +"/app/ctc/get/currency";

    /*********c2c出售参考单价****/
    public static final String cankaoPrice_URL = BASE_IP  +"/app/ctc/get/price";

    /*********c2c发布广告列表参数****/
    public static final String advertise_URL = BASE_IP  +"/app/ctc/advert";

    /***** c2c发布广告添加项******/
    public static final String advertiseList_URL = BASE_IP  +"/app/ctc/won/advert";

    /*********c2c发布广告下架参数****/
    public static final String advertiseShelves_URL = BASE_IP  +"/app/ctc/under/advert";

    /*********c2c交易币种余额获取****/
    public static final String bzYue_URL = BASE_IP  +"/app/ctc/get/asset";

    /*******下单接口*****/
    public static final String confirmOrder_URL = BASE_IP  +"/app/ctc/order";

    /******获取订单列表接口*****/
    public static final String orderList_URL = BASE_IP  +"/app/ctc/won/order";

    /*****单条动态详情接口*****/
    public static final String dynamicDetails_URL = BASE_IP  +"/app/category/select";

    /******动态列表接口*****/
    public static final String dynamicList_URL = BASE_IP  +"/app/new/showcategory";

    /**
     * 首页获取币种列表 p=1&b=0&page_size=10&page_index=1&c=0
     ** p 币币币种 0所有 1币币 2法币
     * b 是否上线 并且是否可交易0所有1上线 2下线
     * page_size 每页数据数量
     * page_index 当前页数
     * c 分类：0为全部，其他为分类id
     */
    public static final String CURRENCY_URL = BASE_IP  +"/app/coin/currency";

    /**
     * 转账接口 POST
     * 完整姓名
     */
    public static final String FULL_NAME_URL = BASE_IP  +"/app/coin/transfer/fullname";
    /**
     * 转账接口 POST
     * 转账中
     */
    public static final String TRANSFER_ACCOUNTS_URL = BASE_IP  +"/app/coin/transfer/accounts";

    /**
     * 币币交易获取币种资产信息
     */
    public static final String getBzZcInfo_URL = BASE_IP  +"/app/trade/currency/ownasset";

    /**
     * 币币交易买或者卖
     */
    public static final String jyBuyOrSell_URL = BASE_IP  +"/app/trade/trade";

    /**
     * 获取储币地址
     */
    public static final String getcbAddress_URL = BASE_IP  +"/app/coin/address";

    /**
     * 生成充值订单
     */
    public static final String jcCb_URL = BASE_IP  +"/app/coin/fill";

    /**
     * 根据币种返回币种详情
     */
    public static final String explainTb_URL = BASE_IP  +"/app/coin/currency";

    /**
     * 提币接口
     */
    public static final String tb_URL = BASE_IP  +"/app/coin/tibi";

    /**
     * 删除提币地址接口
     */
    public static final String delAddress_URL = BASE_IP  +"/app/coin/deladdress";

    /**
     * 添加提币地址接口
     */
    public static final String addtbAddress_URL = BASE_IP  +"/app/coin/addaddress";

    /**
     * c2c单条订单信息
     */
    public static final String orderInfo_URL = BASE_IP  +"/app/ctc/order/get";

    /**
     * 币种指引
     */
    public static final String GUIDE_LINES_URL = BASE_IP  +"/app/coin/currency/cost/guidelines";

    /**
     * c2c订单状态查询
     */
    public static final String orderStu_URL = BASE_IP  +"/app/ctc/get/status";

    /**
     * c2c取消订单
     */
    public static final String ctcCancelOrder_URL = BASE_IP  +"/app/ctc/order/cancel";

    /**
     * c2c确认付款
     */
    public static final String confirmPay_URL = BASE_IP  +"/app/ctc/order/pay";

    /**
     * c2c确认收款
     */
    public static final String release_URL = BASE_IP  +"/app/ctc/order/release";

    /**
     * c2c评价
     */
    public static final String pj_URL = BASE_IP  +"/app/ctc/order/assess";

    /**
     * 取消委托订单
     */
    public static final String cancelWeituo_URL = BASE_IP  +"/app/trade/cancelorder";

    /**
     * 获取首页总佣金
     */
    public static final String YJ_URL = BASE_IP  +"/app/treasure/getUserAllPrice";

    /**
     * 获取用户当前状态
     */
    public static final String CURRENT_URL = BASE_IP  +"/app/user/current";

    /**
     * 解绑银行卡号
     */
    public static final String UNBIND_URL = BASE_IP  +"/app/user/unbundle/bankcard" ;

    /**
     * 新闻
     */
    public static final String webNews = BASE_IP+"/app/web/news";
    /**
     * 上传币种图标
     */
    public static final String UPLOAD_COIN_IMAGE = BASE_IMAGE_IPS + "/image/coin/upload";
}
