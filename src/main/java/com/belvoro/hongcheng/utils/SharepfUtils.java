/*
 * Saves and reads five user values in the private SharedPreferences file "user": login type, user
 * id, longitude, latitude and head image, with one setter and getter per key. Each setter writes
 * synchronously with commit(), so a getter called right afterwards sees the new value. Each getter
 * returns "" for a key that was never saved, so callers cannot tell an unsaved value from a saved
 * empty string. All the pairs share one file, so their keys must stay distinct.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

//存放用户信息
public class SharepfUtils {

    /*
    * 保存用户的登录状态
    * */
    public static void isSetLogin(Context mContext,String loginType){
        SharedPreferences sharedPreferences=  mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("loginType",loginType);
        // commit() writes to disk before returning, which blocks the calling thread for the
        // duration of the write.
        editor.commit();
    }

    /*
    * 是否已经登录
    * */
    public static String isGetLogin(Context mContext){
        SharedPreferences sharePre = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Callers that test login state need to treat "" as not logged in, because that is what
        // they get before any login type is saved.
        String login=sharePre.getString("loginType", "");

        return login;
    }

    /*
    * 保存用户id
    * */
    public static void isSetUserId(Context mContext,String userId){
        SharedPreferences sharedPreferences=  mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userId",userId);
        editor.commit();
    }

    /*
    * 获取用户Id
    * */
    public static String isGetUserId(Context mContext){
        SharedPreferences sharePre = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId=sharePre.getString("userId", "");
        return userId;
    }

    /*
    * 经度
    * */
    public static void isSetlng(Context mContext,String lng){
        SharedPreferences sharedPreferences=  mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Coordinates are stored as strings exactly as given, so callers parse them back to
        // numbers themselves.
        editor.putString("lng",lng);
        editor.commit();
    }

    /*
    * 获取经度
    * */
    public static String isGetlng(Context mContext){
        SharedPreferences sharePre = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String lng=sharePre.getString("lng", "");
        return lng;
    }

    /*
    * 存纬度
    * */
    public static void isSetlag(Context mContext,String lat){
        SharedPreferences sharedPreferences=  mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // isSetlag and isGetlag both use the key "lat", so they pair with each other despite the
        // method names.
        editor.putString("lat",lat);
        editor.commit();
    }

    /*
    * 获取纬度
    * */
    public static String isGetlag(Context mContext){
        SharedPreferences sharePre = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String lat=sharePre.getString("lat", "");
        return lat;
    }

    /**
     * Stores the head image value under the key "head"; isGetImage returns "" until this has been
     * called.
     */
    public static void isSetImage(Context mContext,String head){
        SharedPreferences sharedPreferences=  mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("head",head);
        editor.commit();
    }

    public static String isGetImage(Context mContext){
        SharedPreferences sharePre = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String head=sharePre.getString("head", "");
        return head;
    }
}
