/*
 * Holds custom permission name strings for push messaging and the push provider as constants,
 * nested in a class so callers write Manifest.permission.NAME.
 */
package com.cymero.cloudjw;

public final class  Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.cj.yun.es_js.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE="com.cj.yun.es_js.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG="com.cj.yun.es_js.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER="com.cj.yun.es_js.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER="com.cj.yun.es_js.permission.PUSH_WRITE_PROVIDER";
    }
}
