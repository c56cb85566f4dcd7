/*
 * Drives the plug-in's WeChat sign-in and payment through Robolectric. startAsUnity launches
 * MainActivity, installs WeChat's package and names the Unity receiver. Each request the activity
 * sends is read as its next started intent and answered by WeChatApp, and deliverReply creates the
 * wxapi activity that the answer names. Unity's side is read back from the log that
 * UnitySendMessage writes, so tests compare exact "object.method: message" lines. Statics outlive
 * a test, so paid is reset after each one.
 */
package com.Mirozo.KingFlandingDevelopment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.Mirozo.KingFlandingDevelopment.wxapi.TestWxapi;
import com.Mirozo.KingFlandingDevelopment.wxapi.WXEntryActivity;
import com.Mirozo.KingFlandingDevelopment.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unity3d.player.UnityPlayer;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import wechat.WeChatApp;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void notPaid() {
        WeChatApp.paid = false;
    }

    /** What Unity has received, as "gameObject.method: message". */
    static List<String> unity() {
        // ShadowLog holds the whole test's log, so the list only grows; its first item is the
        // setReceiver answer.
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static MainActivity startAsUnity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).installPackage(WeChatApp.packageInfo());
        // Every later answer goes to "Manager" and "OnMessage", which gives the
        // "Manager.OnMessage: " prefix expected below.
        activity.setReceiver("Manager", "OnMessage");
        return activity;
    }

    /** Starts the wxapi activity that WeChat's reply names, with that reply, as Android does. */
    static void deliverReply(Activity activity) throws Exception {
        // Loads the target class by the name in the reply and creates it with that same intent;
        // create() alone is enough for the reply to reach Unity.
        Intent reply = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(reply.getComponent().getClassName()).asSubclass(Activity.class), reply)
                .create();
    }

    @Test
    public void startCreatesTheApiAndSetReceiverAnswers() {
        // Cleared first, so the assertion shows that starting MainActivity sets it.
        MainActivity.m_wxapi = null;
        startAsUnity();
        assertNotNull(MainActivity.m_wxapi);
        assertEquals(List.of("Manager.OnMessage: Successfully set receiver"), unity());
    }

    @Test
    public void signInSendsTheAuthRequestAndHandsOnTheReply() throws Exception {
        MainActivity activity = startAsUnity();
        activity.weiLogin();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("app_wechat", req.state);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "C0DE";
        // On success Unity gets return code 0, then the code.
        WeChatApp.reply(activity, resp);
        deliverReply(activity);
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = -4;
        refused.errStr = "denied";
        // On refusal (errCode -4) Unity gets return code -4, then errCode and errStr in one text,
        // double spaces included.
        WeChatApp.reply(activity, refused);
        deliverReply(activity);

        List<String> received = unity();
        // subList(1, ...) skips the setReceiver answer at index 0.
        assertEquals(List.of("Manager.OnMessage: {\"return\":\"0\"}", "Manager.OnMessage: {\"code\":\"C0DE\"}",
                        "Manager.OnMessage: {\"return\":\"-4\"}", "Manager.OnMessage: -4  fail with:  denied"),
                received.subList(1, received.size()));
    }

    @Test
    public void signInReplyAfterTheProcessRestartedClosesTheScreen() {
        MainActivity activity = startAsUnity();
        WeChatApp.reply(activity, new SendAuth.Resp());
        // One reply is delivered twice: once after WXEntryActivity's static code is cleared, and
        // again with m_wxapi cleared too; each time the entry activity finishes during create().
        Intent reply = shadowOf(activity).getNextStartedActivity();
        WXEntryActivity.mWeChatCode = null;
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, reply).create().get().isFinishing());
        MainActivity.m_wxapi = null;
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, reply).create().get().isFinishing());
    }

    @Test
    public void paymentSendsASignedOrderAndHandsOnTheReply() throws Exception {
        MainActivity activity = startAsUnity();
        // The order has no appid or timestamp; the sign below shows that weiPay adds both.
        activity.weiPay("{\"partnerid\":\"P1\",\"prepayid\":\"wx01\",\"package\":\"Sign=WXPay\",\"noncestr\":\"N1\"}");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        PayReq req = new PayReq();
        req.fromBundle(sent.getExtras());
        assertEquals("P1", req.partnerId);
        assertEquals("wx01", req.prepayId);
        // Rebuilds the expected sign: fields sorted by key as key=value joined with &, the pay key
        // appended as &key=..., MD5-hashed, then written as 32 uppercase hex digits, with %032X
        // keeping leading zeros.
        String signString = "appid=YOUR_WECHAT_APP_ID&noncestr=N1&package=Sign=WXPay&partnerid=P1&prepayid=wx01"
                + "&timestamp=" + req.timeStamp + "&key=YOUR_WECHAT_PAY_API_KEY";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signString.getBytes());
        assertEquals(String.format("%032X", new BigInteger(1, md5)), req.sign);

        WeChatApp.paid = true;
        // With paid set, the answer carries ERR_OK and WXPayEntryActivity passes success on to
        // Unity; contains() skips the earlier messages.
        WeChatApp.answerPay(activity, sent);
        deliverReply(activity);
        assertTrue(unity().contains("Manager.OnMessage: {\"message\":\"WECHAT_PAY_SUCCEEDED\"}"));
    }

    @Test
    public void paymentOfAnOrderThatIsNotJsonAnswersTheFailure() {
        startAsUnity().weiPay("not json");
        // startsWith, because only the parse-failure prefix is pinned down here.
        assertTrue(unity().get(unity().size() - 1).startsWith("Manager.OnMessage: WeChat pay failed to parse data: "));
    }

    @Test
    public void messageDigestIsMd5HexAndTestWxapiAnswers() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", WXPayEntryActivity.getMessageDigest("abc"));
        assertEquals("test wxapi success", TestWxapi.testWxapi());
    }
}
