package com.belvoro.hongcheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

//存放用户信息
public class SharepfUtils {

    /*
    * 保存用户的登录状态
    * */
    public static void isSetLogin(Context mContext,String str){
        SharedPreferences sharedPreferences=  mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("loginType",str);
        editor.commit();
    }

    /*
    * 是否已经登录
    * */
    public static String isGetLogin(Context mContext){
        SharedPreferences sharePre = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String login=sharePre.getString("loginType", "");

        return login;
    }

    /*
    * 保存用户id
    * */
    public static void isSetUserId(Context mContext,String str){
        SharedPreferences sharedPreferences=  mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userId",str);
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
    public static void isSetlng(Context mContext,String str){
        SharedPreferences sharedPreferences=  mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lng",str);
        editor.commit();
    }

    /*
    * 获取经度
    * */
    public static String isGetlng(Context mContext){
        SharedPreferences sharePre = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId=sharePre.getString("lng", "");
        return userId;
    }

    /*
    * 存纬度
    * */
    public static void isSetlag(Context mContext,String str){
        SharedPreferences sharedPreferences=  mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lat",str);
        editor.commit();
    }

    /*
    * 获取纬度
    * */
    public static String isGetlag(Context mContext){
        SharedPreferences sharePre = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId=sharePre.getString("lat", "");
        return userId;
    }

    public static void isSetImage(Context mContext,String str){
        SharedPreferences sharedPreferences=  mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("head",str);
        editor.commit();
    }

    public static String isGetImage(Context mContext){
        SharedPreferences sharePre = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId=sharePre.getString("head", "");
        return userId;
    }
}
