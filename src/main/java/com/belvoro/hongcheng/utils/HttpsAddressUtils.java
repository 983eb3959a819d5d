/*
 * Holds the server endpoint addresses as public static final strings, almost all formed by
 * appending a relative path to BASE_URL, plus a mutable static CookieStore that is null until
 * assigned. Request code such as CustActivity.Post or CustRequestUtils.Get takes one of these
 * constants as its url. The derived strings are compile-time constants, so javac inlines them into
 * callers and a change to BASE_URL needs those callers recompiled. insertOrder and versionUpdating
 * are written as full literals and do not follow BASE_URL at all. Some names share a value, such
 * as SERVICEPROVINCE and SERVICEPROVINCELIST.
 */
package com.belvoro.hongcheng.utils;

import org.apache.http.client.CookieStore;

//接口URL
public class HttpsAddressUtils {

    /**
     * Paths are appended with no separator, so this value must keep its trailing slash. For
     * example, BASE_URL + "user/login" becomes the base address directly followed by user/login.
     */
    public static final String BASE_URL = "https://api.service.example/housekeep/";
    //获取验证码
    public static final String GETVERCOD = BASE_URL+"user/getVercode";
    //用户注册
    public static final String REGISTATION_VERIFICATION = BASE_URL+"user/register";
    //首页
    public static final String INDEX = BASE_URL+"home/index";

    //广告
    public static final String SPLASHSTART = BASE_URL+"startPage/selecStartAppPagetAll";
    //轮播
    public static final String GUID = BASE_URL+"startPage/selectStartPage";
    //保姆大厅
    public static final String WORKERLIST = BASE_URL+"employer/workerList";
    //个人大厅
    public static final String PEOPLEHUB = BASE_URL+"employer/serviceObjectList";
    //登录
    public static final String LOGIN = BASE_URL+"user/login";
    //退出
    public static final String LOGINOUT = BASE_URL+"user/loginOut";
    //修改密码
    public static final String MODIFY_PASSWORD = BASE_URL+"user/updatePassword";
    //原密码验证
    public static final String VERIFYPASSWORD = BASE_URL+"user/verifyPassword";
    //验证码修改密码
    public static final String CONFIRM_MODFICATION = BASE_URL+"user/forgetPassword";
    //验证旧支付密码
    public static final String JUDGE_PASSWORD =BASE_URL+"order/authentication";
    //设置支付密码
    public static final String PAYMENT_PASSWORD = BASE_URL+"user/setPassword";
    //关于我们
    public static final String ABOUT_US = BASE_URL+"common/aboutUs";
    //常见问题
    public static final String FAQ = BASE_URL+"common/question";
    // 添加反馈
    public static final String ADDFEEDBACK = BASE_URL+"common/addFeedback";
    //保姆信息
    public static final String AUNTINFORMATION = BASE_URL+"employer/selectAuntyInfo";
    //个人信息
    public static final String AUNTINFORMATIONFRAGMENT = BASE_URL+"worker/workerAndCustomer";
    //保姆资料保存
    public static final String AUNTSAVE = BASE_URL+"employer/updateAuntyInfo";
    //查询服务信息
    public static final String SELECTSERVICEINFO = BASE_URL+"order/selectServiceInfo";
    //首页跳转保姆大厅的投诉页面
    public static final String ADDCOMMENT = BASE_URL+"order/insertComment";
    //保姆的投诉页面
    public static final String AUNTCOMPLAINT = BASE_URL+"worker/addCustomerComplain";


    //省级代理商列表
    public static final String SERVICEPROVINCE = BASE_URL+"employer/allProvinces";
    //服务商列表
    public static final String SERVICEPROVINCELIST = BASE_URL+"employer/allProvinces";
    //在线保姆页面（点击选择需求服务时）
    public static final String INSERTORDER = BASE_URL+"order/insertOrder";
    //服务项目
    public static final String GETSERVICELIST = BASE_URL+"employer/getServiceList";
    //工资查询
    public static final String SERVICERWAGESLIST = BASE_URL+"employer/priceList";
    //查询保姆详情
    public static final String EMPLOYEEDETAIL = BASE_URL+"employer/employeeDetail";
    //保姆经历
    public static final String EXPERIENCE = BASE_URL+"employer/allCustomerLevel";
    //个人大厅跳转详情
    public static final String SERVICEOBJECTDETAIL = BASE_URL+"employer/serviceObjectDetail";
    //根据用户表中的省级代理商获取订单信息
    public static final String ORDERWAITJOBS = BASE_URL+"order/orderList";
    //保姆订单详情  保姆资料
    public static final String SERVICEINFO = BASE_URL+"worker/selectCustomerParticulars";
    //保姆订单详情  其他人生肯定订单
    public static final String ALLCOMMENT = BASE_URL+"worker/selectByWorkerId";

