/*
 * Holds a login reply: an int code, a msg string and a Data object with the token and a User (id,
 * name, phone, avatar). ThirdLoginPresenter treats null data or an empty token as an account with
 * no bound phone, and anything else as a login, so callers branch on whether a token is present.
 */
package com.cymero.cloudjw.model;

/**
 * 登录返回的用户信息（与 USER_INFO 同一 JSON）
 */
public class ThirdLoginModel {

    /**
     * Defaults to 0 when the reply has no code.
     */
    private int code;
    private String msg;
    /**
     * May be null; ThirdLoginPresenter checks it before reading the token.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String token;
        private User user;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    /**
     * All four fields are strings and stay null until set.
     */
    public static class User {
        private String id;
        private String name;
        private String phone;
        private String avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
