/*
 * Shows short videos for one of three girls, chosen by the girlId intent extra, and asks a server
 * which clip to play, based on typed text or a tapped icon. A request from sendMessage or
 * getIconIdMessage fills entity and posts a code to handler, which calls startPlayVideo. That
 * method either downloads the clip on a worker thread or goes straight to extracted, which plays
 * the cached file and counts the play in per-girl preferences. The portrait layout has a text box
 * and three random icons, which a shake or icon_cao redraws; the landscape layout shows only the
 * video and replays the current clip. IsShakeEnabled is cleared while a request or download runs
 * and set again by handler, and the icon ids and visibility flags live in fields so
 * onConfigurationChanged can restore them on new views.
 */
package com.dalletec.rain.dalletec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.dalletec.rain.dalletec.HelpDialogFragment.OnHelpDialogBackListener;
import com.dalletec.rain.dalletec.HttpUtils.Confi;
import com.dalletec.rain.dalletec.HttpUtils.HttpClientUtils;
import com.dalletec.rain.dalletec.HttpUtils.HttpClientUtils.MCallBack;
import com.dalletec.rain.dalletec.HttpUtils.SharePreferenceUtils;
import com.dalletec.rain.dalletec.HttpUtils.SmallGameUtils;
import com.dalletec.rain.dalletec.VideoListDialogFragment.OnDialogBackListener;
import com.dalletec.rain.dalletec.VideoListDialogFragment.videoName;
import com.dalletec.rain.dalletec.bean.IDReturnVideoEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click, touch, sensor and dialog-callback listener, so one instance
 * serves its views, the accelerometer and the list and help dialogs.
 */
public class PlayVideoActivity extends Activity implements OnClickListener,SensorEventListener,videoName,OnDialogBackListener,OnHelpDialogBackListener,OnTouchListener{


	
	/**
	 * Shown by startPlayVideo, getIconIdMessage and sendMessage while work is in flight; handler
	 * codes 1, 3, 4 and 6 hide it.
	 */
	private LinearLayout progressBar_layout;
	private SensorManager msManager;  
	private FrontiaSocialShare mSocialShare; 
	/**
	 * Filled once by setupShare and passed to each share panel opened from onClick.
	 */
	private FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent(); 
	/**
	 * Icon ids drawn by SetupThreeImg. Id n shows ConIcon.arr[n - 1], and the id is what
	 * getIconIdMessage sends. Zero means no icon has been drawn yet.
	 */
	private int icon1;
	private int icon2;
	private int icon3;
	private Random random=new Random();
	/**
	 * Whether each icon is shown. onConfigurationChanged copies these onto the views it rebuilds,
	 * because setContentView replaces the old ones.
	 */
	private boolean iconIsVisible1=true;
	private boolean iconIsVisible2=true;
	private boolean iconIsVisible3=true;
	/**
	 * 1, 2 or 3 selects the color theme, the preference files and the barred icon ids; any other
	 * value, such as the default 0, matches none of those branches.
	 */
	private int girlid;
	private InputMethodManager manager;
	private ImageView red_disclick_i;
	private ImageView default_img;
	private ImageView red_list_disclick;
	private ImageView icon_background;
	private ImageView red_logo;
	private ImageView red_share_disclick;
	private ImageView red_house_disclick;
	private FrameLayout layout_background;
	private LinearLayout play_background;
	private EditText edit_playvideo;
	private ImageView send_img_btn;
	private ImageView sharpe_icon1;
	private ImageView sharpe_icon2;
	private ImageView sharpe_icon3;
	private ImageView start_playvideo;
	private ImageView icon_cao;
	
	private VideoView mediaplayer_smallgame;
	private VideoListDialogFragment listDialogFragment;
	private HelpDialogFragment helpDialogFragment;
	
	/**
	 * Written by the request callbacks just before they post code 3 or 4; handler reads its name
	 * and URL to start the clip.
	 */
	private IDReturnVideoEntity entity;
	private boolean IsShakeEnabled;
	private Sensor  sensor;  
	/**
	 * Cancelled and restarted on each strong shake reading; its onFinish redraws the icons.
	 */
	private MyCountDownTimer mc;
	
	/**
	 * Restored as the edit box hint when the box loses focus, and replaced by each text sent from
	 * the box.
	 */
	private String hint="输入你想让她做的事情";
	
