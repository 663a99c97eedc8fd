package com.zalrotro.common.net.control;

import com.zalrotro.common.base.Basebean;

import org.json.JSONObject;

/**
 *  服务结果包
 */
public class ServerResult extends Basebean {
    //如果有嵌套请求则不用回调请求结果
    public boolean isContinue;
    //是否进行登陆
    public boolean isLogin;
    //请求失败的异常信息
    public Exception exception;
    //服务返回的数据
    public JSONObject bodyData;
    //请求返回结果代码
    public String resultCode;
}
