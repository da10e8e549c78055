/*
 * Holds the logged-in user's id, name, nickname, portrait and token, plus a VIP flag kept as an
 * int and read as a boolean through isVip.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * The logged-in user from /user/login and /user/userinfo.
 */
public class UserInfoEntity {
    public int user_id;
    public String user_name;
    public String user_nick_name;
    public String user_portrait;
    public String token;
    public int is_vip;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_portrait() {
        return user_portrait;
    }

    public void setUser_portrait(String user_portrait) {
        this.user_portrait = user_portrait;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Only the value 1 counts as VIP; 0, 2 or any other number gives false.
     */
    public boolean isVip() {
        return is_vip == 1;
    }
}
