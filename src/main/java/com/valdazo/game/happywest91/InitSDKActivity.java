/*
 * Runs the SDK initialisation as its own screen. onCreate reads the app id and key from the
 * launching intent, initSDK passes them to NdCommplatform.ndInit, and the completion listener
 * calls InitDone to close the screen. The isFinishOnException flag decides in onDestroy whether
 * the whole process exits or the activity is destroyed normally, so only a destroy that follows
 * completion keeps the process alive.
 */
package com.valdazo.game.happywest91;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;

public class InitSDKActivity extends Activity {
	
	Context ctx = null;
	OnInitCompleteListener m_onInitCompleteListener = null;
	/**
	 * Set to true again in onCreate, so a destroy that comes before InitDone ends the process;
	 * InitDone clears it just before finishing.
	 */
	boolean isFinishOnException = true;
	private void InitDone()
	{
	      isFinishOnException = false;
	      this.finish();
	}
	
	@Override
    protected void onDestroy() {
		if (isFinishOnException)
			System.exit(0);
		else
			super.onDestroy();
    }
	
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
		  	super.onCreate(savedInstanceState);
		  	ctx = this;
		  	isFinishOnException = true;
		  	Intent i = getIntent();
		  	// A missing extra reads as 0 and a missing key as null; both are only logged, and
		  	// initialisation still goes ahead with those values.
		  	int app_id = i.getIntExtra("app_id", 0); 
		  	if (app_id == 0)
		  		Log.v("valdazo","app_id error:0");
		  	String app_key = i.getStringExtra("app_key");
		  	if (app_key == null)
		  		Log.v("valdazo","app_key error:null");
		  	
	        initSDK(app_id,app_key);
	  }
	  
	 public void initSDK( int appID, String appKey)
	 {
	    m_onInitCompleteListener = new OnInitCompleteListener() {
	        protected void onComplete(int code) {
		          Log.v("Valdazo","InitOK arg0:"+ code);
			         InitDone();
	        	}
	     };
	     
	     NdAppInfo appInfo = new NdAppInfo();
	     appInfo.setCtx(this);
	     appInfo.setAppId(appID); 
	     appInfo.setAppKey(appKey);
	     NdCommplatform.getInstance().ndInit(this, appInfo, m_onInitCompleteListener);
	   
	 }
	 
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Swallow the back key while the SDK initialises.
	          return true;
	      }
	      return super.onKeyDown(keyCode, event);
	    }
}
