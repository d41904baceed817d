package kr.co.callalin.mdev.android.push.local;

/**
 * One local notification as a game sends it (JSON) and as it is kept until it fires.
 * pushType 0: time is an absolute date and time (month 1-12); 1: time is a delay from now.
 */
public class NPNotificationData {
    public String title;
    public String message;
    public String meta;
    public int notificationID;
    public boolean confirmedNotification;
    public int pushType;
    public Time time;

    public static class Time {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int sec;
    }
}
