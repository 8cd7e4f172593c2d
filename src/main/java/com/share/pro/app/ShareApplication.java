/*
 * Application subclass that sets up process-wide state when the app starts: client info, the image
 * loader, a desktop shortcut, and then the chat SDK with its notification options, connection
 * listener and voice-call receiver. The static applicationContext and instance are set in
 * onCreate, so getInstance returns null until then, and also in any process where onCreate returns
 * early. User name, password and nickname are cached in fields, read lazily from the default
 * SharedPreferences, and updated only after a successful commit. The contact map is loaded lazily
 * from UserDao once a user name is known; logout ends the SDK session and clears the cached
 * password and contacts.
 */
package com.share.pro.app;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.normelia.chatuidemo.activity.ChatActivity;
import com.normelia.chatuidemo.db.DbOpenHelper;
import com.normelia.chatuidemo.db.UserDao;
import com.normelia.chatuidemo.domain.User;
import com.normelia.chatuidemo.receiver.VoiceCallReceiver;
import com.normelia.chatuidemo.utils.PreferenceUtils;
import com.easemob.chat.ConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.util.ViewUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

@TargetApi(9)
public class ShareApplication extends Application {

    public static Context applicationContext;
    private static ShareApplication instance;
    private LocationManager locationManager;

    public FinalBitmap mFinalBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        AppRuntime.initClientInfo(this);
        applicationContext = getApplicationContext();
        initFinalBitmap();
        if (!AppRuntime.isFirstCreate(this)) {
            ViewUtils.createDeskShortCut(this);
        }

        // 初始化环信SDK,一定要先调用init()
        int pid = android.os.Process.myPid();
        // Null means no running process matched this pid, or its lookup threw (see getAppName);
        // the check below relies on that.
        String processAppName = getAppName(pid);
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name就立即返回
        if (processAppName == null || processAppName.equals("")) {

            // Returning here skips all SDK setup and leaves instance unassigned, so getInstance
            // stays null in this process.
            return;
        }


        // Assigned only after the process check, so only a process that passes it exposes an
        // instance.
        instance = this;
        EMChat.getInstance().init(applicationContext);
        EMChat.getInstance().setDebugMode(false);//在做打包混淆时，要关闭debug模式，避免消耗不必要的资源


        EMChatOptions options = EMChatManager.getInstance().getChatOptions();

        options.setUseRoster(true);
        // Contact invitations are not accepted automatically.
        options.setAcceptInvitationAlways(false);

