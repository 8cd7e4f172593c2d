/*
 * Compile-time switches and server endpoints for the app. REST_URL is fixed once, when the class
 * loads, from the boolean server flags, and Url starts as a copy of it.
 */
package com.share.pro.app;

public class AppConfig {

    public static final boolean DEBUG = false;//是否是测试阶段

    public static final boolean SERVER_ADDRESS_SWITCH = false;


    public static final boolean DEBUG_ONLINE_SERVER = true;//true真实服务，false测试服务


    public static final boolean DEBUG_DEV_SERVER =false;    //true 日常地址

    public static final boolean DEBUG_PREV_SERVER =false;    //true 预发地址

    public static final boolean DEBUG_TEST_SERVER =false;    //true  本地服务测试


    public static final String REST_URL_ONLINE = "http://www.shareapp.example/shareplatform/interface.htm";

    public static final String REST_URL_WILLONLINE = "http://203.0.113.10:9000/shareplatform/interface.htm";

    public static final String REST_URL_DEV = "http://192.168.1.122:8080/shareplatform/interface.htm";
    public static final String REST_URL_TEST = "http://192.168.1.111:9005/shareplatform/interface.htm";


    /**
     * The flags are tested in the order test, dev, online, pre-release, and the first true one
     * wins; with all false the online URL is used. With the current values (test false, dev false,
     * online true) this resolves to REST_URL_ONLINE. Because the online flag is tested before the
     * pre-release flag, the pre-release URL is picked only when online is false.
     */
    public static final String REST_URL =DEBUG_TEST_SERVER?REST_URL_TEST:(DEBUG_DEV_SERVER?REST_URL_DEV:(DEBUG_ONLINE_SERVER?REST_URL_ONLINE:(DEBUG_PREV_SERVER?REST_URL_WILLONLINE:REST_URL_ONLINE)));
    private static final String URL_DEV = "http://www.shareapp.example/shareplatform/fileUploadInterface.htm";
    private static final String URL_TEST = "http://www.shareapp.example/shareplatform/fileUploadInterface.htm";
    private static final String URL_ONLINE = "http://www.shareapp.example/shareplatform/fileUploadInterface.htm";
    public static final String URL_DEVTEST = "http://www.shareapp.example/shareplatform/imgsUploadInterface.htm";
    public static final String URL_SHENFENDEVTEST = "http://www.shareapp.example/shareplatform/uploadUserAuthenticateImgs.htm";
    public static final String URL_REDDEVTEST = "http://www.shareapp.example/shareplatform/uploadBrushImgs.htm";

    /**
     * Public and not final, so any code can reassign it at runtime; REST_URL itself cannot change.
     */
    public static String Url=REST_URL;

    /**
     * Always the online upload URL, whatever the server flags say.
     */
    public static final String REST_FILEUPLOADURL =URL_ONLINE;


    public static final String ONLINE_FILEPIC     ="http://www.shareapp.example/shareplatform/imgsUploadInterface.htm";

    public static final boolean PROGUARD = true;

}
