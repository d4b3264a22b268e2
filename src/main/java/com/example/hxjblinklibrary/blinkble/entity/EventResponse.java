/*
 * Carries one decoded lock event: battery level, event flag, event type code, timestamp and a
 * typed body. Objects are built only through the two static result factories, because the
 * constructor is private. The factory without a flag argument stores -1 as eventFlag. The nested
 * KeyEventConstants supplies the integer codes that eventType holds, and its EventType annotation
 * tags the int parameters and the field meant to carry those codes.
 */
package com.example.hxjblinklibrary.blinkble.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventResponse<T> {

    /**
     * Has no accessor method and is left out of toString, so callers read this public field
     * directly; -1 means the response was built without a flag.
     */
    public int eventFlag;

    @KeyEventConstants.EventType
    public int eventType;
    /**
     * The only private field, so Body() is the single way to read the payload once the object is
     * built.
     */
    private T body;
    public long eventTimeStamp;
     /* Event Battery */
    public int battery;

    // Be Private
    private EventResponse(int eventFlag, @KeyEventConstants.EventType int eventType,int battery, long eventTimeStamp, T body) {

        this.eventFlag = eventFlag;
        this.battery = battery;
        this.eventType = eventType;
        this.eventTimeStamp = eventTimeStamp;
        this.body = body;
    }

    public  static <T> EventResponse<T> result(int eventFlag, @KeyEventConstants.EventType int eventType, int battery, long eventTimeStamp, T body){
        return new EventResponse<>(eventFlag, eventType, battery, eventTimeStamp, body);
    }
    /**
     * Overload for callers that have no flag value; it fills eventFlag with -1.
     */
    public  static <T> EventResponse<T> result(@KeyEventConstants.EventType int eventType, int battery, long eventTimeStamp, T body){
        return new EventResponse<>(-1, eventType, battery, eventTimeStamp, body);
    }

    public int Battery() {
        return battery;
    }

    public T Body() {
        return body;
    }

    public long EventTimeStamp() {
        return eventTimeStamp;
    }

    public int EventType() {
        return eventType;
    }

    @Override
    public String toString() {
        // Omits eventFlag, so two responses that differ only in their flag print the same.
        return "EventResponse{" +
                "battery=" + battery +
                ", eventType=" + eventType +
                ", eventTimeStamp=" + eventTimeStamp +
                ", body=" + body +
                '}';
    }

    /**
     * Holds only static int constants; any int can still be passed wherever EventType is marked.
     */
    public final static class KeyEventConstants{
        public final static  int LOCK_EVT_ALARM_BROKEN = 0x01;
        public final static  int LOCK_EVT_ALARM_ILLEGAL_OP = 0x02;
        public final static  int LOCK_EVT_ALARM_LOW_BATTERY = 0x03;
        public final static  int LOCK_EVT_OPEN_LOCK = 0x04;
        public final static  int LOCK_EVT_ADD_PROTECT = 0x05;
        public final static  int LOCK_EVT_DEL_PROTECT = 0x06;
        public final static  int LOCK_EVT_ALARM_OPEN_LOCK_FORCED = 0x07;
        public final static  int LOCK_EVT_ADD_LOCK_KEY = 0x08;

        public final static  int LOCK_EVT_DEL_LOCK_KEY = 0x09;
        public final static  int LOCK_EVT_ANTI_LOCK = 0x0a;
        public final static  int LOCK_EVT_ANTI_LOCK_RELIEVE = 0x0b;
        public final static  int LOCK_EVT_ALARM_CYLINDER = 0x0c;
        public final static  int LOCK_EVT_DOORBELL = 0x0d;
        public final static  int LOCK_EVT_ALARM_DUMMY_LOCK = 0x0e;

        public final static  int LOCK_EVT_ALARM_UNCLOSED = 0x0f;
        /**
         * Lies outside the 0x01 to 0x22 run used by the other codes, and no constant here takes
         * 0x10 or 0x1d.
         */
        public final static  int LOCK_EVT_ALARM_RELEASE_ALL = 0xff;
        public final static  int LOCK_EVT_TURN_OFF_NORMALLY_OPEN = 0x11;

        public final static  int LOCK_EVT_ALARM_FAULT = 0x12;
        public final static  int LOCK_EVT_STATUS_UPDATE = 0x13;

        public final static  int LOCK_EVT_SYS_LOCKED_RELIEVE = 0x15;
        public final static  int LOCK_EVT_CHANGE_SYS_LANGUAGE = 0x14;

        public final static  int LOCK_EVT_REQ_SYNC_TIME = 0x16;
        public final static  int LOCK_EVT_FACTORY_RESET = 0x17;

        public final static  int LOCK_EVT_CHANGE_PASSWORD = 0x18;
        public final static   int LOCK_EVT_KEY_PULL_OUT = 0x19;
        public final static   int LOCK_EVT_COVER = 0x1a;

        public final static   int LOCK_EVT_SET_SYS_PARAM = 0x1b;
        public final static  int LOCK_EVT_ENABLE_LOCK_KEY = 0x1c;
        public final static  int LOCK_EVT_LOCKED = 0x1e;
        public final static  int LOCK_EVT_TONGUE = 0x1f;
        public final static  int LOCK_EVT_PHY_KEY = 0x20;
        public final static  int LOCK_EVT_NB_SYNC_KEY = 0x21;
        public final static  int LOCK_EVT_MODIFY_LOCK_KEY = 0x22;

        /**
         * SOURCE retention means the annotation is dropped at compile time; it only documents
         * intent, and no code shown checks that a value is one of these constants.
         */
        @Retention(
                RetentionPolicy.SOURCE)
        public @interface EventType{}

    }


}
