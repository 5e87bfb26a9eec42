package com.syviza.tools.wifi.security;

/**
 * Values shared by the screens: the ids that FireBaseInitializeApp reads from native-lib, and the
 * names of the Lottie animations in the assets.
 */
public class CatchyHelper {

    public static String ad_mob_pub_id;
    public static String ad_mob_app_id;
    public static String ad_mob_banner_id;
    public static String ad_mob_interstitial_id;
    public static String ad_mob_native_ad_id;
    public static String MERCHANT_ID;
    public static String In_App_Public_Key;
    public static String fire_base_key;

    public static String success_json_name = "success.json";
    public static String failed_json_name = "failed.json";
}
