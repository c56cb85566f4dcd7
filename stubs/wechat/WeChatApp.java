/*
 * Stand-in for the WeChat app, which is not rebuilt here. The tests and the example use it: it reads the request
 * that the SDK sent to WeChat as an Intent, and answers it as the WeChat app does, with an Intent that the SDK's own
 * MMessageActV2 sends to the app's wxapi activity. A payment is answered as not paid unless a test sets paid.
 * The SDK sends a payment only to an installed WeChat that names its payment entry: a run installs packageInfo().
 */
package wechat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WeChatApp {
    private static final String TOKEN = "com.tencent.mm.openapi.token";

    /** WeChat as installed, with the payment entry that the SDK reads from its meta-data. */
    public static PackageInfo packageInfo() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.PayEntryActivity");
        return info;
    }

    /** Whether WeChat's user pays; only a test sets it. */
    public static boolean paid = false;

    /** Answers the payment request that the SDK sent: paid only when a test has set it. */
    public static void answerPay(Context app, Intent request) {
        PayReq req = new PayReq();
        req.fromBundle(request.getExtras());
        PayResp resp = new PayResp();
        resp.prepayId = req.prepayId;
        // A refusal is always ERR_USER_CANCEL (-2), never one of the other error codes that the
        // real app can return.
        resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = paid ? null : "not paid";
        reply(app, resp);
    }

    /** Sends the reply to the app's wxapi activity for its type, as WeChat does. */
    public static void reply(Context app, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", TOKEN);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName()
                + (resp instanceof PayResp ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity");
        args.token = TOKEN;
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
    }
}