	/**
	 * Every path that plays or loads a video is routed through this handler, so the UI changes
	 * happen on the main thread. arg1 codes: 1 = the file named by obj is in the local cache, so
	 * play it; 3 = the typed-text request succeeded; 4 = the icon request succeeded; 2 and 5 =
	 * playback finished (portrait and landscape); 6 = a request or download failed, or the server
	 * answered without success.
	 */
	private Handler handler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			
			if(msg.arg1==1){
				
				default_img.setVisibility(View.GONE);
				
				progressBar_layout.setVisibility(View.GONE);
				// Clearing the in-flight state re-enables shake detection, which onSensorChanged
				// ignores while IsShakeEnabled is false.
				IsShakeEnabled=true;
				
				extracted((String)msg.obj);
				
			}else if(msg.arg1==3){
				progressBar_layout.setVisibility(View.GONE);
				IsShakeEnabled=true;
				
				// startPlayVideo shows the progress bar again and disables shake until the clip is
				// ready, so hiding it just above lasts only until that call.
				startPlayVideo(entity.getName(),entity.getUrl());
				
			}else if(msg.arg1==4){
				
				progressBar_layout.setVisibility(View.GONE);
				IsShakeEnabled=true;
				
				startPlayVideo(entity.getName(),entity.getUrl());
				
			}else if(msg.arg1==2){//播放完毕
				
				// Shows the replay button once a clip ends; clicking it plays the girl's current
				// clip again.
				start_playvideo.setVisibility(View.VISIBLE);
				
			}else if(msg.arg1==5){//点击视频播放完毕
				
				start_playvideo.setVisibility(View.VISIBLE);
			}else if(msg.arg1==6){
				
				progressBar_layout.setVisibility(View.GONE);
				IsShakeEnabled=true;
			}
		}
	};
	
	/**
	 * Plays the cached clip for name, then records it. The file is
	 * GoddessRoomVideoCache/<SmallGameUtils.getFileName(name)> on external storage. After playback
	 * starts, the girl's play count for name is raised and name is stored as her current clip.
	 */
	@SuppressWarnings("deprecation")
	public void  extracted(String name) {
			// No clip was recorded yet, e.g. in a room opened in landscape.
			if(name==null) return;
		                // 视频播放
			start_playvideo.setVisibility(View.GONE);
			Environment.getExternalStorageDirectory(); // 路径mnt/sdcard
			// Releases the portrait lock so the screen can turn while the clip plays; the portrait
			// completion listener locks it again.
			LockPortrait(false);
			File directory = Environment.getExternalStorageDirectory();
			// 缓存视频目录
			File cacheVideoFolder = new File(directory,
					"GoddessRoomVideoCache");
			// 判断是否存在
			if (!cacheVideoFolder.exists())
				cacheVideoFolder.mkdirs();
			File file = new File(cacheVideoFolder,
					SmallGameUtils.getFileName(name)); // 根据name生成缓存文件名

			Uri uri = Uri.fromFile(file);
		
			mediaplayer_smallgame.setVideoURI(uri);

			mediaplayer_smallgame.requestFocus();

			mediaplayer_smallgame.start();
			     // Play counts are kept per girl in wanleyunfile, wanleyunfile2 or wanleyunfile3,
			     // keyed by clip name. For example, a name stored as "2" is saved as "3".
			     // startPlayVideo reads the same files to decide whether a clip must be
			     // downloaded.
			     if(girlid==1){
			    	 SharePreferenceUtils.SetupFile(this, "wanleyunfile");// 记录播放
						String aString = SharePreferenceUtils.LoadData(name);
						if (aString == null)
							SharePreferenceUtils.SaveData(name, "1");
						else
							SharePreferenceUtils.SaveData(
									name,
									Integer.parseInt(aString) + 1
											+ "");

						// All three girls share the currentName file under the keys currentName1
						// to currentName3. The replay button, the landscape layout and
						// configuration changes read these keys back.
						SharePreferenceUtils.SetupFile(this, "currentName");
						SharePreferenceUtils.SaveData("currentName1", name);
			     }else if(girlid==2){
			    	 SharePreferenceUtils.SetupFile(this, "wanleyunfile2");// 记录播放
						String aString = SharePreferenceUtils.LoadData(name);
						if (aString == null)
							SharePreferenceUtils.SaveData(name, "1");
						else
							SharePreferenceUtils.SaveData(
									name,
									Integer.parseInt(aString) + 1
											+ "");
						SharePreferenceUtils.SetupFile(this, "currentName");
						SharePreferenceUtils.SaveData("currentName2",name);
			     }else if(girlid==3){
					    SharePreferenceUtils.SetupFile(this, "wanleyunfile3");// 记录播放
						String aString = SharePreferenceUtils.LoadData(name);
						if (aString == null)
							SharePreferenceUtils.SaveData(name, "1");
						else
							SharePreferenceUtils.SaveData(name,Integer.parseInt(aString) + 1+ "");

						SharePreferenceUtils.SetupFile(this, "currentName");
						SharePreferenceUtils.SaveData("currentName3",name);
			     }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts locked to portrait; extracted unlocks the orientation once a clip plays.
		LockPortrait(true);
		Intent intent=getIntent();
		// Without the extra, girlid is 0 and none of the per-girl branches below run.
		girlid=intent.getIntExtra("girlId", 0);
		audio=(AudioManager) getSystemService(AUDIO_SERVICE);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// The share component and its content are prepared once here and reused by every share
		// click.
		setupShare();
		// Landscape gets the video-only layout and replays the current clip. Portrait gets the
		// full layout, draws three icons and sends "hello" to fetch an opening clip.
		if(getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE){
			  // onSensorChanged cancels and restarts mc, so the timer must exist before any shake
			  // is handled.
			  mc =new MyCountDownTimer(500,500);
			  setContentView(R.layout.activity_play_video);
			  this.mediaplayer_smallgame=(VideoView) this.findViewById(R.id.playvideoview);
			  this.start_playvideo=(ImageView)this.findViewById(R.id.startVideo);
			  start_playvideo.setVisibility(View.GONE);
			  // Replays the last recorded video for this girl. If none was ever recorded, aString
			  // is null and extracted plays nothing.
			  if (girlid == 1) {
					SharePreferenceUtils.SetupFile(this, "currentName");
					String aString = SharePreferenceUtils.LoadData("currentName1");
					extracted(aString);
				} else if (girlid == 2) {
					SharePreferenceUtils.SetupFile(this, "currentName");
					String aString = SharePreferenceUtils.LoadData("currentName2");
					extracted(aString);
				} else if (girlid == 3) {
					SharePreferenceUtils.SetupFile(this, "currentName");
					String aString = SharePreferenceUtils.LoadData("currentName3");
					extracted(aString);
				}
			  
			  // Code 5 shows the replay button when the clip ends; unlike the portrait listener,
			  // this one does not relock the orientation.
			  mediaplayer_smallgame.setOnCompletionListener(new OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						Message message=Message.obtain();
						message.arg1=5;
						handler.sendMessage(message);
					}
				});
			  start_playvideo.setOnClickListener(this);
			}else if(getResources().getConfiguration().orientation ==Configuration.ORIENTATION_PORTRAIT){
				setContentView(R.layout.activity_play_video_port);
				initView(girlid);
				
				SetupThreeImg();
				// The greeting goes through the same path as typed text, counting included, so a
				// first clip appears without user input.
				sendMessage("hello", "1", girlid+"");
				red_disclick_i.setOnClickListener(this);
				
				red_list_disclick.setOnClickListener(this);
				red_share_disclick.setOnClickListener(this);
				start_playvideo.setOnClickListener(this);
			}
		
		    // The sensor is looked up here and registered only in onResume, which runs after
		    // onCreate.
		    msManager=(SensorManager)getSystemService(SENSOR_SERVICE);
		    sensor = msManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 加速度传感器 
		
	}
	
	
	/**
	 * Rebuilds the screen for the new orientation on this same instance. Fields such as girlid,
	 * the icon ids and their flags carry over, while setContentView replaces every view.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE){
			  mc =new MyCountDownTimer(500,500);
			  setContentView(R.layout.activity_play_video);
			  this.mediaplayer_smallgame=(VideoView) this.findViewById(R.id.playvideoview);
			  this.start_playvideo=(ImageView)this.findViewById(R.id.startVideo);
			  start_playvideo.setVisibility(View.GONE);
			  if (girlid == 1) {
					SharePreferenceUtils.SetupFile(this, "currentName");
					String aString = SharePreferenceUtils.LoadData("currentName1");
					extracted(aString);
				} else if (girlid == 2) {
					SharePreferenceUtils.SetupFile(this, "currentName");
					String aString = SharePreferenceUtils.LoadData("currentName2");
					extracted(aString);
				} else if (girlid == 3) {
					SharePreferenceUtils.SetupFile(this, "currentName");
					String aString = SharePreferenceUtils.LoadData("currentName3");
					extracted(aString);
				}
           mediaplayer_smallgame.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					Message message=Message.obtain();
					message.arg1=5;
					handler.sendMessage(message);
				}
			});
			  start_playvideo.setOnClickListener(this);
			}else if(getResources().getConfiguration().orientation ==Configuration.ORIENTATION_PORTRAIT){
				setContentView(R.layout.activity_play_video_port);
				LockPortrait(true);
				initView(girlid);
				// Restores the icons drawn before the rotation instead of drawing new ones. An id
				// of 0 means SetupThreeImg has not run, and the view keeps the image from the
				// layout.
				if(icon1>0)
					sharpe_icon1.setImageResource(ConIcon.arr[icon1 - 1]);
					
				if(icon2>0)
					sharpe_icon2.setImageResource(ConIcon.arr[icon2 - 1]);
				if(icon3>0)
					sharpe_icon3.setImageResource(ConIcon.arr[icon3 - 1]);
				if(iconIsVisible1==true)
				sharpe_icon1.setVisibility(View.VISIBLE);
				else
				sharpe_icon1.setVisibility(View.GONE);
				if(iconIsVisible2==true)	
				sharpe_icon2.setVisibility(View.VISIBLE);
				else
				sharpe_icon2.setVisibility(View.GONE);
				if(iconIsVisible3==true)
				sharpe_icon3.setVisibility(View.VISIBLE);
				else
				sharpe_icon3.setVisibility(View.GONE);
				
				// Resumes the current clip after returning to portrait; with no clip recorded
				// nothing plays, and default_img is hidden either way.
				if(girlid==1){
					
					SharePreferenceUtils.SetupFile(this, "currentName");
					   String aString=  SharePreferenceUtils.LoadData("currentName1");
					   extracted(aString);
					}else if(girlid==2){
						SharePreferenceUtils.SetupFile(this, "currentName");
						String aString=  SharePreferenceUtils.LoadData("currentName2");
						extracted(aString);
					}else if(girlid==3){
						SharePreferenceUtils.SetupFile(this, "currentName");
						String aString=  SharePreferenceUtils.LoadData("currentName3");
						extracted(aString);
					}
				default_img.setVisibility(View.GONE);
				red_disclick_i.setOnClickListener(this);
				
				red_list_disclick.setOnClickListener(this);
				red_share_disclick.setOnClickListener(this);
				start_playvideo.setOnClickListener(this);
			}
	}

	/**
	 * Binds this activity as the share context, sets an app id and name for each share target, and
	 * builds the title, text, link and image that the share button shows later.
	 */
	private void setupShare() {
		 mSocialShare = Frontia.getSocialShare();
	        // 设置分享内容的上下文，用户响应分享或取消后的页面跳转
		 	mSocialShare.setContext(PlayVideoActivity.this);
	        // 设置各分享平台的应用ID
	        mSocialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), "YOUR_SINAWEIBO_APP_ID");
	        mSocialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
	        mSocialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
	        mSocialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(),"示例应用");
	        mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(), "YOUR_WEIXIN_APP_ID");
	        
	        // 设置待分享的内容
	        // 设置待分享内容的标题
	        mImageContent.setTitle("《女神的房间》");
	        mImageContent.setContent("我正在《女神的房间》和长腿、御姐、混血超模、萝莉小天使一起玩，你不来看看么？");
	        mImageContent.setLinkUrl("http://www.sample-games.example/h5game/");
	        // The share image is decoded from a drawable once and kept in mImageContent.
	        Bitmap  bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.goddess_logoshare);
	        mImageContent.setImageData(bitmap);
	}
	
	
	@Override
	protected void onResume() {
		 super.onResume();
	        // Listening only between onResume and onPause keeps shake detection off while the
	        // activity is not in front.
	        msManager.registerListener(this, sensor,SensorManager.SENSOR_DELAY_NORMAL); 
	    }
	    @Override
	    protected void onPause() {
	    	super.onPause();
	    	msManager.unregisterListener(this);  
	    }
	
	/**
	 * Looks up and wires the portrait views, resets the progress and shake state, and applies the
	 * theme for girlid. Girl 1 keeps the layout's own images and only sets the background color
	 * and the default image.
	 */
	private void initView(int girlid) {
		
	    // Made here as well, so a fresh timer exists whenever the portrait views are rebuilt.
	    mc = new MyCountDownTimer(500,500);
		
		icon_cao=(ImageView)findViewById(R.id.icon_cao);
		icon_cao.setOnClickListener(this);
		default_img=(ImageView)findViewById(R.id.default_img);
		red_logo=(ImageView)findViewById(R.id.red_logo);
		start_playvideo=(ImageView)findViewById(R.id.start_playvideo);
		start_playvideo.setVisibility(View.GONE);
		progressBar_layout=(LinearLayout)findViewById(R.id.progressBar_layout);
		progressBar_layout.setVisibility(View.GONE);
		// Starts with shake enabled; the sendMessage call in onCreate turns it off again until the
		// greeting arrives.
		IsShakeEnabled=true;
		
		edit_playvideo=(EditText)findViewById(R.id.edit_playvideo);
		edit_playvideo.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is cleared while typing and restored on blur from hint, which holds
				// the last text that was sent.
				if(hasFocus == true){
					edit_playvideo.setHint(null);
					getKeyboard();
				}
				else{
					edit_playvideo.setHint(hint);
				}
			}
		});
		
		
		 // Enter sends the text the same way send_img_btn does. Returning false leaves the key
		 // event unconsumed in both branches.
		 edit_playvideo.setOnKeyListener(new OnKeyListener() {  
		        @Override  
		        public boolean onKey(View v, int keyCode, KeyEvent event) {  
		            // If the event is a key-down event on the "enter" button  
		            if ((KeyEvent.KEYCODE_ENTER == keyCode) &&   
		                    (event.getAction() == KeyEvent.ACTION_DOWN)) {  
		              // Perform action on key press  
		            	String k_string= edit_playvideo.getText().toString();
		            	SharePreferenceUtils.SetupFile(PlayVideoActivity.this, "wanleyunguess");
		            	edit_playvideo.setText(null);
		            	// getText().toString() does not return null, so hint is always replaced,
		            	// and an empty entry is sent as an empty k.
		            	if(k_string!=null){
		            		hint=k_string;
		            	}else{
		            		k_string=edit_playvideo.getHint().toString();
		            	}
		            	sendMessage(k_string,"1",girlid+"");
		            	edit_playvideo.setCursorVisible(false);
		            	Cancelkeyboard();
		                return false;  
		            }  
		            return false;  
		        }  
		    });  

		red_share_disclick=(ImageView)findViewById(R.id.red_share_disclick);
		red_house_disclick=(ImageView)findViewById(R.id.red_house_disclick);
		play_background=(LinearLayout)findViewById(R.id.play_background);
		layout_background = (FrameLayout) findViewById(R.id.layout_background);
		// Touches on the background go to onTouch, which hides the keyboard.
		layout_background.setOnTouchListener(this);
		red_disclick_i=(ImageView)findViewById(R.id.red_disclick_i);
		red_list_disclick=(ImageView)findViewById(R.id.red_list_disclick);
		send_img_btn=(ImageView)findViewById(R.id.send_img_btn);
		icon_background=(ImageView)findViewById(R.id.icon_background);
		mediaplayer_smallgame=(VideoView)findViewById(R.id.mediaplayer_smallgame);
		
		// The portrait completion posts code 2 to show the replay button. If the screen is still
		// portrait, it locks the orientation again, undoing the unlock from extracted.
		mediaplayer_smallgame.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				Message message=Message.obtain();
				message.arg1=2;
				handler.sendMessage(message);
				if(getResources().getConfiguration().orientation ==Configuration.ORIENTATION_PORTRAIT){
					LockPortrait(true);
				}
			}
		});
		
		red_house_disclick.setOnClickListener(this);
		send_img_btn.setOnClickListener(this);
		
		sharpe_icon1=(ImageView)findViewById(R.id.sharpe_icon1);
		sharpe_icon2=(ImageView)findViewById(R.id.sharpe_icon2);
		sharpe_icon3=(ImageView)findViewById(R.id.sharpe_icon3);
		
		sharpe_icon1.setOnClickListener(this);
		sharpe_icon2.setOnClickListener(this);
		sharpe_icon3.setOnClickListener(this);
		if(girlid==1){
			layout_background.setBackgroundColor(Color.parseColor("#ff668f"));
			// Each theme turns play_background by 90 degrees through RotateAnimation.
			RotateAnimation(play_background);
			default_img.setImageResource(R.drawable.red_default_image);
		}else if(girlid==2){
			red_logo.setImageResource(R.drawable.yellow_logo);
			red_house_disclick.setImageResource(R.drawable.yellow_house_disclick);
			layout_background.setBackgroundColor(Color.parseColor("#ffd400"));
			red_disclick_i.setImageResource(R.drawable.yellow_disclick_i);
			red_list_disclick.setImageResource(R.drawable.yellow_list_disclick);
			send_img_btn.setImageResource(R.drawable.yellow_send_disclick);
			edit_playvideo.setBackgroundResource(R.drawable.yellow_edit_img);
			icon_background.setImageResource(R.drawable.yellow_message_title);
			red_share_disclick.setImageResource(R.drawable.yellow_sharesel_btn);
			RotateAnimation(play_background);
			default_img.setImageResource(R.drawable.orange_default_image);
		}else if(girlid==3){
			red_logo.setImageResource(R.drawable.blue_logo);
			red_house_disclick.setImageResource(R.drawable.blue_house_disclick);
			layout_background.setBackgroundColor(Color.parseColor("#00ccff"));
			red_disclick_i.setImageResource(R.drawable.blue_click_i);
			red_list_disclick.setImageResource(R.drawable.blue_list_disclick);
			send_img_btn.setImageResource(R.drawable.blue_send_click);
			edit_playvideo.setBackgroundResource(R.drawable.blue_edit_img);
			icon_background.setImageResource(R.drawable.blue_message_title);
			red_share_disclick.setImageResource(R.drawable.blue_sharesel_btn);
			RotateAnimation(play_background);
			default_img.setImageResource(R.drawable.blue_default_image);
		}
		
	}
	
	/**
	 * Called when the edit box gains focus, so the keyboard opens together with the focus.
	 */
	private void  getKeyboard(){
		InputMethodManager imm = (InputMethodManager)edit_playvideo.getContext().getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit_playvideo, 0);
	}
	
	/**
	 * Uses the decor view's window token, so the keyboard closes whichever view holds focus.
	 */
	private void  Cancelkeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
	}
	
	/**
	 * Turns view once from 0 to 90 degrees about its center over one second. setFillAfter keeps it
	 * drawn at 90 degrees after the animation ends, and startNow starts the clock at once.
	 */
	public void RotateAnimation(View view) {
		
		RotateAnimation left_Animation= new RotateAnimation( 000f, 90f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		left_Animation.setDuration(1000);// 设置动画持续时间
		left_Animation.setRepeatCount(0);// 设置重复次数
		left_Animation.setFillAfter(true);

		left_Animation.setInterpolator(new LinearInterpolator());
		view.setAnimation(left_Animation);

		left_Animation.startNow();
	}
	/**
	 * Set in onCreate and used only by onKeyDown.
	 */
	AudioManager audio;  
	@Override  
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.play_video, menu);
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// The volume keys leave is true, so the activity consumes them; other keys get the default
		// handling.
		boolean is = true;  
	    switch (keyCode) {  
	        // Handles the volume keys directly so they always change the media stream while the
	        // video screen is shown. The flags show the volume panel and play a sound.
	        case KeyEvent.KEYCODE_VOLUME_UP:  
	             //提高音量
	        	  audio.adjustStreamVolume(  AudioManager.STREAM_MUSIC,//控制的音频类型
	    				  AudioManager.ADJUST_RAISE,//增加音量
	    				  AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);//flag 显示音量改变
	            break;  
	        case KeyEvent.KEYCODE_VOLUME_DOWN:  
	        	//降低音量
	        	 audio.adjustStreamVolume(  AudioManager.STREAM_MUSIC,//控制的音频类型
	    				 AudioManager.ADJUST_LOWER,//减低音量
	    				  AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);//flag 显示音量改变
	            break;  
	        default:  
	            is = super.onKeyDown(keyCode, event);  
	            break;  
	    }  
	    return is;  
	}
	/**
	 * Dispatches on the clicked view's id. The ids span both layouts: R.id.startVideo from the
	 * landscape layout shares the replay branch with start_playvideo.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.red_house_disclick){
			this.finish();
		}else if(v.getId()==R.id.red_disclick_i){
			helpDialogFragment=new HelpDialogFragment();
			helpDialogFragment.setData(2,PlayVideoActivity.this);
			helpDialogFragment.show(getFragmentManager(), null);
		}else if(v.getId()==R.id.red_sound_disclick){
			 
			            
	       }else if(v.getId()==R.id.red_list_disclick){//视频列表
	    	   // The dialog receives every play count of the current girl plus this activity,
	    	   // which implements UseName and backDialog. Locking portrait here is released by
	    	   // backDialog.
	    	   listDialogFragment=new VideoListDialogFragment();
	   		LockPortrait(true);
	   		if(girlid==1){
				SharePreferenceUtils.SetupFile(this, "wanleyunfile");
				listDialogFragment.setData(SharePreferenceUtils.getAll(),this,girlid,this);
				listDialogFragment.show(getFragmentManager(), null);
				
			}else if(girlid==2){
				
				SharePreferenceUtils.SetupFile(this, "wanleyunfile2");
				listDialogFragment.setData(SharePreferenceUtils.getAll(),this,girlid,this);
				listDialogFragment.show(getFragmentManager(), null);
				
			}else if(girlid==3){
				SharePreferenceUtils.SetupFile(this, "wanleyunfile3");
				listDialogFragment.setData(SharePreferenceUtils.getAll(),this,girlid,this);
				listDialogFragment.show(getFragmentManager(), null);
				
			}
	    	   
	       }else if(v.getId()==R.id.red_share_disclick){
	    	   // The share flag is saved as soon as the panel opens; ShareListener only logs the
	    	   // outcome.
	    	   mSocialShare.show(getWindow().getDecorView(),mImageContent,
			            FrontiaSocialShare.FrontiaTheme.LIGHT,
			            new ShareListener());
	           SharePreferenceUtils.SetupFile(getApplicationContext(), "IsSuccess");
	           SharePreferenceUtils.SaveData("success", "yess");
	           
	       }else if(v.getId()==R.id.sharpe_icon1){
	    	   // Each icon is sent and then hidden. Its flag keeps it hidden across a rotation
	    	   // until icon_cao or a shake shows all three again.
	    	   getIconIdMessage(icon1+"",girlid+""); 
	    	   sharpe_icon1.setVisibility(View.GONE);
	    	   start_playvideo.setVisibility(View.GONE);
	    	   iconIsVisible1=false;
	    	   Cancelkeyboard();
	       }else if(v.getId()==R.id.sharpe_icon2){
	    	   getIconIdMessage(icon2+"",girlid+"");
	    	   sharpe_icon2.setVisibility(View.GONE);
	    	   start_playvideo.setVisibility(View.GONE);
	    	   iconIsVisible2=false;
	    	   Cancelkeyboard();
	       }else if(v.getId()==R.id.sharpe_icon3){
	    	 
	    	   getIconIdMessage(icon3+"",girlid+"");
	    	   sharpe_icon3.setVisibility(View.GONE);
	    	   start_playvideo.setVisibility(View.GONE);
	    	   iconIsVisible3=false;
	    	   Cancelkeyboard();
	       }else if(v.getId()==R.id.send_img_btn){
	    	   // Same flow as the enter key: the text becomes the new hint, is counted and sent,
	    	   // and the keyboard closes.
	    	   String k_string= edit_playvideo.getText().toString();
	    	   SharePreferenceUtils.SetupFile(PlayVideoActivity.this, "wanleyunguess");
	    	   edit_playvideo.setText("");
	            if(k_string!=null){
	            	hint=k_string;
	            }else{
	            	k_string=edit_playvideo.getHint().toString();
	            }
	    	   sendMessage(k_string,"1",girlid+"");
	    	   edit_playvideo.setCursorVisible(false);
	    	   Cancelkeyboard();
	       }else if(v.getId()==R.id.start_playvideo||v.getId()==R.id.startVideo){
	    	   Cancelkeyboard();
	    	   if(girlid==1){
	    		  SharePreferenceUtils.SetupFile(this, "currentName");
				  String aString=  SharePreferenceUtils.LoadData("currentName1");
				  extracted(aString);
	    	   }else if(girlid==2){
	    		   SharePreferenceUtils.SetupFile(this, "currentName");
	    		   String aString=  SharePreferenceUtils.LoadData("currentName2");
					extracted(aString);
				}else if(girlid==3){
					SharePreferenceUtils.SetupFile(this, "currentName");
					String aString=  SharePreferenceUtils.LoadData("currentName3");
					extracted(aString);
				}
			}else if(v.getId()==R.id.icon_cao){
				
				// Shows all three icons again with newly drawn ids and wobbles the icon panel, the
				// same as a finished shake timer.
				sharpe_icon1.setVisibility(View.VISIBLE);
				sharpe_icon2.setVisibility(View.VISIBLE);
				sharpe_icon3.setVisibility(View.VISIBLE);
				iconIsVisible1=true;
				iconIsVisible2=true;
				iconIsVisible3=true;
				SetupThreeImg();
				ShakeAnimation(icon_background);
				Cancelkeyboard();
			}
		}
	/**
	 * Posts the icon id to Confi.pathUrl2. Shake stays disabled until the response arrives. Any
	 * response that parses is played without checking a success field, unlike sendMessage; no
	 * answer or unparsable JSON ends the wait through code 6.
	 */
	private void getIconIdMessage(String iconID,String girlId) {
		Map<String,String> map=new HashMap<String,String>();
		map.put("item_id", iconID);
		map.put("girl_id", girlId);
		progressBar_layout.setVisibility(View.VISIBLE);
		IsShakeEnabled=false;
		HttpClientUtils.sendPostMethod(Confi.pathUrl2, map, "utf-8", new MCallBack() {
			
			@Override
			public void getResult(String result) {
				if(result!=null){
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						    entity=new IDReturnVideoEntity();
						    entity.parseJson(jsonObject);
						    Message message=Message.obtain();
						    message.arg1=4;
						    handler.sendMessage(message);
						
					} catch (JSONException e) {
						e.printStackTrace();
						Message message=Message.obtain();
						message.arg1=6;
						handler.sendMessage(message);
					}
				}else{
					Message message=Message.obtain();
					message.arg1=6;
					handler.sendMessage(message);
				}
			}
		});
	}
	
	/**
	 * Counts how often this text has been sent for the girl, then posts the text, the count and
	 * the girl id to Confi.pathUrl. The count is saved first and read back for num, so the first
	 * send of a text carries num 1 and the next carries 2.
	 */
	private void sendMessage(String context,String number,String girlId) { 
		
		
		if(girlid==1){
			SharePreferenceUtils.SetupFile(this, "wanleyunguessfile");
			String aString = SharePreferenceUtils.LoadData(context);
			if (aString == null)
				SharePreferenceUtils.SaveData(context, "1");
			else
				SharePreferenceUtils.SaveData(context, Integer.parseInt(aString) + 1+"");
		}else if(girlid==2){
			
			SharePreferenceUtils.SetupFile(this, "wanleyunguessfile2");
			String aString = SharePreferenceUtils.LoadData(context);
			if (aString == null)
				SharePreferenceUtils.SaveData(context, "1");
			else
				SharePreferenceUtils.SaveData(context, Integer.parseInt(aString) + 1+"");
			
		}else if(girlid==3){
			SharePreferenceUtils.SetupFile(this, "wanleyunguessfile3");
			String aString = SharePreferenceUtils.LoadData(context);
			if (aString == null)
				SharePreferenceUtils.SaveData(context, "1");
			else
				SharePreferenceUtils.SaveData(context, Integer.parseInt(aString) + 1+"");
			
		}
		
		// The girl's guess file is selected again so that num is read from the same file the count
		// was just saved to.
		Map<String,String> map=new HashMap<String,String>();
		map.put("k", context);
		if(girlid==1){
			SharePreferenceUtils.SetupFile(this, "wanleyunguessfile");
		}else if(girlid==2){
			SharePreferenceUtils.SetupFile(this, "wanleyunguessfile2");
		}else if(girlid==3){
			SharePreferenceUtils.SetupFile(this, "wanleyunguessfile3");
		}
		map.put("num", Integer.parseInt(SharePreferenceUtils.LoadData(context))+"");
		map.put("girl_id", girlId);
        start_playvideo.setVisibility(View.GONE);
		progressBar_layout.setVisibility(View.VISIBLE);
		IsShakeEnabled=false;
		HttpClientUtils.sendPostMethod(Confi.pathUrl, map, "utf-8", new MCallBack() {
			
			@Override
			public void getResult(String result) {
				if(result!=null){
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						// Only a success value of 200 plays the result; any other value shows an
						// error toast and ends the wait through code 6.
						if(jsonObject.optInt("success")==200){
						    entity=new IDReturnVideoEntity();
						    entity.parseJson(jsonObject);
						    
						    Message message=Message.obtain();
						    message.arg1=3;
						    handler.sendMessage(message);
						}else{
							Toast.makeText(PlayVideoActivity.this,"数据异常，请重新发送", Toast.LENGTH_SHORT).show();
							Message message=Message.obtain();
							message.arg1=6;
							handler.sendMessage(message);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(PlayVideoActivity.this,"网络连接异常", Toast.LENGTH_SHORT).show();
						Message message=Message.obtain();
						message.arg1=6;
						handler.sendMessage(message);
					}
				}else{
					Message message=Message.obtain();
					message.arg1=6;
					handler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * true forces portrait; false returns the orientation to the sensor, so playback can turn the
	 * screen.
	 */
	public void LockPortrait(boolean lock) {
		
		if(lock==true){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else if(lock==false){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	 }
	/**
	 * Prepares the clip called name and plays it through handler code 1. A name with no play count
	 * in the girl's file is first downloaded from path. A name played before is taken as cached,
	 * since extracted counts each play. The progress bar stays up and shake stays off until code 1
	 * or 6 arrives.
	 */
	public void startPlayVideo(final String name,final String path){
		start_playvideo.setVisibility(View.GONE);
		progressBar_layout.setVisibility(View.VISIBLE);
		IsShakeEnabled=false;
		 if(girlid==1){
				SharePreferenceUtils.SetupFile(this, "wanleyunfile");
				String value=SharePreferenceUtils.LoadData(name);
				if(value==null){
					// The download runs off the main thread, and the handler brings the result
					// back. If getFile throws, code 6 ends the wait.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								SmallGameUtils.getFile(name, path);
								Message message=Message.obtain();
								message.arg1=1;
								message.obj=name;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								Message message=Message.obtain();
								message.arg1=6;
								handler.sendMessage(message);
							}
						}
					}).start();
				}else{
					// Goes through the handler even with no download, so both cases end at the
					// same code.
					Message message=Message.obtain();
					message.arg1=1;
					message.obj=name;
					handler.sendMessage(message);
				}
			}else if(girlid==2){
				
				SharePreferenceUtils.SetupFile(this, "wanleyunfile2");
                String value=SharePreferenceUtils.LoadData(name);
				
				if(value==null){
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								SmallGameUtils.getFile(name, path);
								Message message=Message.obtain();
								message.arg1=1;
								message.obj=name;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								Message message=Message.obtain();
								message.arg1=6;
								handler.sendMessage(message);
							}
						}
					}).start();
				}else{
					Message message=Message.obtain();
					message.arg1=1;
					message.obj=name;
					handler.sendMessage(message);
				}
				
			}else if(girlid==3){
				SharePreferenceUtils.SetupFile(this, "wanleyunfile3");
				String value=SharePreferenceUtils.LoadData(name);
				if(value==null){
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								SmallGameUtils.getFile(name, path);
								Message message=Message.obtain();
								message.arg1=1;
								message.obj=name;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								Message message=Message.obtain();
								message.arg1=6;
								handler.sendMessage(message);
							}
						}
					}).start();
				}else{
					Message message=Message.obtain();
					message.arg1=1;
					message.obj=name;
					handler.sendMessage(message);
				}
			}
	}
    /**
     * Measured in m/s² per axis. A resting phone reads about 9.8 from gravity alone, so only a
     * swing that pushes one axis past 14 counts as a shake.
     */
    private int ShakeThreshold=14;
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Each strong reading cancels and restarts the 500 ms timer, so the icons change only
		// after readings stay below the threshold for half a second. For example, two seconds of
		// shaking fires once, about 500 ms after the last strong reading.
		if(IsShakeEnabled){
		float[] values = event.values;
        if(Math.abs(values[0])>ShakeThreshold||Math.abs(values[1])>ShakeThreshold||Math.abs(values[2])>ShakeThreshold){
       	 mc.cancel();
       	 mc.start();
        }
	}
	}
	//抖动动画
	public void ShakeAnimation(View view){
		
		// Puts a 0 to 3 degree turn and a 3 to -3 degree turn about the view center into one set;
		// setDuration on the set gives the parts 200 ms.
		AnimationSet animationSet=new AnimationSet(true);
		RotateAnimation left_Animation= new RotateAnimation( 000f,3f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		
		
		RotateAnimation  right_Animation=new RotateAnimation(3f,-3f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		animationSet.addAnimation(left_Animation);
		animationSet.addAnimation(right_Animation);
		animationSet.setDuration(200);// 设置动画持续时间
		left_Animation.setRepeatCount(2);// 设置重复次数
		
		left_Animation.setInterpolator(new LinearInterpolator());
		view.setAnimation(animationSet);
		left_Animation.startNow();
	}
/**
 * Draws three icon ids by passing random numbers from 0 to 999 to SmallGameUtils.JudgeId, skipping
 * ids barred for the current girl, then shows the matching drawables. Barred ids are 4, 7, 8 and
 * 10 for girl 1; 3, 4, 7 and 8 for girl 2; and 3, 7, 8 and 10 for girl 3. For any other girlid
 * nothing is barred and the ids may repeat.
 */
private void SetupThreeImg() {
	
	icon1 = SmallGameUtils.JudgeId(random.nextInt(1000));
	icon2 = SmallGameUtils.JudgeId(random.nextInt(1000));
	icon3 = SmallGameUtils.JudgeId(random.nextInt(1000));
	if(icon1==0) icon1++;
	if(icon2==0) icon2++;
	if(icon3==0) icon3++;
	
	 if(girlid==1){
		 // A zero, drawn first or inside a loop, is bumped to 1, since icon ids start at 1.
		 while(icon1==4||icon1==10||icon1==7||icon1==8){
				 icon1 = SmallGameUtils.JudgeId(random.nextInt(1000));
				 if(icon1==0){
					 icon1++;
				 }
				
			}
			// icon2 is also redrawn while it equals icon1, and icon3 while it equals either, so
			// the three shown icons differ.
			while(icon2==4||icon2==10||icon2==7||icon2==8||icon2==icon1){
				 icon2 = SmallGameUtils.JudgeId(random.nextInt(1000));
				 if(icon2==0){
					 icon2++;
				 }
			}
			
			while(icon3==4||icon3==10||icon3==7||icon3==8||icon3==icon1||icon3==icon2){
				icon3 = SmallGameUtils.JudgeId(random.nextInt(1000));
				if(icon3==0){
					icon3++;
				 }
			}
		}else if(girlid==2){
			while(icon1==3||icon1==4||icon1==7||icon1==8){
				 icon1 = SmallGameUtils.JudgeId(random.nextInt(1000));
				 if(icon1==0){
					 icon1++;
				 }
			}
			while(icon2==3||icon2==4||icon2==7||icon2==8||icon2==icon1){
				 icon2 = SmallGameUtils.JudgeId(random.nextInt(1000));
				 if(icon2==0){
					 icon2++;
				 }
			}
			
			while(icon3==3||icon3==4||icon3==7||icon3==8||icon3==icon1||icon3==icon2){
				icon3 = SmallGameUtils.JudgeId(random.nextInt(1000));
				if(icon3==0){
					icon3++;
				 }
		    }
		}else if(girlid==3){
			while(icon1==3||icon1==10||icon1==7||icon1==8){
				 icon1 = SmallGameUtils.JudgeId(random.nextInt(1000));
				 if(icon1==0){
					 icon1++;
				 }
				
			}
			while(icon2==3||icon2==10||icon2==7||icon2==8||icon2==icon1){
				 icon2 = SmallGameUtils.JudgeId(random.nextInt(1000));
				 if(icon2==0){
					 icon2++;
				 }
			}
			
			while(icon3==3||icon3==10||icon3==7||icon3==8||icon3==icon1||icon3==icon2){
				icon3 = SmallGameUtils.JudgeId(random.nextInt(1000));
				if(icon3==0){
					icon3++;
				 }
			}
		}
	 System.out.println("=="+icon1+"====="+icon2+"======"+icon3);
		// Zero ids were bumped to 1 above, so id 1 maps to index 0 of ConIcon.arr.
		if(icon1>0)
		sharpe_icon1.setImageResource(ConIcon.arr[icon1 - 1]);
		if(icon2>0)
		sharpe_icon2.setImageResource(ConIcon.arr[icon2 - 1]);
		if(icon3>0)
		sharpe_icon3.setImageResource(ConIcon.arr[icon3 - 1]);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	/**
	 * A 500 ms timer that does nothing per tick; only onFinish acts.
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super ( millisInFuture , countDownInterval );
			}
			@Override
			public void onTick(long millisUntilFinished) {
			
			}
			/** *
			 * 定时完成
			 */
			@Override
			public void onFinish() {
				// Only initView looks up the icon views, and it runs only for the portrait layout,
				// so a timer that finishes in landscape does nothing.
				if(getResources().getConfiguration().orientation ==Configuration.ORIENTATION_PORTRAIT){

				Log.i("MainActivity" , "onFinish" );
				sharpe_icon1.setVisibility(View.VISIBLE);
				sharpe_icon2.setVisibility(View.VISIBLE);
				sharpe_icon3.setVisibility(View.VISIBLE);
				iconIsVisible1=true;
				iconIsVisible2=true;
				iconIsVisible3=true;
				SetupThreeImg();
				ShakeAnimation(icon_background);
			 	}
				}
			}
	/**
	 * Callback from the video list dialog; plays the chosen clip from the cache through extracted.
	 */
	@Override
	public void UseName(String name) {
		extracted(name);
	}
	@Override
	public void backDialog() {
		LockPortrait(false);
	}


	@Override
	public void backHelpDialog() {
		LockPortrait(false);
	}
	/**
	 * Logs the share result only; it changes no state.
	 */
	private class ShareListener implements FrontiaSocialShareListener {

		 @Override
	        public void onSuccess() {
	            Log.d("Test", "share success");
		 }

		 @Override
	        public void onFailure(int errCode, String errMsg) {
	            Log.d("Test", "share errCode "+errCode);
		 }

		 @Override
	        public void onCancel() {
	            Log.d("Test", "cancel ");
	        }

	    }
	/**
	 * On a press, hides the keyboard for whichever view has focus, then makes the background
	 * focusable and returns the activity's default touch handling result.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_DOWN && PlayVideoActivity.this.getCurrentFocus() != null && PlayVideoActivity.this.getCurrentFocus().getWindowToken() != null){  
            manager.hideSoftInputFromWindow(PlayVideoActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
        }  
		layout_background.setFocusable(true);
		return super.onTouchEvent(event);
	}

}
