/*
 * Receives WeChat SDK callbacks for the login flow. initWeiXin creates and registers an IWXAPI,
 * and loginWeixin stores the caller's callback in the static mWeChatCode before it sends an
 * authorization request. When WeChat later starts this activity, onCreate passes the intent to
 * MainActivity.m_wxapi, which calls back onReq or onResp here. onResp reports through mWeChatCode
 * and then closes the activity, so the callback must be set before the request goes out.
 */
package com.Mirozo.KingFlandingDevelopment.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Mirozo.KingFlandingDevelopment.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    /**
     * Static so that the callback set by loginWeixin outlives the calling activity and is seen by
     * the instance WeChat later starts.
     */
    public static WeChatCode mWeChatCode = null;


    public WeChatCode getWeChatCode() {
        return mWeChatCode;
    }
    public void setWeChatCode(WeChatCode wxcode) {
        mWeChatCode = wxcode;
    }
    public interface WeChatCode {
        void getResponse (String wxresponse);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 进程被杀后重启时，发起请求的一方已不在：没有可交付回应的对象
        if (MainActivity.m_wxapi == null) {
            finish();
            return;
        }
        MainActivity.m_wxapi.handleIntent(getIntent(), this);
    }
    /**
     * Relies on MainActivity.m_wxapi being set; the SDK dispatches the intent to onReq or onResp
     * on this instance.
     */
    public void ManualHandleIntent (Intent intent)
    {
        MainActivity.m_wxapi.handleIntent(intent, this);
    }

    public static IWXAPI initWeiXin(Context context, String wechatid) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context,wechatid, false);

        // 将应用的appId注册到微信
        api.registerApp(wechatid);
        return api;
    }

    public static void loginWeixin(Context context, IWXAPI api, WeChatCode wxcode){
        // The callback is stored before sendReq so that onResp can deliver the reply.
        mWeChatCode = wxcode;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        api.sendReq(req);
    }
    @Override
    public void onReq(BaseReq req) {
        MainActivity.SendMessageToUnity(req.toString());

        req.getType();
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (mWeChatCode == null) {
            finish();
            return;
        }
        // Every response first yields the raw error code, so a successful login reaches the
        // callback twice, e.g. {"return":"0"} and then {"code":"..."}.
        mWeChatCode.getResponse("{\"return\":\"" + resp.errCode + "\"}");
        try {
            if (BaseResp.ErrCode.ERR_OK != resp.errCode) {
                mWeChatCode.getResponse(resp.errCode + "  fail with:  " + resp.errStr);
            }
            else {
                if (ConstantsAPI.COMMAND_SENDAUTH == resp.getType()) {
                    // The cast is reached only when the type is COMMAND_SENDAUTH, which is what
                    // makes it valid.
                    SendAuth.Resp newResp = (SendAuth.Resp) resp;
                    String code = newResp.code;
                    mWeChatCode.getResponse(("{\"code\":\"" + code + "\"}"));
                }
                else {
                    mWeChatCode.getResponse("{\"message\":\"WECHAT_UNKNOWN_RESP_TYPE\"}");
                }
            }
        }
        catch (Throwable e) {
            mWeChatCode.getResponse("Failed to parse resp: " + e.toString() + ". " + resp.errStr);
        }
        finish();
    }
}
