package cn.jpush.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.data.HtmlData;
import cn.jpush.android.util.Logger;

import java.io.File;

public class PushActivity extends Activity {
	
	static final String [] z;
    static {
        String [] s={"","","","","","","","","","","","","","","","","","","",""};

        // XOR-decodes the string table with a five-character repeating key
        for (int k=0, len=s.length; k<len; k++) {

            char [] cc = s[k].toCharArray();
            for (int i = 0, iz = cc.length; i<iz; i++) {
                char c=cc[i];
                switch (i%5) {
                    case 0:
                        c^='\u0073';
                        break;
                    case 1:
                        c^='\u0032';
                        break;
                    case 2:
                        c^='\u0006';
                        break;
                    case 3:
                        c^='\u005e';
                        break;
                    default:
                        c^='\u000e';
                        break;
                }
                cc[i]=c;
            }

            s[k]=new String(cc).intern();
        }
        z = s;
    }

	String msgId;
    int closeAction = 0;
	boolean launchedInBackground = false;
	FullScreenView fullScreenView = null;
	private Handler handler = new ShowPageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			try {
				launchedInBackground = getIntent().getBooleanExtra(z[4],false);
				cn.jpush.android.data.PushData pushData = (cn.jpush.android.data.PushData) getIntent().getSerializableExtra(z[6]);
				if (pushData == null) {
					Logger.w(z[1],z[7]);
					finish();
					return;
				}
				msgId = pushData.msgId;
				showMessage(pushData);
			}
			catch(Exception e) {
				Logger.e(z[1],z[3]);
				e.printStackTrace();
				finish();
				return;
			}
		}
		else {
			Logger.w(z[1],z[5]);
			finish();
			return;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			this.setIntent(intent);
    		try {
				launchedInBackground = intent.getBooleanExtra(z[4],false);
    			cn.jpush.android.data.PushData pushData = (cn.jpush.android.data.PushData) intent.getSerializableExtra(z[6]);
    			if (pushData == null) {
    				Logger.w(z[1],z[7]);
    				finish();
    				return;
    			}
				msgId = pushData.msgId;
    			showMessage(pushData);
    		}
    		catch(Exception e) {
    			Logger.e(z[1],z[3]);
    			e.printStackTrace();
    			finish();
    			return;
    		}
    	}
    	else {
    		Logger.w(z[1],z[5]);
    		finish();
    		return;
    	}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (fullScreenView != null) {
			fullScreenView.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (fullScreenView != null) {
			fullScreenView.resume();
		}
	}
	
    @Override
    protected void onDestroy() {
        if (fullScreenView != null) {
        	fullScreenView.destory();
        }
        if (handler.hasMessages(2)) {
        	handler.removeMessages(2);
        }
        super.onDestroy();
    }
    
    @Override
	public void onBackPressed() {
		if (fullScreenView != null && fullScreenView.webviewCanGoBack()) {
			fullScreenView.webviewGoBack();
			return;
		}
    	cn.jpush.android.helper.PushReport.report(msgId, 1006, null, PushActivity.this);
    	close();
	}
    
    private void showMessage(cn.jpush.android.data.PushData pushData) {
		if (pushData != null) {
	    	if (pushData.type != 0) {
	    		Logger.i(z[1],z[0]+pushData.type);
	    		cn.jpush.android.api.AppLauncher.launch(PushActivity.this, pushData,0);
	    		finish();
	    		return;
	    	}
		}
		else {
    		Logger.w(z[1],z[2]);
    		finish();
    		return;
    	}
		
		Message msg = new Message();
		msg.what = 1;
		msg.obj = pushData;
		handler.sendMessageDelayed(msg, 500);
		return;
    }
    
    static void showPage(PushActivity activity, cn.jpush.android.data.PushData pushData) {
    	Logger.i(z[1],z[13]);
    	if (pushData != null) {
    		HtmlData htmlData = (HtmlData) pushData;
    		if (htmlData.hidden != 0) {
    			return;
    		}
    		activity.closeAction = htmlData.closeAction;
    		int layoutId = activity.getResources().getIdentifier(z[17], z[16], activity.getPackageName());
    		if (layoutId != 0) {
    			activity.setContentView(layoutId);
    			String url = htmlData.url;
    			if (cn.jpush.android.helper.UrlUtil.isValidUrl(url)) {
    				String localPath = htmlData.localPath;
    				if (htmlData.fullScreen) {
    					int viewId = activity.getResources().getIdentifier(z[14], z[15], activity.getPackageName());
    					if (viewId == 0) {
    						Logger.e(z[1],z[18]);
    						activity.finish();
    						return;
    					}
    					activity.fullScreenView = activity.findViewById(viewId);
    					activity.fullScreenView.initModule(activity, pushData);
    					// Prefer the cached local page unless launched in the background
    					if (!TextUtils.isEmpty(localPath) && new File(localPath.replace(z[19], "")).exists() && !activity.launchedInBackground) {
    						activity.fullScreenView.loadUrl(localPath);
    					}
    					else {
    						activity.fullScreenView.loadUrl(url);
    					}
    				}
    				if (!activity.launchedInBackground) {
    					cn.jpush.android.helper.PushReport.report(activity.msgId, 1000, null, activity);
    				}
    				return;
    			}
    			cn.jpush.android.api.AppLauncher.launch(activity, pushData, 0);
    		}
    		else {
    			Logger.e(z[1],z[12]);
    		}
    	}
    	else {
    		Logger.w(z[1],z[2]);
    	}
    	activity.finish();
    }
    
    public final void closeOnUiThread() {
    	runOnUiThread(new CloseRunnable(this));
    }
        
    public final void close() {
    	finish();
    	if (1 == closeAction) {
    		try {
    			ActivityManager manager = (ActivityManager) getSystemService(z[9]);
    			ComponentName bottomActivity = manager.getRunningTasks(1).get(0).baseActivity;
    			ComponentName topActivity = manager.getRunningTasks(1).get(0).topActivity;
    			Logger.v(z[1],z[10]+bottomActivity.toString());
    			Logger.v(z[1],z[11]+topActivity.toString());
    			if (bottomActivity != null && topActivity != null) {
    				if (topActivity.toString().equals(bottomActivity.toString())) {
    					cn.jpush.android.util.AndroidUtil.openApp(this);
    				}
    			}
    		}
    		catch(Exception e) {
    			Logger.w(z[1],z[8]);
    			cn.jpush.android.util.AndroidUtil.openApp(this);
    		}
    	}
    }
}
