/*
 * Connects a Unity game to the NdCommplatform SDK. Public methods start SDK screens and flows, and
 * results go back through UnityPlayer.UnitySendMessage to the object PlatformGameObject, with one
 * method name per event. Most calls are posted to a Handler on the main looper, so they run later
 * on the UI thread; the arguments they need are stored in fields first, and the posted code reads
 * those fields when it runs. Initialisation runs in InitSDKActivity, which NdInitSDK launches, and
 * onStop and NdShouldShowPause together detect a return from the background.
 */
package com.valdazo.game.happywest91;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * The Context passed to the SDK calls and to the init Intent; it stays null until onCreate
	 * runs, so these methods need onCreate to have run first.
	 */
	Context ctx = null;
	/**
	 * The order built by TestNdUniPayForProduct; the posted runnable reads it only when it runs,
	 * so a second call made before then replaces the order that the first runnable pays.
	 */
	NdBuyInfo m_buyInfo;
	/**
	 * These three hold the arguments of TestNdUniPayForCoin for its posted call, and the last
	 * call's values win in the same way.
	 */
	String m_tradeNO;
	int m_coin;
	String m_product_description;
	/**
	 * The uin passed to TestGetUserInfo, read later by its posted lookup.
	 */
	String m_uin;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
    }


	/**
	 * Puts the id and key in the app_id and app_key extras, which InitSDKActivity reads back in
	 * onCreate; this returns at once, before initialisation completes.
	 */
	public void NdInitSDK(int appID, String appKey)
	{
		Intent intent = new Intent(ctx, InitSDKActivity.class);
		intent.putExtra("app_id", appID);
		intent.putExtra("app_key", appKey);
		startActivity(intent);
	}
	public void NdEnterPlatform()
	{
		// Session 0 is passed as is; this call and NdEnterBBS run on the calling thread instead of
		// being posted like most methods here.
		int session = 0;
		NdCommplatform.getInstance().ndEnterPlatform(session, ctx);
	}
	
	public void NdEnterBBS()
	{
		NdCommplatform.getInstance().ndEnterAppBBS(ctx,0);
	}
	
	public void NdUserFeedback()
	{
		// Posting to the main looper runs the SDK call on the UI thread; the method returns before
		// the feedback screen opens.
		new Handler(Looper.getMainLooper()).post(new Runnable() {                                                              
	        @Override                                                                                              
	      	  public void run() {           
	  			NdCommplatform.getInstance().ndUserFeedback(ctx);                                                                    
			}
		});

	}

	public void NdLogin()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {                                                              
	        @Override                                                                                              
	      	  public void run() {           
	    		NdCommplatform.getInstance().ndLogin(ctx, new NdMiscCallbackListener.OnLoginProcessListener()
				{
					// Called by the SDK when login ends; every code sends exactly one message to
					// Unity, either a failure from the switch or a success below.
					public void finishLoginProcess(int code) 
					{
			            // -12 is the user's cancel; -102 and any other non-zero code send the
			            // general login failure text.
			            switch (code) {                                                                                                                        
			              case 0: {                                                                                             
			                break;
			              }
			              case -102: {
			              	UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_Login_Fail", "登陆失败");
			                break;
			              }
			              case -12:            	//用户取消了登录
			              {
			              	UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_Login_Fail", "用户取消登陆");
			                break;
			              }
			              default:                                                                                                                               
			              	UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_Login_Fail", "登陆失败");
			                break;
			            }
						// The switch's case 0 does nothing, so the success message is sent here
						// with the uin read from getLoginUin after login completes.
						if(code==0)                                                                                             
			            {                                                                                                                                           
			            String uin = NdCommplatform.getInstance().getLoginUin();  
			            	UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_Login_Succees", uin);                                                                                        				            
			            }      
					}              		
	    		});
			}
		});
	}
	
	  public void TestNdEnterAppPromotionList() {
		    
		new Handler(Looper.getMainLooper()).post(new Runnable() {                                                              
	        @Override                                                                                              
	      	  public void run() {           
			}
		});
	    	
	  }
	     
	  public void TestNdEnterVirtualShop() {

		new Handler(Looper.getMainLooper()).post(new Runnable() {                                                              
	        @Override                                                                                              
	        public void run() {  
	  		int nFeeType = 7;
	  		NdCommplatform.getInstance().ndEnterVirtualShop(null, nFeeType, 0,  ctx);
			}
		});
		// This registration runs at once on the calling thread, before the posted shop call, and
		// its listener sends nothing to Unity.
		NdCommplatform.getInstance().setOnPlatformBackground(new NdMiscCallbackListener.OnPlatformBackground(){
			@Override
			public void onPlatformBackground() {	 
			}
		});

	  } 
     
	  public void TestNdUniPayForProduct(String tradeNO, String productId, String productName,float productPrice, String productDescription)
	  {
	    	// The order is built on the calling thread before posting; the price fills both the
	    	// price and the original price, and the count is fixed at 1.
	    	m_buyInfo = new NdBuyInfo();
	    	m_buyInfo.setSerial(tradeNO); 
	    	m_buyInfo.setProductId(productId); 
	    	m_buyInfo.setProductName(productName);
	    	m_buyInfo.setProductPrice(productPrice);
	    	m_buyInfo.setProductOrginalPrice(productPrice);
	    	m_buyInfo.setCount(1); 
	    	m_buyInfo.setPayDescription(productDescription); 
	    	new Handler(Looper.getMainLooper()).post(new Runnable() {                                                              
		        @Override                                                                                              
		      	  public void run() {           		    	
	    	       	NdCommplatform.getInstance().ndUniPayAsyn(m_buyInfo, ctx, new NdMiscCallbackListener.OnPayProcessListener()
	    	       	{
	    	        //购买结束后，会调用此方法回到游戏。  
	    	    	@Override                                                                                               
	    	        public void finishPayProcess(int code) {                                                                 
	    	        // Each listed code sends its own Platform_DidFinishPay text; -18003 and any
	    	        // unlisted code send the same text, so every path sends exactly one message.
	    	        switch (code) {  
	    	            
	    	         case 0: {                                                                                             
	    	            UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_DidFinishPay", "服务器正在处理您的订单...\n稍后您可以重新登陆在邮件里确认您购买的产品。");	        
	    	            break;
	    	          }
	    	      	  case -4004:
	    	          {  
	    	              UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_DidFinishPay", "订单已提交。\n稍后您可以重新登陆在邮件里确认您购买的产品。");	        
	    	              break;
	    	          }    																									
	    	      	case -18004:                    	//用户取消了订单
	    	          {  
	    	              UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_DidFinishPay", "您取消了订单。\n若您有购买订单，服务器会在处理后以邮件的形式发送给您，稍后重新登陆以查看。");	        
	    	              break;
	    	          }                                         

	    	        case -6004:
	    	            {
	    	            	 UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_DidFinishPay", "订单已提交,充值短信已发送。\n稍后您可以重新登陆在邮件里确认您购买的产品。");	        
	    	                break;
	    	            }   

	    	        case -18003://支付失败
	    	            {
	    	            	UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_DidFinishPay", "购买失败。\n若您有购买订单，服务器会在处理后以邮件的形式发送给您，稍后重新登陆以查看。");	        
	    	                break;
	    	            }     

	    	        default:                                                                                                                               
	    	        	UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_DidFinishPay", "购买失败。\n若您有购买订单，服务器会在处理后以邮件的形式发送给您，稍后重新登陆以查看。");	        
	    	        break;
	    	      }                                                                                                           
	    	        }                                                                                                      
	    	        }); 	    	       

				}
			});
	  }
	  
      public void TestNdUniPayForCoin(String tradeNO, int coin, String description)
      {
    	  m_tradeNO = tradeNO;
    	  m_coin = coin;
    	  m_product_description = description;
    	  
    	  new Handler(Looper.getMainLooper()).post(new Runnable() {                                                              
  	        @Override                                                                                              
  	      	  public void run() {     
    			NdCommplatform.getInstance().ndUniPayForCoin(m_tradeNO, m_coin, m_product_description, ctx);           		    
  			}
  		});
  		  
  		// Coin payment gets no result code here; the Platform_DidFinishPay message comes from this
  		// background listener instead, which is registered at once on the calling thread while the
  		// payment itself is posted.
  		NdCommplatform.getInstance().setOnPlatformBackground(new NdMiscCallbackListener.OnPlatformBackground(){
  			@Override
  			public void onPlatformBackground() {	 				
  				UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_DidFinishPay", "购买结束，由于充值会有延迟性，请您稍后重新登陆在邮件里确认您购买的产品。");	        
  			}
  			
  		});
      }
	  public void TestGetUserInfo(String uin)
	  {
		  m_uin = uin;
		  
  		  new Handler(Looper.getMainLooper()).post(new Runnable() {                                                              
  	        @Override                                                                                              
  	      	  public void run() {    
  	      	NdCommplatform.getInstance().ndGetUserInfoDetail(m_uin, 1, ctx, new NdCallbackListener<NdUserInfo>(){
                @Override
                public void callback(int code, NdUserInfo userInfo) {  
	      				// The reply is fields joined by '&'. For example, uin "1001" and nickname
	      				// "Amy" give "1001&Amy&" followed by the sex value's toString. A nickname
	      				// containing '&' shifts the fields for a splitter. A null sex leaves its field
	      				// empty, and a failed request (non-zero code or no user) sends an empty reply.
	      				String reply = "";
	      				if (code == 0 && userInfo != null)
	      					reply = userInfo.getUin() + "&" +userInfo.getNickName()+"&"+(userInfo.getSex() == null ? "" : userInfo.getSex().toString());
	      				UnityPlayer.UnitySendMessage("PlatformGameObject", "Platform_UserInfo", reply);	        
                }       
    		});
  			}
  		});
      }

	  public void TestNDSetDebugMode() {

		  	new Handler(Looper.getMainLooper()).post(new Runnable() {                                                              
		        @Override                                                                                              
		      	  public void run() {    
		  			NdCommplatform.getInstance().ndSetDebugMode(0);
				}
			});
 
		  }
	  
	  public void NdShowPausePage()	  
	  {
	  	new Handler(Looper.getMainLooper()).post(new Runnable() {                                                              
		        @Override                                                                                              
		      	  public void run() {  
	  		// The listener is built with ctx and its onComplete is empty, so no message reaches
	  		// Unity when the pause page closes.
	  		NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(ctx)
	 		   {
	            @Override
	            public void onComplete() {
	            }
	 		   });
				}
			});
	  }
	  
	  public void NdShowExitPage()	  
	  {
	  	new Handler(Looper.getMainLooper()).post(new Runnable() {                                                              
		        @Override                                                                                              
		      	  public void run() {  
	  		NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(ctx)
	 		   {
	            @Override
	            public void onComplete() { 
	   	            // System.exit ends the whole process from inside the SDK callback, and no
	   	            // message is sent to Unity first.
	   	            System.exit(0);
	            }
	 		   });
				}
			});
	  }
	  
	  /**
	   * Starts true; onStop clears it once the app has left the foreground, and NdShouldShowPause
	   * sets it again as it reports the change.
	   */
	  private boolean isAppForeground = true;
	  
	  /**
	   * Finds this app's process among the running processes by package name and reports whether
	   * its importance is IMPORTANCE_FOREGROUND; a null list or no matching process gives false.
	   */
	  private boolean isAppOnForeground(){  
          ActivityManager activityManager = (ActivityManager)  
                          getApplicationContext().getSystemService(ACTIVITY_SERVICE);  
          String packageName =  getApplicationContext().getPackageName();    
          List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager  
                          .getRunningAppProcesses();  
          if (appProcesses == null)  
                  return false;  
          for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {  
                  if (appProcess.processName.equals(packageName)  
                                  && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {  
                          return true;  
                  }  
          }  
          return false;  
      } 
	  
      protected void onStop() {  
          super.onStop();  
          // The check runs after super.onStop. If this activity stops while another of the app's
          // activities, such as InitSDKActivity, is in front, the process is still foreground and
          // the flag stays true, so only leaving the app counts.
          if (!isAppOnForeground()) 
          {  
        	  isAppForeground = false;
          } 
      } 
	  
      // Returns true once after the app has come back from the background.
      public boolean NdShouldShowPause()
      {
    	  // For example, the app goes to the background and onStop clears the flag. The next call
    	  // returns true and sets the flag back, and a second call returns false.
    	  if (!isAppForeground)
    	  {
    		  isAppForeground = true;
    		  return true;
    	  }
    	  return false;
      }
	 
}