        //设置notification消息点击时，跳转的intent为自定义的intent
        options.setOnNotificationClickListener(new OnNotificationClickListener() {

            @Override
            public Intent onNotificationClick(EMMessage message) {
                // A new Intent is built for each tapped notification: chatType 1 carries the
                // sender as userId, and 2 carries the message target as groupId. Any chat type
                // other than Chat takes the group branch.
                Intent intent = new Intent(applicationContext, ChatActivity.class);
                EMMessage.ChatType chatType = message.getChatType();
                if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                    intent.putExtra("userId", message.getFrom());
                    intent.putExtra("chatType", 1);
                } else { // 群聊信息
                    // message.getTo()为群聊id
                    intent.putExtra("groupId", message.getTo());
                    intent.putExtra("chatType", 2);
                }
                return intent;
            }
        });
        //設置一些提示音等設置監聽
        options.setNotifyBySoundAndVibrate(PreferenceUtils.getInstance(applicationContext).getSettingMsgNotification());
        options.setNoticeBySound(PreferenceUtils.getInstance(applicationContext).getSettingMsgSound());
        options.setNoticedByVibrate(PreferenceUtils.getInstance(applicationContext).getSettingMsgVibrate());
        options.setUseSpeaker(PreferenceUtils.getInstance(applicationContext).getSettingMsgSpeaker());



        // 设置连接监听
        EMChatManager.getInstance().addConnectionListener(
                new MyConnectionListener());

        //注册通话广播接收者
        IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction());
        // The action comes from the SDK, so the filter matches its incoming-call broadcast; the
        // receiver is registered on the Application context.
        registerReceiver(new VoiceCallReceiver(), callFilter);



    }

    public LocationManager getLocationManager(){
        return locationManager;
    }

    // 全局的上下文
    public static ShareApplication getInstance() {
        return instance;
    }

    /**
     * Creates the loader only once, with 5 load threads and 0.6 as the memory cache percent; later
     * calls do nothing.
     */
    public void initFinalBitmap() {
        if (mFinalBitmap == null) {
            mFinalBitmap = FinalBitmap.create(this);// 初始化
            mFinalBitmap.configBitmapLoadThreadSize(5);
            mFinalBitmap.configMemoryCachePercent(0.6f);
        }
    }

    /**
     * Calls initFinalBitmap first, so this never returns null, even when called before onCreate.
     */
    public FinalBitmap getFinalBitmap() {
        initFinalBitmap();
        return mFinalBitmap;
    }


    /**
     * Shows event.msg as a short toast only when isShowTip is set; a null event is ignored.
     */
    public void onEventMainThread(HttpErrorEvent event) {
        if(event != null){
            int code = event.code;
            if(event.isShowTip){
                Toast.makeText(this,event.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    //判断当前APP是否运行
    private boolean appIsRunning() {
        // True only when a process named exactly like the package runs at foreground importance. A
        // null process list or no match gives false.
        boolean state = false;
        // 拿到当前程序的包名
        String packageName = AppRuntime.getPackageName(applicationContext);
        // 拿到系统app管理器
        ActivityManager am = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> run = am.getRunningAppProcesses();
        if (run != null) {
            // 遍历运行中的app
            for (ActivityManager.RunningAppProcessInfo ra : run) {
                // 比较包名
                if (ra.processName.equals(packageName)) {
                    if (ra.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        state = true;
                        break;
                    }
                }
            }
        }
        return state;
    }

    /**
     * 获取内存中好友user list
     */
    public Map<String, User> getContactList() {
        // Reads from the database only when a user name is known and nothing is cached yet. After
        // setContactList(null), as logout does, the next call reloads. With no user name and no
        // cache it returns null.
        if (getUserName()!= null && contactList == null) {
            UserDao dao = new UserDao(applicationContext);
            // 获取本地好友user list到内存,方便以后获取好友list
            contactList = dao.getContactList();

        }
        return contactList;
    }

    /**
     * 设置好友user list到内存中
     */
    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }


    /**
     * The body is empty, so the argument is discarded.
     */
    public void setStrangerList(Map<String, User> strangerList) {
    }



    public String getUserName() {
        // A null value is not cached, so the preference is read again on every call until a user
        // name is stored.
        if (userName == null) {
            userName = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(PREF_USERNAME, null);
        }

        return userName;
    }

    public void setUserName(String username){
        // A null name is ignored. The field changes only when commit succeeds, so the cache never
        // holds a value that failed to save.
        if(username != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            if (preferences.edit().putString(PREF_USERNAME, username).commit()) {
                userName = username;
            }
        }
    }

    public String getPassword() {
        if (password == null) {
            password = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(PREF_PWD, null);
        }
        return password;
    }

    /**
     * Unlike setUserName, null is accepted; logout passes null here, and SharedPreferences treats
     * a null string as removal of the key.
     */
    public void setPassword(String pwd){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        if (preferences.edit().putString(PREF_PWD, pwd).commit()) {
            password = pwd;
        }
    }



    /**
     * 退出登录,清空数据
     */
    public void logout() {
        // 先调用sdk logout，在清理app中自己的数据
        try {
            // The SDK logout and the database close run only while connected. Any exception is
            // swallowed so the local clearing below still runs.
            if (EMChatManager.getInstance().isConnected()) {
                EMChatManager.getInstance().logout();
                DbOpenHelper.getInstance(applicationContext).closeDB();
            }
        }catch (Exception e){}

        // Only the password and contacts are cleared; the user name and nickname stay stored.
        setPassword(null);
        setContactList(null);
    }

    /**
     * Every callback is empty, so connection state changes have no effect here.
     */
    class MyConnectionListener implements ConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisConnected(String errorString) {
        }

        @Override
        public void onReConnecting() {
        }

        @Override
        public void onReConnected() {
        }

        @Override
        public void onConnecting(String progress) {
        }
    }

    /**
     * Walks the running processes and returns the name of the one whose pid matches.
     * getApplicationInfo is called with that process name. For a secondary process named like
     * package:remote no such package exists, so it throws, the catch skips the entry, and null is
     * returned. That is what makes onCreate skip SDK setup outside the main process.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pID) {
                    CharSequence c = pm.getApplicationLabel(pm
                            .getApplicationInfo(info.processName,
                                    PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }
    /**
     * Static, so it is shared across the process; it starts empty rather than null.
     */
    public static String currentUserNick = "";
    private static final String PREF_nick ="nick";
    private String userName = null;
    private String password = null;
    private Map<String, User> contactList;
    public  final String PREF_USERNAME = "username";
    private static final String PREF_PWD = "pwd";

    public String getUserNick() {
        // An empty nick counts as unset, so the preference is re-read on each call until a
        // non-empty nick is saved; the default is "".
        if (currentUserNick == null || currentUserNick.length() == 0) {
            currentUserNick = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(PREF_nick, "");
        }

        return currentUserNick;
    }

    public void setUserNick(String userNick){
        // A null nick is ignored, and the static field changes only after a successful commit.
        if(userNick != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            if (preferences.edit().putString(PREF_nick, userNick).commit()) {
                currentUserNick = userNick;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


}
