package com.cymero.cloudjw.activity;

import com.cymero.cloudjw.web.CommonWebActivity;

/** 天气：打开 "url" 的天气网页 */
public class WeatherActivity extends CommonWebActivity {
}
