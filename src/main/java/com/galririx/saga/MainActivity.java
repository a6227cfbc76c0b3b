/*
 * Runs the cocos2d game inside one Activity. onCreate builds a full-screen view with the OpenGL
 * surface underneath and a bottom-centered ad banner, loads local settings, map data and high
 * scores, sprite frames and sounds, then starts the director on the menu scene. Lifecycle
 * callbacks pause and resume the director and sound together, and resuming is gated on the shared
 * Game.isActivityStop and Game.isActivityLock flags, which onStart/onStop and a screen-state
 * receiver keep updated. The back key first asks the scene manager to step back, and only offers
 * an exit dialog when it cannot. showNoSd, showSaveFile and rateMe post their UI work through
 * runOnUiThread, so they can be called off the UI thread.
 */
package com.galririx.saga;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galririx.saga.manager.LocalDataManager;
import com.galririx.saga.manager.SceneManager;
import com.galririx.saga.manager.SoundManager;
import com.galririx.saga.scene.GameMenuScene;
import com.galririx.saga.util.Game;
import com.galririx.saga.util.MapUtil;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.opengl.CCGLSurfaceView;

public class MainActivity extends Activity {

	private CCGLSurfaceView mGLSurfaceView;        
	private BroadcastReceiver mBroadcastReceiver;
	private LinearLayout layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       
		// Window features have to be requested before setContentView further down, or Android
		// throws; the flags hide the status bar and keep the screen from dimming during play.
		requestWindowFeature(Window.FEATURE_NO_TITLE);        
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		                     WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mGLSurfaceView = new CCGLSurfaceView(this);

		/* Banner sits at the bottom, horizontally centered */
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// These rules go to the LinearLayout wrapper when it is added to the RelativeLayout, not
		// to the AdView, so the whole wrapper is pinned bottom-center.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		layout = new LinearLayout(this);
		
		  AdView ad = new AdView(this, AdSize.BANNER, Game.adId);
		  ad.setBackgroundColor(Color.TRANSPARENT);
		  layout.addView(ad);
		  // Initiate a generic request to load it with an ad
		  AdRequest request = new AdRequest();
		  ad.loadAd(request); 
		
		// The GL surface is added first and the banner wrapper second, so the banner is drawn over
		// the game view.
		RelativeLayout contain = new RelativeLayout(this);
		contain.addView(mGLSurfaceView);
		contain.addView(layout,lp);
		setContentView(contain);
		
		/* Local settings and map data */
		LocalDataManager.getInstance().initialize(this);
		// Data is loaded before runWithScene below, because layers read MapUtil fields such as
		// highscores and currentLevel when they are constructed.
		MapUtil.init();
		MapUtil.initdata();
		MapUtil.initDir();
		MapUtil.readHScore();
		
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
        
        /* Sprite frame cache */
        CCSpriteFrameCache animCache = CCSpriteFrameCache.sharedSpriteFrameCache();
        // Registering the plists in the shared cache lets scenes look up sprite frames by name
        // later.
        animCache.addSpriteFrames("mainmenu.plist");
        animCache.addSpriteFrames("maingame.plist");
        animCache.addSpriteFrames("mainbg.plist");
        
        /* Logical screen size */
        CCDirector.sharedDirector().setScreenSize(Game.GameWidth, Game.GameHeight);
        
        /* Preload sounds into the sound manager */
        SoundManager.sharedSoundManager().preload(this);
      
        CCDirector.sharedDirector().setDisplayFPS(false);
        // An interval of 1/60 s, about 16.7 ms, aims for 60 frames per second.
        CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
       
        CCDirector.sharedDirector().runWithScene(new GameMenuScene());

