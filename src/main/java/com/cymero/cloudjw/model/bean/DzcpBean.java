/*
 * Holds push extras with two strings, time and money, kept as text with no parsing or numeric
 * check here.
 */
package com.cymero.cloudjw.model.bean;

/**
 * 到账播报推送
 */
public class DzcpBean {
    private Extras extras;

    public Extras getExtras() {
        return extras;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public static class Extras {
        private String time;//到账时间（毫秒）
        /**
         * A String, so any arithmetic on the amount needs the caller to parse it first.
         */
        private String money;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
