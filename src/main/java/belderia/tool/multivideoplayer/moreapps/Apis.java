/*
 * Static settings for a more-apps feature: service and image base URLs, id and key strings, policy
 * and more-apps link strings, and three mutable shared lists of MoreHolder entries.
 */
package belderia.tool.multivideoplayer.moreapps;

import java.util.ArrayList;

public class Apis {
    public static String Host = "http://moreapps.example/diversity/service/app_link/";
    public static String IMAGES = "http://moreapps.example/diversity/images/";
    public static String  GLOB_ID = "YOUR_APP_ID";
    public static String  DEVICE_ID = "";
    public static String  APIKEY ="YOUR_API_KEY";
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();
    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
    public static ArrayList<MoreHolder> apps_trend = new ArrayList<>();
    public static ArrayList<MoreHolder> apps_like = new ArrayList<>();
}
