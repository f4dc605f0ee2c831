// Stand-in for the JPush Android SDK: a command result (type only).
package cn.jpush.android.api;

public class CmdMessage {
}
