/*
 * Connects the Unity game to WeChat login and payment. onCreate tries to create the WeChat API
 * client once, and weiLogin and weiPay retry that if it failed. setReceiver stores a Unity object
 * and method name in static fields. SendMessageToUnity and both WeChat response callbacks send
 * their text to that receiver, so setReceiver should be called before either flow starts.
 */
package com.Mirozo.KingFlandingDevelopment;

import android.os.Bundle;

import com.Mirozo.KingFlandingDevelopment.wxapi.WXEntryActivity;
import com.Mirozo.KingFlandingDevelopment.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;

public class MainActivity extends UnityPlayerActivity {

    /**
     * The receiver is static, so it is shared by every instance and keeps the value from the last
     * setReceiver call.
     */
    private static String GameObject;
    private static String MethodName;

    //微信 APP ID
    public static final String WEIXIN_APP_ID = "";

    //微信支付商业号（商户ID）
    public static final String WX_MCH_KEY = "";

    //微信开放平台 API 客户端
    public static IWXAPI m_wxapi;

    //微信的api是否已经注册
    private static Boolean isAPICreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try{
            m_wxapi = WXEntryActivity.initWeiXin(this, WEIXIN_APP_ID);
            // The flag is set only when initWeiXin returns without throwing, which lets weiLogin
            // and weiPay try to initialize again.
            isAPICreated = true;
        } catch(Exception e) {
            // This failure goes to a fixed Unity object and method, not to the stored receiver.
            UnityPlayer.UnitySendMessage("ISWeChatManager01",
                    "OnGettingAndroidMessage", Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * methodName :       在unity中的函数名
     * gameObject :       寻找的在unity中的gameobject
     */
    public void setReceiver(String gameObject, String methodName){
        GameObject = gameObject;
        MethodName = methodName;
        UnityPlayer.UnitySendMessage(gameObject, methodName, "Successfully set receiver");
    }

    public static void SendMessageToUnity(String info){
        UnityPlayer.UnitySendMessage(GameObject, MethodName, info);
    }

    //微信登录
    public void weiLogin(){
        if(!isAPICreated){
            m_wxapi = WXEntryActivity.initWeiXin(this,WEIXIN_APP_ID);
        }
        WXEntryActivity.loginWeixin(this, m_wxapi, new WXEntryActivity.WeChatCode() {
            @Override
            public void getResponse(String response) {
                // The callback reads the static receiver when the response arrives, so it uses the
                // latest setReceiver values.
                UnityPlayer.UnitySendMessage(GameObject, MethodName, response);

            }
        });
    }

    //微信支付
    public void weiPay(String data){
        SendMessageToUnity("weiPay starts");
        if(!isAPICreated){
            m_wxapi = WXEntryActivity.initWeiXin(this,WEIXIN_APP_ID);
        }
        // The payment data string is handed to WeChatPay unchanged.
        WXPayEntryActivity.WeChatPay(data, this, m_wxapi, new WXPayEntryActivity.WeChatCode() {
            @Override
            public void getResponse(String response) {
                UnityPlayer.UnitySendMessage(GameObject, MethodName, response);
            }
        });
    }
}
