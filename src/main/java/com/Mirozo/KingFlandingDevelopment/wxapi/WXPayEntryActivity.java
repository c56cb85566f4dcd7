/*
 * Sends WeChat Pay requests and relays their results to a caller-supplied callback. WeChatPay
 * stores the callback in the static mWeChatCode, reads the prepaid order fields from a JSON
 * string, stamps the current time in seconds, signs the request with genAppSign and sends it
 * through the given IWXAPI. WeChat then starts this activity, and onCreate hands the intent to
 * MainActivity.m_wxapi so the SDK calls onResp. onResp reports the outcome through the same
 * callback and closes the activity; progress and parse errors also go to that callback as plain
 * text.
 */
package com.Mirozo.KingFlandingDevelopment.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.Mirozo.KingFlandingDevelopment.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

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
    public static void WeChatPay(String data, Context context, IWXAPI wechatapi,  WeChatCode wxcode) {
        mWeChatCode = wxcode;
        // wxcode is used at once, so it must not be null.
        mWeChatCode.getResponse("WeChat pay java starts");

        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";

        try {
            JSONObject json = new JSONObject(data);



            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
            // Epoch milliseconds do not depend on the calendar's time zone; dividing by 1000 gives
            // whole seconds, e.g. 5999 ms becomes "5".
            req.timeStamp = (cal.getTime().getTime()/1000) + "";

            mWeChatCode.getResponse("WeChat pay timestamp: " + req.timeStamp);
            // The signature is built from the same data and the same timestamp string that were
            // placed in req, so the signed values match the sent fields.
            req.sign = genAppSign(data, req.timeStamp);
            wechatapi.sendReq(req);
        }
        catch (Throwable e) {
            mWeChatCode.getResponse("WeChat pay failed to parse data: " + e.toString());
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (mWeChatCode == null) {
            finish();
            return;
        }
        // The raw error code is always reported first, so a paid order gives {"return":"0"} and
        // then the success message.
        mWeChatCode.getResponse("{\"return\":\"" + resp.errCode + "\"}");
        try {
            if (BaseResp.ErrCode.ERR_OK != resp.errCode) {
                mWeChatCode.getResponse(resp.errCode + "  fail with:  " + resp.errStr);
            }
            else {
                if (ConstantsAPI.COMMAND_PAY_BY_WX == resp.getType()) {
                    mWeChatCode.getResponse("{\"message\":\"WECHAT_PAY_SUCCEEDED\"}");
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

    //该方法产生keysign 基于传进来的数据
    private static String genAppSign(String data, String timestamp) {
        // Pairs are appended in ascending key order, each followed by '&', with the key entry
        // last, e.g. appid=...&noncestr=abc&package=Sign=WXPay&...&timestamp=5&key=...; the
        // package entry is always the fixed Sign=WXPay.
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject json = new JSONObject(data);


            sb.append("appid");
            sb.append('=');
            sb.append("YOUR_WECHAT_APP_ID");
            sb.append('&');

            sb.append("noncestr");
            sb.append('=');
            sb.append(json.getString("noncestr"));
            sb.append('&');

            sb.append("package");
            sb.append('=');
            sb.append("Sign=WXPay");
            sb.append('&');

            sb.append("partnerid");
            sb.append('=');
            sb.append(json.getString("partnerid"));
            sb.append('&');

            sb.append("prepayid");
            sb.append('=');
            sb.append(json.getString("prepayid"));
            sb.append('&');

            sb.append("timestamp");
            sb.append('=');
            sb.append(timestamp);
            sb.append('&');
        }
        catch (Throwable e) {
            // On a parse failure the partial string is still finished with the key entry and
            // hashed.
            mWeChatCode.getResponse("WeChat pay failed to parse data in genAppSign: " + e.toString());
        }

        sb.append("key");
        sb.append('=');
        sb.append("YOUR_WECHAT_PAY_API_KEY");
        // The hex digest is upper-cased before it is returned as the sign.
        String appSign = getMessageDigest(sb.toString()).toUpperCase();
        return appSign;
    }

    //该方法使用MD5加密signature
    public static String getMessageDigest(String signature) {
        String sigInMD5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes with no argument uses the platform default charset.
            md.update(signature.getBytes());
            byte[] byteDigest = md.digest();

            StringBuffer md5StrBuff = new StringBuffer("");
            for (int i = 0; i < byteDigest.length; i++) {
                // Java bytes are signed; adding 256 to negatives maps them to 0..255, e.g. -1
                // becomes 255, written ff.
                int digestInt = byteDigest[i];
                if (digestInt < 0) {
                    digestInt += 256;
                }
                // Values below 16 get a leading zero so that each byte is two hex digits, e.g. 10
                // becomes 0a, giving 32 characters for MD5's 16 bytes.
                if (digestInt < 16) {
                    md5StrBuff.append("0");
                }
                md5StrBuff.append(Integer.toHexString(digestInt));
            }
            sigInMD5 = md5StrBuff.toString();
        }
        catch (NoSuchAlgorithmException e) {
            // In this case sigInMD5 stays null and null is returned.
            mWeChatCode.getResponse("WeChat pay failed to sign: " + e.toString());
        }
        return sigInMD5;
    }
}