        /* Track screen lock state */ 
        mBroadcastReceiver = new BroadcastReceiver() {        
        	@Override
        	public void onReceive(Context context, Intent intent) {     
        		// Screen-off sets the lock flag so onResume won't resume the game behind the lock
        		// screen; once the user unlocks, the flag is cleared and onResume is called so the
        		// resume check runs again.
        		String intentAction = intent.getAction();                
        		if (intentAction.equalsIgnoreCase(Intent.ACTION_USER_PRESENT))           
        		{             
        			Game.isActivityLock = false;               
        			MainActivity.this.onResume();                
        		}           
        		else if (intentAction.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF))           
        		{                
        			Game.isActivityLock = true;            
        		}     
        	}    
        };      
        // Only these two actions reach the receiver; both feed Game.isActivityLock.
        IntentFilter myIntentFilter = new IntentFilter();      
        myIntentFilter.addAction(Intent.ACTION_USER_PRESENT);      
        myIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);     
        registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press whether the scene manager stepped back or the
		// exit dialog was shown.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When backTo returns true the scene manager has handled the press; only false shows
			// the exit confirmation.
			if(!SceneManager.sharedSceneManager().backTo()){
				runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
								.setTitle(getResources().getText(R.string.dialog_title))
								.setMessage(getResources().getText(R.string.dialog_message))
								.setPositiveButton(getResources().getText(R.string.dialog_positive), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// finish leads to onDestroy, which shuts down sound and
										// the director.
										MainActivity.this.finish();
									}
								})
								.setNegativeButton(getResources().getText(R.string.dialog_negative), new DialogInterface.OnClickListener() {
						            @Override
						            public void onClick(DialogInterface dialog, int which) {
						                dialog.dismiss();
						            }
						        }).create();
						dialog.show();
					}
				});
			}
		} else {
			// Other keys fall through to the default Activity handling.
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both flags must be false; for example, when the screen is turned back on at the lock
		// screen, onResume runs with isActivityLock still true, so the game stays paused until
		// ACTION_USER_PRESENT arrives.
		if (Game.isActivityStop == false && Game.isActivityLock == false){
			toResumeGame();
		}
	}
	
	/**
	 * Resumes the director first, then sound, the reverse of onPause.
	 */
	private void toResumeGame(){
		CCDirector.sharedDirector().resume();
		SoundManager.sharedSoundManager().resumeSound();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cleared again in onStart; onResume checks it so a resume without a prior start does not
		// restart the game.
		Game.isActivityStop = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Game.isActivityStop = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paused on every onPause, with no flag check, so whatever onResume skips stays paused.
		SoundManager.sharedSoundManager().pauseSound();
		CCDirector.sharedDirector().pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sound and director are ended before System.exit ends the process, so static state such
		// as the Game flags and MapUtil data does not carry over to the next launch.
		SoundManager.end();
		CCDirector.sharedDirector().end();
		System.exit(1);
	}
	
	/**
	 * Long toast telling the user the SD card is unavailable.
	 */
	public void showNoSd(){		
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(MainActivity.this,"SDcard is not ready",Toast.LENGTH_LONG);
				toast.show();
			}
			
		});
	}
	
	/**
	 * Long toast reporting that saving failed.
	 */
	public void showSaveFile(){		
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(MainActivity.this,"save faild",Toast.LENGTH_LONG);
				toast.show();
			}
			
		});
	}
	
	/**
	 * Shows a rating dialog. The positive button builds a VIEW intent for Game.rating_url, or,
	 * when Game.samsung is true, an intent carrying only Game.rating_url_samsung as data with
	 * NEW_TASK and CLEAR_TOP set.
	 */
	public void rateMe(){		
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
						.setTitle(getResources().getText(R.string.rate_title))
						.setMessage(getResources().getText(R.string.rate_message))
						.setPositiveButton(getResources().getText(R.string.rate_positive), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent it;
								if(Game.samsung==false){
									it = new Intent("android.intent.action.VIEW", Uri.parse(Game.rating_url));
								}
								else{
							    	it = new Intent();  
							    	it.setData(Uri.parse(Game.rating_url_samsung));
									it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
								}
								// The intent is started through the director's activity and is
								// silently skipped when that is null.
								if (CCDirector.sharedDirector().getActivity() != null)
									CCDirector.sharedDirector().getActivity().startActivity(it);
							}
						})
						.setNegativeButton(getResources().getText(R.string.rate_negative), new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				                dialog.dismiss();
				            }
				        }).create();
				dialog.show();
			}
			
		});
	}
}
