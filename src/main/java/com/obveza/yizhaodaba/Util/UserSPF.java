/*
 * Singleton wrapper over the "user_info" preferences file. It stores the login flag, account,
 * password, id, profile fields and an unread count under fixed keys. init(Context) must run before
 * any getter or setter, because mSPF and mEditor stay null until then. Setters commit
 * synchronously and return the shared instance so calls can be chained.
 */
package com.obveza.yizhaodaba.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSPF {

/**
 * Created lazily on first getInstance call, without synchronization.
 */
private static UserSPF mZyspf = null;
	
	private SharedPreferences mSPF;
	
	private SharedPreferences.Editor mEditor;
	
	public static UserSPF getInstance() {
		if (mZyspf == null) {
			mZyspf = new UserSPF();
		}
		
		return mZyspf;
	}
	
	/**
	 * Calling this again replaces both fields with a new reader and editor for the same file.
	 */
	public void init(Context context) {
		mSPF = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		mEditor = mSPF.edit();
	}
	
	/**
	 * Like every setter here, this commits immediately, so a following getter on mSPF already sees
	 * the value.
	 */
	public UserSPF setdenglv(boolean isdeng){
		mEditor.putBoolean("user_denglv", isdeng).commit();
		return mZyspf;
	}
	
	public boolean getdenglv(){
		return mSPF.getBoolean("user_denglv", false);
	}

	
	//用户账号
	public UserSPF setusercou(String zhh){
		mEditor.putString("usercount", zhh).commit();
		return mZyspf;
	}
	
	public String getusercou(){
		return mSPF.getString("usercount", null);				
	}
	
	//用户密码
	public UserSPF setuserpwd(String zhh){
		mEditor.putString("password", zhh).commit();
		return mZyspf;
	}
	
	public String getuserpwd(){
		return mSPF.getString("password", null);				
	}
	
	//用户userid
	public UserSPF setuserid(String zhh){
		mEditor.putString("userid", zhh).commit();
		return mZyspf;
	}
	
	public String getuserid(){
		return mSPF.getString("userid", null);				
	}
	
	
	//获得用户语音
	public String getUservipsj(){
		// Defaults to "1" when no sound value has been stored.
		return mSPF.getString("sound", "1");				
	}
	
	//存放用户语音
	public UserSPF setUservipsj(String user){
		mEditor.putString("sound", user).commit();
		return mZyspf;				
	}
	
	//获得用户头像
	public String getUservicon(){
		return mSPF.getString("usericon", null);				
	}
	
	//存放用户头像
	public UserSPF setUsericon(String user){
		mEditor.putString("usericon", user).commit();			
		return mZyspf;
	}
	
	//获得用户名字
	public String getUservname(){
		return mSPF.getString("username", null);				
	}
	
	//存放用户名字
	public UserSPF setUsername(String user){
		mEditor.putString("username", user).commit();
		return mZyspf;				
	}
	
	
	/**
	 * 存放用户电话联系方式
	 * */
	public UserSPF setcoode(String coode){
		mEditor.putString("usercoode", coode).commit();
		return mZyspf;				
	}
	
	
	/**
	 * 获得用户电话联系方式
	 * */
	public String getcoode(){
		return mSPF.getString("usercoode", null);
	}
	
	
	
	
	/**
	 * 存放用户区域
	 * */
	public UserSPF setareatag(String tag){
		mEditor.putString("usertag", tag).commit();
		return mZyspf;				
	}
	
	
	/**
	 * 获得用户区域，未登录时为"0"
	 * */
	public String getareatag(){
		// The stored area tag is returned only while the login flag is true. When logged out, the
		// result is "0" even if a tag is stored, and "0" is also the default when none is stored.
		if(getdenglv()){
			return mSPF.getString("usertag", "0");
		}else{
			return "0";
		}	
	}
	
	/**
	 * 存放用户是否是vip
	 * */
	public UserSPF setvip(String s){
		mEditor.putString("uservip", s).commit();
		return mZyspf;				
	}
	
	/**
	 * 获得用户是否是vip
	 * */
	public String getvip(){
		return mSPF.getString("uservip", null);
	}
	
	
	/**
	 * 存放用户图片
	 * */
	public UserSPF setphoto(String s){
		mEditor.putString("photo", s).commit();
		return mZyspf;				
	}
	
	/**
	 * 获得用户图片
	 * */
	public String getphoto(){
		return mSPF.getString("photo", null);
	}
	

	/**
	 * 存放用户未读信息条数
	 * */
	public UserSPF setmsg(String msg){
		mEditor.putString("msg", msg).commit();
		return mZyspf;				
	}
	
	/**
	 * 获得用户未读信息条数
	 * */
	public String getmsg(){		
			// The unread count is stored as a String and defaults to "0", so callers must parse it
			// themselves.
			return mSPF.getString("msg", "0");
	}	
	
	
	/**
	 * 存放用户处理图片
	 * */
	public UserSPF setimage(boolean s){
		mEditor.putBoolean("imageww", s).commit();
		return mZyspf;				
	}
	
	/**
	 * 获得用户处理图片
	 * */
	public boolean getimage(){
			// Defaults to false when the flag was never set.
			return mSPF.getBoolean("imageww", false);
	}	
	
}
