package jp.gr.java_conf.taketake.BatteryPower;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
