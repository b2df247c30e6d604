/*
 * Collects the remaining registration details (birthday, sex, nickname, introduction, avatar) for
 * the phone and password passed in the launching intent, submits them, then logs in with the same
 * credentials. onCreate reads the tel and password extras and defaults the birthday to today.
 * Layout click handlers update registerBirthday, registerSex and the avatar image, and
 * onActivityResult puts a gallery or camera bitmap into the avatar view. doUserRegisterOver
 * encodes whatever the avatar view currently shows and sends the registration. When stat is "0" it
 * chains a login whose callback saves the profile to the application object and preferences,
 * broadcasts, and closes the screen.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.http.HttpRequest;
import com.evrador.client.android.net.NewsRequestUtils;
import com.evrador.client.android.net.RequestRunnable;
import com.evrador.client.android.util.ImageUtil;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.tool.SharedPrefer;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterOverActivity extends SwipeBackActivity{
	private SwipeBackLayout mSwipeBackLayout;
    /**
     * Application object whose CityCode supplies city_id in the registration request.
     */
    private EvradorApplication evradorApplication;
    /**
     * Phone and password come from the launching intent's extras and are null if the caller
     * omitted them; doUserRegisterOver refuses to submit while either is null or blank.
     */
    private String registerTel = null;
    private String registerPassword = null;
    /**
     * Held as yyyy-MM-dd text: today's date from onCreate until the date picker replaces it.
     */
    private String registerBirthday = null;
    /**
     * true is sent as sex "1" and false as "2"; it starts false, so a user who taps neither sex
     * icon is sent as "2".
     */
    private boolean registerSex = false;
	
    /**
     * Null until ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.birthday)              TextView birthday_view;
    
    //初始化工作
    private void initBase(){
    	//初始化侧滑关闭layout
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(1);
        
        // Cached once here for the CityCode lookup in doUserRegisterOver.
        evradorApplication = (EvradorApplication)getApplication();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register_over);
		
		// Binds birthday_view; this must come before the underline and setText calls below, which
		// would otherwise hit a null field.
		ButterKnife.inject(this);
		
		//初始化布局等基础
		this.initBase();
		
		//设置出生日期的下划线
		birthday_view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		
		//获取当前日期
        Date d = new Date();
        // SimpleDateFormat uses the device's default time zone, so the default birthday is the
        // local date with zero-padded month and day, e.g. month 3 day 7 gives "-03-07" after the
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        this.registerBirthday = sdf.format(d);
        birthday_view.setText(registerBirthday);
		
		
		//取出intent中的电话和密码
		Intent intent = this.getIntent();
		// getStringExtra returns null for an absent extra; the null checks in doUserRegisterOver
		// stop the request in that case.
		registerTel = intent.getStringExtra("tel");
		registerPassword = intent.getStringExtra("password");
		
		//初始化系统bar
		Utils.initSystemBar(this);
		
		
	}
	
	//选择日期监听
	public void userRegisterOverShowDate(View v){
		
		// The picker opens on the current date, not on a birthday chosen earlier.
		Calendar c = Calendar.getInstance(); 
        new DatePickerDialog(UserRegisterOverActivity.this, 
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                    	// DatePicker months are zero-based, hence month+1, and both parts are
                    	// zero-padded: month 0 and day 5 give "-01-05", matching the yyyy-MM-dd
                    	// default from onCreate.
                    	registerBirthday = new StringBuilder()
                    							.append(year)
                    							.append("-")
                    							.append(String.format("%02d", month+1))
                    							.append("-")
                    							.append(String.format("%02d", dayOfMonth)).toString();
                    	birthday_view.setText(registerBirthday);
                    }
                }
                , c.get(Calendar.YEAR) // 传入年份  
               , c.get(Calendar.MONTH) // 传入月份  
               , c.get(Calendar.DAY_OF_MONTH) // 传入天数  
        ).show();
	}
	
	//设置性别为男
	public void userRegisterOverSetMan(View v){
		
		// Views are looked up on each click rather than bound; the chosen icon gets wdzl02 and the
		// other wdzl01.
		ImageView userRegisterOverMenImage = (ImageView) findViewById(R.id.userRegisterOverMenImage);
		ImageView userRegisterOverWomenImage = (ImageView) findViewById(R.id.userRegisterOverWomenImage);
		ImageView userRegisterOverAvatarImage = (ImageView) findViewById(R.id.userRegisterOverAvatar);
		
		userRegisterOverWomenImage.setImageResource(R.drawable.wdzl01);
		userRegisterOverMenImage.setImageResource(R.drawable.wdzl02);
		// Resetting the avatar discards any photo picked earlier, and doUserRegisterOver sends
		// whatever the avatar view shows, so choosing a sex after a photo replaces that photo.
		userRegisterOverAvatarImage.setImageResource(R.drawable.n_zcwc1);
		registerSex = true;
	}
	
	//设置性别为女
	public void userRegisterOverSetWomen(View v){
		
		// Mirror of userRegisterOverSetMan: the women icon gets wdzl02, and the avatar view is
		// reset to zcwc1, replacing a picked photo the same way.
		ImageView userRegisterOverWomenImage = (ImageView) findViewById(R.id.userRegisterOverWomenImage);
		ImageView userRegisterOverMenImage = (ImageView) findViewById(R.id.userRegisterOverMenImage);
		ImageView userRegisterOverAvatarImage = (ImageView) findViewById(R.id.userRegisterOverAvatar);
		
		userRegisterOverMenImage.setImageResource(R.drawable.wdzl01);
		userRegisterOverWomenImage.setImageResource(R.drawable.wdzl02);
		userRegisterOverAvatarImage.setImageResource(R.drawable.zcwc1);
		registerSex = false;
	}
	
	//完成注册
	public void doUserRegisterOver(View v){
		
		//获取昵称
		EditText userRegisterOverNickName_View = (EditText) findViewById(R.id.userRegisterOverNickName);
		String registerNickName = userRegisterOverNickName_View.getText().toString();
		//获取简介
		EditText userRegisterOverIntroduction_View = (EditText) findViewById(R.id.userRegisterOverIntroduction);
		String registerIntroduction = userRegisterOverIntroduction_View.getText().toString();
		
		//获取头像的base64编码
		ImageView userRegisterOverAvatar_view = (ImageView) findViewById(R.id.userRegisterOverAvatar);
    	// With the drawing cache on, getDrawingCache renders the view's current content, so the
    	// encoded avatar is the placeholder or picked photo as displayed, at the view's size.
    	userRegisterOverAvatar_view.setDrawingCacheEnabled(true);
        Bitmap bitmap = userRegisterOverAvatar_view.getDrawingCache();
        ImageUtil imageUtil = new ImageUtil();
        String base64 = imageUtil.bitmapToBase64(bitmap);
        // Turned off only after encoding, since disabling the cache may release the bitmap just
        // read.
        userRegisterOverAvatar_view.setDrawingCacheEnabled(false);
        
	
		//不能为空
		if (!(registerNickName.trim().equals("")) && registerNickName.trim().length() != 0) {
			if (!(registerTel == null || registerTel.trim().equals("") || registerTel.trim().length() == 0)) {
				if (!(registerPassword == null || registerPassword.trim().equals("") || registerPassword.trim().length() == 0)) {
					//发送服务器注册请求
					Map<String, String> params = new HashMap<String, String>();
					// Province and district ids are fixed values; only the city comes from the
					// application's CityCode.
					params.put("province_id","15");
					params.put("city_id",evradorApplication.CityCode);
					params.put("district_id","1723");
					params.put("password",this.registerPassword);
					params.put("tel",this.registerTel);
					params.put("nick_name",registerNickName.trim());
					params.put("avatar64",base64);
					if (registerSex) {
						params.put("sex","1");
					}else{
						params.put("sex","2");
					}
					// Sent in the same yyyy-MM-dd form in which it is stored.
					params.put("birthday",registerBirthday);
					params.put("introduction", registerIntroduction);
					
					// The callback receives the raw response text; a reply that is not valid JSON
					// falls to the catch below and leaves this screen open.
					NewsRequestUtils.userDoReg(params, (EvradorApplication)getApplication(), new RequestRunnable.RequestCallbackListener() {
						
						@Override
						public void onRequestSuccess(String url, String result) {
							try {
			                	JSONObject dataJson = new JSONObject(result);
			
			            		// getString throws JSONException when stat or msg is missing,
			            		// which skips the toast and lands in the catch.
			            		String stat = dataJson.getString("stat");
			            		String msg = dataJson.getString("msg");
			
			                    // The server's msg is shown whether or not registration succeeded.
			                    Toast.makeText(UserRegisterOverActivity.this,msg, Toast.LENGTH_SHORT).show();
			                    
			                    // Any stat other than "0" closes the screen with the swipe-out
			                    // animation without logging in.
			                    if (stat.equals("0")) {//注册成功，自动登录
			                    	// Login reuses the phone and password from the intent, not
			                    	// anything returned by the registration.
			                    	Map<String, String> params = new HashMap<String, String>();
									params.put("tel",UserRegisterOverActivity.this.registerTel);
									params.put("password",UserRegisterOverActivity.this.registerPassword);
									
									
									
									NewsRequestUtils.userDoLogin(params, (EvradorApplication)getApplication(), new RequestRunnable.RequestCallbackListener() {
										
										@Override
										public void onRequestSuccess(String url, String result) {
											
											try {
												JSONObject dataJson = new JSONObject(result);
												
								                String stat = dataJson.getString("stat");
								                String msg = dataJson.getString("msg");

								                Toast.makeText(UserRegisterOverActivity.this, msg, Toast.LENGTH_SHORT).show();
								                
								                if (stat.equals("0")) {//登录成功
								                	
								                	// Copies HttpRequest's cookie header into
								                	// TNTHttpRequest, so both helpers hold the same
								                	// value after login.
								                	TNTHttpRequest.JSESSIONID = HttpRequest.cookieHeader;
						       						 
					            		    		//解析数据
					            		    		String user_id = dataJson.getString("user_id");
					            		    		String nick_name = dataJson.getString("nick_name");
					            		    		String user_sex = dataJson.getString("user_sex");
					            		    		String user_tel = dataJson.getString("user_tel");
					            		    		dataJson.getString("hidden");
					            		    		String avatar = dataJson.getString("avatar");
					            		    		String order_count = dataJson.getString("order_count");
					            		    		String user_jifen = dataJson.getString("user_jifen");
					            		    		String user_visit = dataJson.getString("user_visit");
					            		    		String user_vote = dataJson.getString("user_vote");
					            		    		dataJson.getString("user_msg");
					            		    		String email = dataJson.getString("email");
					            		    		String birthday = dataJson.getString("birthday");
					            		    		dataJson.getString("address");
					            		    		dataJson.getString("province_id");
					            		    		dataJson.getString("city_id");
					            		    		dataJson.getString("district_id");
					            		    		dataJson.getString("weixin");
					            		    		dataJson.getString("qq");
					            		    		String introduction = dataJson.getString("introduction");
					            			
					            		    		
					            		    		//用户信息存入全局变量
					            		    		EvradorApplication evradorApplication = (EvradorApplication)getApplication();
					            		    		// Profile fields are kept on the application object,
					            		    		// which outlives this activity.
					            		    		evradorApplication.setUser_id(user_id);
					            		    		evradorApplication.setAvatar(avatar);
					            		    		evradorApplication.setNick_name(nick_name);
					            		    		evradorApplication.setUser_sex(user_sex);
					            		    		evradorApplication.setUser_jifen(user_jifen);
					            		    		evradorApplication.setOrder_count(order_count);
					            		    		evradorApplication.setUser_visit(user_visit);
					            		    		evradorApplication.setUser_vote(user_vote);
					            		    		evradorApplication.setEmail(email);
					            		    		evradorApplication.setUser_tel(user_tel);
					            		    		evradorApplication.setBirthday(birthday);
					            		    		evradorApplication.setIntroduction(introduction);
					            		    		
					            		    		SharedPrefer sp = new SharedPrefer();
					            		    		// The user id is stored a second time, apart from
					            		    		// the EvradorLogin preferences below.
					            		    		sp.setString(evradorApplication.systemSet, "userid", user_id);
					            		    		
					            		    		//保存登录信息
						                			SharedPreferences settings = getSharedPreferences("EvradorLogin", MODE_PRIVATE);
						                			SharedPreferences.Editor editor = settings.edit();
						                		    editor.putString("tel", registerTel);
						                		    editor.putString("password", registerPassword);
						                		    editor.putString("onLine", "true");
						                		    editor.commit();
						                		    
						                		    // Broadcasts are sent only after the login data is
						                		    // stored, so a receiver reading these preferences
						                		    // sees the new values.
						                		    UserRegisterOverActivity.this.sendBroadcast(new Intent("com.evrador.client.android.register.action"));
						                		    UserRegisterOverActivity.this.sendBroadcast(new Intent("com.evrador.client.android.start.push.action"));
					            		    		
						                		    UserRegisterOverActivity.this.scrollToFinishActivity();
						                		    
								                } else {
								                	// A failed login after a successful registration
								                	// closes this screen at once and sends the
								                	// registerover action rather than the register
								                	// action.
								                	UserRegisterOverActivity.this.finish();
								                	UserRegisterOverActivity.this.sendBroadcast(new Intent("com.evrador.client.android.registerover.action"));
								                }
											} catch (JSONException e) {
												// Malformed or incomplete login data is handled like
												// a failed login.
												e.printStackTrace();
												UserRegisterOverActivity.this.finish();
												UserRegisterOverActivity.this.sendBroadcast(new Intent("com.evrador.client.android.registerover.action"));
											}
										}
									});
			                    } else {
			                    	UserRegisterOverActivity.this.scrollToFinishActivity();
			                    }
			                }catch (JSONException e) {
			
			                    e.printStackTrace();
			                    // Only an unreadable registration reply shows this generic failure
			                    // toast, and it keeps the screen open for another attempt.
			                    Toast.makeText(UserRegisterOverActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
			                }
						}
					});
				}
				else{
					Toast.makeText(this,"密码为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this,"电话为空", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this,"昵称为空", Toast.LENGTH_SHORT).show();
		}
		
		

	}
	
	public void userRegisterOverAvatarEvent(View v){

		// The picked item index doubles as the request code: 0 for gallery and 1 for camera,
		// matched in onActivityResult.
		final CharSequence[] items = { "相册", "拍照" };

		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// 这里item是根据选择的方式
						//在每个项上做相应操作
						if (item == 0) {
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							// Restricts the picker to image/jpeg content.
							intent.setType("image/jpeg");
							startActivityForResult(intent, 0);
						}
						if (item == 1) {
							//使用照相机拍照
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
							// Without an output URI, the camera returns only a small bitmap in the
							// "data" extra, which onActivityResult reads.
							startActivityForResult(intent, 1);

						}
					}
				}).create();
		dlg.show();
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        ContentResolver resolver = getContentResolver(); 
        ImageView userRegisterOverAvatar_view = (ImageView) findViewById(R.id.userRegisterOverAvatar);
        ImageUtil imageUtil = new ImageUtil();
        if (requestCode == 0) {
            //这里的requestCode是我们设置的要求值(0:表示相册)，作用是为了确定返回数据来自于哪个Activity  
            if (resultCode == RESULT_OK && data != null) {//resultCode是结果码  
                //RESULT_OK是操作成功返回的结果码，说明此次回调操作成功并且数据不为空  
                try {  
                    Uri originalUri = data.getData(); // 获得图片的uri
                    // The picked content is read fully into bytes and decoded through ImageUtil;
                    // any exception is only logged, and the avatar keeps its previous image.
                    Bitmap mBitmap = imageUtil.getPicFromBytes(imageUtil.readStream(resolver .openInputStream(Uri.parse(originalUri.toString()))), null); 
                    userRegisterOverAvatar_view.setImageBitmap(mBitmap);

                } catch (Exception e) {  
                    e.printStackTrace();  
                }  
            }  
        } 
          
        if (requestCode == 1) {  
            if (resultCode == RESULT_OK && data != null) {  
            	try {  
            		// The camera's bitmap arrives in the "data" extra; if the extras bundle is
            		// absent this throws, the exception is only logged, and the avatar stays
            		// unchanged.
            		Bitmap mBitmap = (Bitmap) data.getExtras().get("data");  
            		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();    
            		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);              	
	                userRegisterOverAvatar_view.setImageBitmap(mBitmap);
                    
		           } catch (Exception e) {  
		        	   e.printStackTrace();  
		           }  
            }  
        }  
    }  
	/**友盟分析**/
	@Override
	public void onResume(){
		super.onResume();
	        // Paired with the call in onPause so the analytics agent can time each visit to this
	        // screen.
	        MobclickAgent.onResume(this);
	}
	
	
	@Override
	public void onPause(){
		super.onPause();
	        MobclickAgent.onPause(this);
	}
	//监听屏幕触摸，点击屏幕外隐藏输入法
	@Override
	public boolean onTouchEvent(MotionEvent event) {  
      
	    InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);  
	      
	    // This runs only for touches no child view consumed; on the first down event the keyboard
	    // is hidden for the focused view's window, if any view has focus.
	    if(event.getAction() == MotionEvent.ACTION_DOWN) {  
	        if(this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {  
	            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
	        }  
	    }  
	      
	    return super.onTouchEvent(event);  
	}  
	//监听实体按键back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//判断有没有按下返回键
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// super.onKeyDown is never called, so the activity's own back handling does not run
			// alongside this swipe-out close.
			scrollToFinishActivity();
		}
		return false;
	}
    
}
