/*
 * String keys used to label event payload fields, grouped into login and startup event fields and
 * generic event, action and extension fields; all are compile-time constants.
 */
package com.ew.commonlogsdk.bean;

public class EventConstants {
    public static final String EVENT_TYPE = "event_type"; // 标识事件的类别
    public static final String LOGIN_EVENT = "login";
    public static final String STARTUP_EVENT = "startup";
    public static final String UID = "uid";
    public static final String IS_NEW = "lg_is_new";
    public static final String REGISTER_TIME = "lg_register_time";

    public static final String EVENT = "event";
    public static final String EV_ACTION = "ev_action";
    public static final String EV_MORE = "ev_more";
    public static final String EV_EXTEND = "ev_extend";
    public static final String EV_ENVINFO_EXTEND = "ev_envinfo_extend";
}
