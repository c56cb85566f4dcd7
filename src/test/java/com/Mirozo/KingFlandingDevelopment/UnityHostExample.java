/*
 * Plays one sign-in and then one payment through the plug-in, reusing MainActivityTest's start,
 * reply delivery and Unity log reader, and prints the Unity messages instead of asserting. Each
 * request is taken from the next started intent and answered before the next request goes out.
 */
package com.Mirozo.KingFlandingDevelopment;

import static org.robolectric.Shadows.shadowOf;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wechat.WeChatApp;

/**
 * Starts the plug-in as the Unity player does, answers its requests as the WeChat app would, and prints what Unity
 * receives. Run: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        MainActivity activity = MainActivityTest.startAsUnity();

        activity.weiLogin();
        SendAuth.Req login = new SendAuth.Req(shadowOf(activity).getNextStartedActivity().getExtras());
        SendAuth.Resp signedIn = new SendAuth.Resp();
        signedIn.code = "sample-code";
        // Echoes the request's state, as WeChat's reply would.
        signedIn.state = login.state;
        WeChatApp.reply(activity, signedIn);
        MainActivityTest.deliverReply(activity);

        activity.weiPay("{\"partnerid\":\"1900000109\",\"prepayid\":\"wx201410272009395522657a690389285100\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\"}");
        // paid stays false, so this payment is answered as a user cancel.
        WeChatApp.answerPay(activity, shadowOf(activity).getNextStartedActivity());
        MainActivityTest.deliverReply(activity);

        MainActivityTest.unity().forEach(message -> System.out.println("Unity receives " + message));
    }
}