    //订单详情页面的接口--招募中和接单中都用
    public static final String ORDERDETAIL= BASE_URL+"order/selectOrderDetail";
    //查询消息
    public static final String MESSAGE = BASE_URL+"news/message";
    /**
     * Shares the news/ prefix with MESSAGE, SELECTNEWSALL and SELECTNEWSDETAILS, so all four
     * change together if that segment changes.
     */
    public static final String MESSAGELIST = BASE_URL+"news/messageList";

    //删除订单
    public static final String DELETEORDER = BASE_URL+"order/workerDelete";
    //更新订单状态（保姆）
    public static final String AUNTUPDATE = BASE_URL+"order/updateStatusById";
    //保姆滚到订单详情页 查询支付详情

    public static final String ORDEROFPAYMENT = BASE_URL+"order/showPayInfo";
    //选择客户
    public static final String SELECTCCUSTOMER = BASE_URL+"employer/selectCcustomer";
    //选择客户  查询客户详情
    public static final String SELECTCCUSTOMERDETAIL = BASE_URL+"employer/selectCustomerDetail";
    //判断保姆档期
    public static final String JUDGESCHEDULE = BASE_URL+"order/judgeSchedule";

    //判断用户是否含有默认地址，若有，则查询出来
    public static final String SELECTADDRESS = BASE_URL+"address/selectAddress";
    //用户首次下单，首先判断是否有地址，没有的话，则添加地址  有的话，则进行更改保存
    public static final String ADDADDRESS = BASE_URL+"address/addAddress";

    //删除地址
    public static final String DELETEADDRESS = BASE_URL+"address/deleteAddress";
    //获取个人资料
    public static final String SELECTEMPLOYERINFO = BASE_URL+"employer/selectEmployerInfo";
    //根据等级信息，一次性查出所有的个人用户的等级
    public static final String SELECTEMPLOYERINFOLEVELALL = BASE_URL+"employer/selectEmployerLevelAll";
    //更新个人信息
    public static final String UPDATEEMPLOYERINFO = BASE_URL+"employer/updateEmployerInfo";
    //头像上传,单个文件上传
    public static final String UPLOAD = BASE_URL+"upload/upload";
    //头像上传,多个文件上传
    public static final String UPLOADFILES = BASE_URL+"upload/uploadFiles";
    //图片上传的前缀
    public static final String PICURL  = BASE_URL+"upload/";

    /**
     * Holds exactly the same string as PICURL; an image address is built by appending a relative
     * picture path, as HomeBannerHolder does with PICURL.
     */
    public static final String PICURLLBASE = BASE_URL+"upload/";


    /**
     * News endpoints in a pair: the list here and the details below, both under news/.
     */
    public static final String SELECTNEWSALL = BASE_URL+"news/selectNewsAll";
    public static final String SELECTNEWSDETAILS = BASE_URL+"news/selectNewsDetails";
    //添加银行卡
    public static final String ADDBANKCRAD = BASE_URL+"money/addBankCard";
    //请求银行卡的类型
    public static final String JUDGEBANKCRAD = BASE_URL+"money/cardType";
    //删除银行卡
    public static final String DELETEBANKCRAD = BASE_URL+"money/deleteBankCard";
    //查询用户可选银行卡
    public static final String MINEBANK = BASE_URL+"money/bankCardList";
    //查询转账记录
    public static final String MONEYRECORD = BASE_URL+"money/selectMemberAccountDetail";
    //保姆提现，进入页面
    public static final String REFLECT_BANK_CARD = BASE_URL+"money/withDrawPage";
    //保姆提现，提现按钮，列表
    public static final String WITHDRAW = BASE_URL+"money/withDraw";
    //服务对象列表
    public static final String SERVICEROBJECTLIST = BASE_URL+"employer/serviceObjectList";
    //保姆待命时，取消付款
    public static final String PAYORDERFALLAPI = BASE_URL+"api/payOrderFAILApi";
    //保姆取消付款后，继续付款
    public static final String CONTINUEORDER = BASE_URL+"order/continueOrder";

    //选择服务完成，支付服务费（支付宝）
    public static final String ALIPAY = BASE_URL+"api/zhifubaoNontifyApp";
    //催单,修改订单状态时间
    public static final String insertOrder = "https://api.service.example/housekeep/order/insertOrder";
    /**
     * A normal BASE_URL-derived endpoint, unlike the fully written insertOrder just above it.
     */
    public static final String PAYORDER = BASE_URL+"order/payOrder";
    //保姆完成服务，确认完工
    public static final String CONFIRMFINISHED = BASE_URL+"order/beSureComplate";
    //充值
    public static final String MEMBERRECHARGE = BASE_URL+"money/memberRecharge";
    //版本更新检测
    public static final String versionUpdating = "https://api.service.example/housekeep/api/version2";



    //存储cookie
    public static CookieStore cookieStore;



}
