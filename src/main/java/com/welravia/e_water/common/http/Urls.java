/*
 * Relative endpoint paths for the server API, each joined to BASE_URL. Paths under /uus cover
 * users, login, payment, tasks and splash settings, while paths under /machine cover machines and
 * orders.
 */
package com.welravia.e_water.common.http;

public class Urls {
    // base url
    public static final String BASE_URL="https://www.water-service.example/api";

    // 发送验证码
    public static final String SEND_CODE="/uus/sms/send/code";

    // 验证
    public static final String VERIFY_CODE="/uus/sms/verify";

    // 验证用户是否注册
    public static final String CHECK_REGISTER="/uus/login/normal/checkUser?openId=";

    // 注册
    public static final String REGISTER="/uus/user/register";

    // 登录
    public static final String LOGIN="/uus/login/normal/login";

    // 快捷登录
    public static final String QUICK_LOGIN="/uus/login/quick/login";

    // 重置密码
    public static final String RESET_PASSWORD="/uus/login/password/reset";

    // 获取用户信息
    public static final String USERINFO_DETAIL="/uus/userinfo/detail";

    // 上传文件
    public static final String UPLOAD_FILE="/uus/file/upload";

    // 微信支付
    public static final String WECHAT_PAY="/uus/wechatPay/v3PayGet/";

    // 支付宝支付
    public static final String ALI_PAY="/uus/alipay/createOrder/";

    // 获取机器信息状态
    public static final String GET_MACHINE_INFO="/machine/product/getMachineInfoStatus";

    // 启动页设置
    public static final String SETTING_SPLASH="/uus/advertising/selectOpenType";

    // 修改个人信息
    public static final String EDIT_USER="/uus/user/base/edit";

    // 会员等级信息
    public static final String SELECT_LEVEL_LIST="/uus/userLevel/selectLeveList";

    // 会员信息
    public static final String SELECT_NUMBER_INFO="/uus/userLevel/selectMemberInfo";

    // 订单数量信息
    public static final String SELECT_MACHINE_ORDER_COUNT="/machine/orderProduct/selectMachineOrderCountByUserId";

    // 任务列表
    public static final String SELECT_TAKE_LIST="/uus/task/selectTaskList";

    // 任务完成记录
    public static final String TASK_RECORD="/uus/task/selectTaskRecord";

    // 任务完成
    public static final String TASK_COMPLETE="/uus/task/taskComplete";

    // 加载全部记录
    public static final String SELECT_ALLRECORD="/machine/orderProduct/select/allRecord";
    // 获取可用的面值类型
    public static final String FIND_USED_MONEY_TYPE="/machine/orderProduct/findUsedMoneyType";
    // 添加订单
    public static final String ADD_ORDER="/machine/orderProduct/addOrder";

    // 上传IC卡订单信息到服务器
    public static final String INSERT_ORDER="/machine/icOrderApi/insertIntoIcOrder";


}
