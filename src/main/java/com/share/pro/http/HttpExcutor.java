/*
 * Sends HTTP requests through one shared FinalHttp client and reports outcomes on the default
 * EventBus instead of returning them to the caller. excuteRequest and its POST and GET wrappers
 * flatten a request bean into parameters with parseRequestBean and post a RequestStatusBean when
 * the call starts and when it ends. They then parse the reply with Gson into the caller's response
 * type and post either that bean or an HttpErrorEvent tagged with the subscriber's class.
 * sendSyncRequest follows the same parse-and-post path on the calling thread. The two upload
 * methods send multipart bodies holding a file or a base64 image string plus the stored user id,
 * and compressBmpToFile shrinks a bitmap to JPEG before writing it to disk.
 */
package com.share.pro.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.share.pro.app.AppRuntime;
import com.share.pro.app.ClientInfo;
import com.share.pro.app.ShareApplication;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.response.RequestStatusBean;
import com.share.pro.response.ResponseFilterBean;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.util.base64.RSAUtils;
import com.share.pro.widget.PictureUtil;

import de.greenrobot.event.EventBus;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpExcutor {
    private static final String PARAM_VERSION = "vid";
    private static final String PARAM_PLATFORM = "platform";
    private static final String PARAM_IMEI = "model";
    private static final String PARAM_IMSI = "mac";
    private static final String PARAM_SCREENSIZE = "display";
    private static final String PARAM_SYSTEM_VERSION = "osVersion";
    private static final String PARAM_PROTOCOL_VERSION = "protocol-version";
    private static final String PARAM_ANDROIDID = "androidId";
    private static final String PARAM_FIRSTRUNTIME = "firstRunTime";
    private static final String PARAM_AGENT = "agent";
    /**
     * Single client shared by every request from this instance; each post and get overload and
     * both upload methods send through it.
     */
    private FinalHttp mFinalHttp;
    /**
     * Created lazily by getInstance and never reset in this class.
     */
    private static HttpExcutor mInstance;
    /**
     * User id read from Preferences when the instance is built; uploadTaobaoRequest refills it
     * only when it is empty, while uploadRequest reads a fresh value into a local instead.
     */
    String urid;
    /**
     * Reads the stored user id before creating the client, with getInstance called first, the same
     * order used at each Preferences read in this class; because the object is a singleton, urid
     * holds whatever was stored at the first getInstance call.
     */
    private HttpExcutor(){
        Preferences.getInstance(ShareApplication.applicationContext);
        urid = Preferences.readlocalUserId(ShareApplication.applicationContext);
        mFinalHttp = new FinalHttp();
    }

    /**
     * Lazy creation with no locking: the first caller builds the instance and every later call
     * returns that same object.
     */
    public static HttpExcutor getInstance(){
        if (mInstance==null){
            mInstance = new HttpExcutor();
        }
        return mInstance;
    }
    private void setHeaders(){
        if (mFinalHttp != null){
            ClientInfo mClientInfo = AppRuntime.mClientInfo;
        }
    }
    /**
     * Each post and get overload forwards its arguments unchanged to the shared FinalHttp client
     * and returns the handler it produces, adding no headers or parameters of its own.
     */
    public <T> HttpHandler<T> post(String urlString, RequestCallBack<T> callback){
        return mFinalHttp.post(urlString,callback);
    }
    public <T> HttpHandler<T> post(String urlString, RequestParams params, RequestCallBack<T> callback){
        return mFinalHttp.post(urlString,params,callback);
    }
    public <T> HttpHandler<T> post(String urlString, HttpEntity entity, String contentType,
                                   RequestCallBack<T> callback){
        return mFinalHttp.post(urlString,entity,contentType,callback);
    }
    public <T> HttpHandler<T> post(String urlString, Header[] headers,RequestParams params,
                                   String contentType,RequestCallBack<T> callback){
        return mFinalHttp.post(urlString,headers,params,contentType,callback);
    }
    public <T> HttpHandler<T> post(String urlString, Header[] headers,HttpEntity entity,
                                   String contentType,RequestCallBack<T> callback){
        return mFinalHttp.post(urlString,headers,entity,contentType,callback);
    }
    /**
     * Returns FinalHttp's raw result typed as Object; sendSyncRequest casts it to String, so that
     * path depends on a string result here.
     */
    public Object postSync(String urlString, RequestParams params){
        return mFinalHttp.postSync(urlString,params);
    }
    public <T> HttpHandler<T> get(String urlString, RequestCallBack<T> callback){
        return mFinalHttp.get(urlString,callback);
    }
    public <T> HttpHandler<T> get(String urlString, RequestParams params, RequestCallBack<T> callback){
        return mFinalHttp.get(urlString,params,callback);
    }
    public <T> HttpHandler<T> get(String urlString, Header[] headers, RequestParams params, RequestCallBack<T> callback){
        return mFinalHttp.get(urlString,headers,params,callback);
    }
    public Object getSync(String urlString, RequestParams params){
        return mFinalHttp.getSync(urlString,params);
    }

    /***
     *
     * @param mContext
     * @param url  服务器请求端接口
     * @param requestBean  请求参数实体
     * @param resposeType  返回参数实体类型
     * @param configParam  配置参数
     * @param subscriber  调用页面
     * @param isPost
     * @return
     */
    public HttpHandler<String> excuteRequest(Context mContext,final String url, final Object requestBean,
                                             final Class<? extends BaseResponseBean> resposeType, ConfigParam configParam, final Object subscriber,boolean isPost,final Object bodyReq,final boolean isDaDian){

        // Falls back to a default ConfigParam so the showTip and refreshMode reads below,
        // including those inside the callbacks, never touch a null config.
        final ConfigParam mConfigParam;

        if(configParam==null){

            mConfigParam=new ConfigParam();

        }

        else{

            mConfigParam=configParam;

        }

        // One status bean per call, shared by the callbacks: Status 0 is posted at start, then 1
        // for a parsed reply with code 0, or 2 for every other finish. The same object is changed
        // and posted again, so a subscriber that keeps the reference sees its later value.
        final RequestStatusBean requestStatusBean=new RequestStatusBean();

        // subscriber must be non-null; only its class travels with the events, letting each posted
        // result be matched to the page that asked.
        requestStatusBean.className=subscriber.getClass();

        requestStatusBean.Status=0;

        requestStatusBean.url=url;

        requestStatusBean.refreshMode=mConfigParam.refreshMode;

        //开始请求

        EventBus.getDefault().post(requestStatusBean);

        // Stays null when there is no network, so callers of excuteRequest must accept a null
        // handler.
        HttpHandler hander = null;

        // Offline, no request is sent: an error with code -3 is posted first, then the status bean
        // with Status 2.
        if(!CommonUtil.checkNetWorkStatus(mContext)){  //没有网络

            HttpErrorEvent errorEvent=new HttpErrorEvent();

            errorEvent.code=-3;

            errorEvent.msg="no network!";

            errorEvent.currentClass=subscriber.getClass();

            errorEvent.isShowTip=mConfigParam.showTip;

            EventBus.getDefault().post(errorEvent);



            //结束请求

            requestStatusBean.Status=2;

            EventBus.getDefault().post(requestStatusBean);

        } else {

            // Built once before choosing the method, so POST and GET send the same flattened
            // parameters, including the client-info headerParam and a bodyParam that may be
            // RSA-encrypted.
            RequestParams params = parseRequestBean(mContext,requestBean, url,bodyReq);

            final ConfigParam param=mConfigParam;

            if (isPost) { //POST
                // In this callback Status is set to 2 first; each outcome branch then posts the
                // status bean before its own result or error event, and the success branch raises
                // Status to 1 before posting.
                hander = post(url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {

                            //结束请求

                            requestStatusBean.Status = 2;

                   // When isDaDian is true the reply is ignored and nothing more is posted, so
                   // subscribers see only the start event with Status 0.
                   if(!isDaDian) {

                       // requestBean must be a BaseRequestBean here; its t value is copied onto
                       // whichever event this branch posts.
                       BaseRequestBean req = (BaseRequestBean) requestBean;
                       // Only null is caught here; an empty string is handed on to Gson, unlike
                       // the GET callback, which checks for empty too.
                       if (t == null) {

                           EventBus.getDefault().post(requestStatusBean);

                           HttpErrorEvent errorEvent = new HttpErrorEvent();

                           errorEvent.code = -1;

                           errorEvent.msg = "response json is null";

                           errorEvent.currentClass = subscriber.getClass();

                           errorEvent.isShowTip = param.showTip;
                           errorEvent.t = req.t;

                           EventBus.getDefault().post(errorEvent);

                       } else {

                           Gson gson = new Gson();

                           BaseResponseBean responseBean = null;
                           // The first parse targets the caller's type; on a syntax error a second
                           // parse with ResponseFilterBean is tried, and if that also fails
                           // responseBean stays null. After a successful fallback, the bean posted
                           // on code 0 is a ResponseFilterBean rather than an instance of
                           // resposeType.
                           try {
                               responseBean = gson.fromJson(t, resposeType);

                           } catch (JsonSyntaxException e) {

                               try {
                                   responseBean = gson.fromJson(t, ResponseFilterBean.class);

                               } catch (JsonSyntaxException mE) {

                               }

                           }

                           if (responseBean == null) { //json转换失败，给统一提示语


                               EventBus.getDefault().post(requestStatusBean);

                               HttpErrorEvent errorEvent = new HttpErrorEvent();

                               // Code -1 is shared with the null-body case above; only the msg
                               // text tells the two apart.
                               errorEvent.code = -1;

                               errorEvent.msg = "json parse error";

                               errorEvent.currentClass = subscriber.getClass();

                               errorEvent.isShowTip = param.showTip;
                               errorEvent.t = req.t;

                               EventBus.getDefault().post(errorEvent);

                           } else if (responseBean.getCode() == 0) { //成功



                               // Status 1 is posted before the response bean, so a status listener
                               // sees completion before the page receives its data.
                               requestStatusBean.Status = 1;

                               EventBus.getDefault().post(requestStatusBean);

                               // The response bean is stamped with the url, subscriber class, tip
                               // and refresh settings and t, so the posted object carries
                               // everything a subscriber needs to route it.
                               responseBean.setUrl(url);

                               responseBean.setCurrentClass(subscriber.getClass());

                               responseBean.showTip = param.showTip;

                               responseBean.refreshMode = param.refreshMode;
                               responseBean.setT(req.t);

                               EventBus.getDefault().post(responseBean);

                           } else { //返回异常，公共异常提醒处理

                               EventBus.getDefault().post(requestStatusBean);

                               HttpErrorEvent errorEvent = new HttpErrorEvent();

                               // Server-reported failure: the reply's own code, message and
                               // getmRedType value, plus the url, go onto the error event.
                               errorEvent.code = responseBean.getCode();

                               errorEvent.msg = responseBean.getMsg();

                               errorEvent.currentClass = subscriber.getClass();

                               errorEvent.url = url;

                               errorEvent.isShowTip = param.showTip;
                               errorEvent.t = req.t;
                               errorEvent.type = responseBean.getmRedType();

                               EventBus.getDefault().post(errorEvent);

                           }

                       }
                   }
                    }

                    // Transport failure: code -2 with the library's errorNo and message. Unlike
                    // the success paths, the error event is posted before the status bean with
                    // Status 2, and t is not copied.
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {

                        HttpErrorEvent errorEvent = new HttpErrorEvent();
                        errorEvent.code = -2;
                        errorEvent.msg = strMsg;
                        errorEvent.errorNo = errorNo;
                        errorEvent.currentClass = subscriber.getClass();
                        errorEvent.isShowTip = param.showTip;
                        errorEvent.url = url;

                        EventBus.getDefault().post(errorEvent);

                        //结束请求

                        requestStatusBean.Status = 2;

                        EventBus.getDefault().post(requestStatusBean);
                    }
                });
            } else {//GET

                // The GET callback parses replies like the POST one with three differences: empty
                // as well as null bodies count as missing, isDaDian is not checked, and t is never
                // read or set, so no cast of requestBean happens here.
                hander = get(url, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {

                            //结束请求

                            requestStatusBean.Status = 2;

                            if (TextUtils.isEmpty(t)) { //为空，显示页面自定义异常提醒处理

                                EventBus.getDefault().post(requestStatusBean);

                                HttpErrorEvent errorEvent = new HttpErrorEvent();

                                errorEvent.code = -1;

                                errorEvent.msg = "response json is null";

                                errorEvent.currentClass = subscriber.getClass();
                                errorEvent.url = url;

                                errorEvent.isShowTip = param.showTip;

                                EventBus.getDefault().post(errorEvent);

                            } else {

                                Gson gson = new Gson();

                                BaseResponseBean responseBean = null;

                                try {

                                    responseBean = gson.fromJson(t, resposeType);

                                } catch (JsonSyntaxException e) {

                                    try {
                                        responseBean = gson.fromJson(t, ResponseFilterBean.class);

                                    } catch (JsonSyntaxException mE) {

                                    }

                                }


                                if (responseBean == null) { //json转换失败，给统一提示语


                                    EventBus.getDefault().post(requestStatusBean);

                                    HttpErrorEvent errorEvent = new HttpErrorEvent();

                                    errorEvent.code = -1;
                                    errorEvent.msg = "json parse error";
                                    errorEvent.currentClass = subscriber.getClass();
                                    errorEvent.url = url;
                                    errorEvent.isShowTip = param.showTip;
                                    EventBus.getDefault().post(errorEvent);

                                } else if (responseBean.getCode() == 0) { //成功

                                    requestStatusBean.Status = 1;

                                    EventBus.getDefault().post(requestStatusBean);


                                    responseBean.setUrl(url);

                                    responseBean.setCurrentClass(subscriber.getClass());

                                    responseBean.showTip = param.showTip;
                                    responseBean.refreshMode = param.refreshMode;

                                    EventBus.getDefault().post(responseBean);

                                } else { //返回异常，公共异常提醒处理

                                    EventBus.getDefault().post(requestStatusBean);

                                    HttpErrorEvent errorEvent = new HttpErrorEvent();

                                    errorEvent.code = responseBean.getCode();

                                    errorEvent.msg = responseBean.getMsg();

                                    errorEvent.url = url;

                                    errorEvent.currentClass = subscriber.getClass();

                                    // A server code of 500 leaves isShowTip at the HttpErrorEvent
                                    // default instead of copying the config value; every other
                                    // code copies showTip.
                                    if (errorEvent.code != 500) {
                                        errorEvent.isShowTip = param.showTip;
                                    }
                                    EventBus.getDefault().post(errorEvent);

                                }

                            }

                        }

                    // Same order as the POST failure path: the error event with code -2 first,
                    // then the status bean with Status 2.
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {

                        //异常事件传递

                        HttpErrorEvent errorEvent = new HttpErrorEvent();

                        errorEvent.code = -2;

                        errorEvent.msg = strMsg;

                        errorEvent.errorNo = errorNo;

                        errorEvent.currentClass = subscriber.getClass();

                        errorEvent.url = url;

                        errorEvent.isShowTip = param.showTip;

                        EventBus.getDefault().post(errorEvent);

                        //结束请求

                        requestStatusBean.Status = 2;

                        EventBus.getDefault().post(requestStatusBean);

                    }
                });
            }
        }

        // Results reach callers only through the posted events; the handler lets the caller keep
        // the request it started, and is null when offline.
        return hander;

    }

    /***
     *
     *post请求
     * @param mContext
     * @param url  服务器请求端接口
     * @param requestBean  请求参数实体
     * @param resposeType  返回参数实体类型
     * @param mConfigParam  配置参数
     * @param subscriber  调用页面
     * @return
     */
    public HttpHandler<String> excutePostRequest(Context mContext,String url, Object requestBean,
                                                 Class<? extends BaseResponseBean> resposeType
            , ConfigParam mConfigParam, Object subscriber,Object bodyReq,boolean isDaDian){

        // Thin wrapper that fixes isPost to true and passes every other argument through.
        return excuteRequest(mContext,url,requestBean,resposeType,mConfigParam,subscriber,true,bodyReq,isDaDian);

    }

    /***
     *
     *  get请求
     * @param mContext
     * @param url    服务器请求端接口
     * @param requestBean    请求参数实体
     * @param resposeType    返回参数实体类型
     * @param mConfigParam    配置参数
     * @param subscriber    调用页面
     * @return
     */
    public HttpHandler<String> excuteGetRequest(Context mContext,String url,
                                                Object requestBean, Class<? extends BaseResponseBean> resposeType,
                                                ConfigParam mConfigParam, Object subscriber,Object bodyReq,boolean isDaDian){

        // Thin wrapper that fixes isPost to false and passes every other argument through.
        return excuteRequest(mContext,url,requestBean,resposeType,mConfigParam,subscriber,false,bodyReq,isDaDian);

    }

    /***
     *
     * 发送同步网络请求
     * @param url    请求接口
     * @param requestBean    请求参数类
     * @param resposeType    返回结果类
     * @param mConfigParam    配置参数
     * @param isPost    是否post方式请求
     * @param subscriber    页面来源
     */
    public void sendSyncRequest(String url, Object requestBean, Class<? extends BaseResponseBean> resposeType,
                                ConfigParam mConfigParam, boolean isPost, Object subscriber){

        // Same default as the async path, so showTip and refreshMode reads below are safe from
        // null.
        if(mConfigParam==null){

            mConfigParam=new ConfigParam();

        }

        // Uses the two-argument parseRequestBean, so no client info or RSA encryption is added on
        // this path.
        RequestParams params = parseRequestBean(requestBean,url);

        String t=null;

        // Blocks the calling thread until the reply arrives; this path makes no network check and
        // posts no RequestStatusBean events.
        if (isPost) { //POST
            t= (String) postSync(url,params);

        } else {

            t= (String) getSync(url,params);

        }

        // Empty or null replies post code -1 with the null-body message, as in the async GET
        // callback.
        if(TextUtils.isEmpty(t)){ //为空，显示页面自定义异常提醒处理

            HttpErrorEvent errorEvent=new HttpErrorEvent();

            errorEvent.code=-1;

            errorEvent.msg="response json is null";

            errorEvent.currentClass=subscriber.getClass();

            errorEvent.isShowTip=mConfigParam.showTip;

            EventBus.getDefault().post(errorEvent);

        }else{

            BaseResponseBean responseBean=null;

            // Any exception from Gson, not only a syntax error, leaves responseBean null, and
            // there is no ResponseFilterBean fallback here.
            try{

                Gson gson=new Gson();

                responseBean=gson.fromJson(t, resposeType);

            }catch(Exception e){



            }

            if(responseBean==null){ //json转换失败，给统一提示语

                HttpErrorEvent errorEvent=new HttpErrorEvent();

                errorEvent.code=-1;

                errorEvent.msg="json parse error";

                errorEvent.currentClass=subscriber.getClass();

                errorEvent.isShowTip=mConfigParam.showTip;

                EventBus.getDefault().post(errorEvent);

            }else if(responseBean.getCode()==0){ //成功

                // On success the bean gets url, subscriber class, tip and refresh settings, but no
                // t value, unlike the async POST path.
                responseBean.setUrl(url);

                responseBean.setCurrentClass(subscriber.getClass());

                responseBean.showTip=mConfigParam.showTip;

                responseBean.refreshMode=mConfigParam.refreshMode;

                EventBus.getDefault().post(responseBean);

            }else{ //返回异常，公共异常提醒处理

                HttpErrorEvent errorEvent=new HttpErrorEvent();

                errorEvent.code=responseBean.getCode();

                errorEvent.msg=responseBean.getMsg();

                errorEvent.currentClass=subscriber.getClass();

                errorEvent.isShowTip=mConfigParam.showTip;

                EventBus.getDefault().post(errorEvent);

            }

        }

    }

    /**
     * 上传请求
     * @param flag
     * @param url
     * @param path
     * @param resposeType
     * @param mConfigParam
     * @param subscriber
     * @return
     */
    public synchronized HttpHandler<String> uploadRequest(final int flag,final String url, String path, final Class<? extends BaseResponseBean> resposeType,
                                                          ConfigParam mConfigParam, final Object subscriber) {
        // Parts sent: the file at path under 'file' and the user id, read from Preferences at call
        // time, under 'userId'.
        MultipartEntity reqEntity = new MultipartEntity();
        try {
            File file = new File(path);
            FileBody fileBody = new FileBody(file);
            reqEntity.addPart("file", fileBody);
            Preferences.getInstance(ShareApplication.applicationContext);
            String urid = Preferences.readlocalUserId(ShareApplication.applicationContext);
            StringBody stringBodyPic = new StringBody(urid);
            reqEntity.addPart("userId", stringBodyPic);

        } catch (Exception e) {
        }
        // Posted with a null content type. Every failure outcome posts code -2 with currentClass
        // null, so those errors carry no page, while success carries the subscriber's class and t
        // set to '100'.
        return mFinalHttp.post(url, reqEntity, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                if (t == null) {
                    HttpErrorEvent errorEvent = new HttpErrorEvent();
                    errorEvent.code = -2;
                    errorEvent.msg = "";
                    errorEvent.currentClass = null;
                    EventBus.getDefault().post(errorEvent);
                } else {
                    Gson gson = new Gson();
                    // Malformed JSON leaves responseBean null, which takes the error branch.
                    BaseResponseBean responseBean = null;
                    try {
                        responseBean = gson.fromJson(t, resposeType);
                    } catch (JsonSyntaxException e) {
                    }
                    if (responseBean == null) { //json转换失败，给统一提示语
                        HttpErrorEvent errorEvent = new HttpErrorEvent();
                        errorEvent.code = -2;
                        errorEvent.msg = "";
                        errorEvent.currentClass = null;
                        EventBus.getDefault().post(errorEvent);
                    } else if (responseBean.getCode() == 0) { //成功
                        responseBean.setUrl(url);
                        responseBean.setCurrentClass(subscriber.getClass());
                        // Every successful upload reply gets t '100', the same value
                        // uploadTaobaoRequest sets.
                        responseBean.setT("100");
                        EventBus.getDefault().post(responseBean);
                    } else { //返回异常，公共异常提醒处理
                        HttpErrorEvent errorEvent = new HttpErrorEvent();
                        errorEvent.code = -2;
                        errorEvent.msg = "";
                        errorEvent.currentClass = null;
                        EventBus.getDefault().post(errorEvent);
                    }
                }

            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                HttpErrorEvent errorEvent = new HttpErrorEvent();
                errorEvent.code = -2;
                errorEvent.msg = strMsg;
                errorEvent.errorNo = errorNo;
                errorEvent.currentClass = null;
                EventBus.getDefault().post(errorEvent);
            }
        });
    }

    /**** 压缩图片并写入文件 */
    public static void compressBmpToFile(Bitmap bmp, File file) {
        // Re-encodes the bitmap as JPEG, lowering quality until the size in whole kilobytes is at
        // most 150, then writes the bytes to file; any failure is printed, not thrown.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            // Quality starts at 90, matching the first compress call, and each loop pass drops it
            // by 10 and re-encodes into the emptied stream.
            int options = 90;
            // 循环判断如果压缩后图片是否大于150kb,大于继续压缩
            while (baos.toByteArray().length / 1024 > 150) {
                // Kilobytes use integer division, so 154,623 bytes counts as 150 and passes, while
                // 155,000 bytes counts as 151 and triggers another pass. Qualities go 90, 80 down
                // to 0; once a pass at 0 is still too large, options is below 10 and the loop
                // stops with that result.
                if (options < 10) {
                    break;
                }
                // 重置baos即清空baos
                baos.reset();
                // Example: a 200 KB encode at 90 is discarded here and redone at 80; if that
                // yields 140 KB the loop ends and 140 KB is written.
                options -= 10;
                //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
                bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);

            }
            // Writes the final buffer in one call; the finally block closes the stream even when
            // the write throws.
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures from the compress loop itself, for example a null bitmap, and
            // prints them.
            System.out.println(e.toString());
        }
    }

    /***
     * 创建一个临时文件
     * @return
     */
    private File createFileTemp() {
        File file = null;
        try {
            // createTempFile already creates an empty file in the default temp directory; the
            // exists check then calls createNewFile only if that file is missing. Returns null if
            // createTempFile throws.
            file = File.createTempFile("temp", ".png");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {

        }
        return file;
    }

    /**
     * 上传淘宝图片（base64）
     * @param flag
     * @param url
     * @param path
     *@param orderId
     * @param resposeType
     * @param mConfigParam
     * @param subscriber  @return
     */
    public synchronized HttpHandler<String> uploadTaobaoRequest(final int flag,final String url,String path, final String orderId,final Class<? extends BaseResponseBean> resposeType,
                                                                ConfigParam mConfigParam, final Object subscriber) {
        // Parts sent: the image as a base64 string under 'file', the user id, an optional orderId,
        // and count and index derived from flag.
        MultipartEntity reqEntity = new MultipartEntity();

        // PictureUtil.bitmapToString turns the image at path into the string sent as the 'file'
        // part.
        String base64String = PictureUtil.bitmapToString(path);

        try {

            reqEntity.addPart("file", new StringBody(base64String));

            // The user id read at construction fills urid only when empty; the part reads the
            // logged-in user for each upload, so a later login uploads under its own id.
            if (TextUtils.isEmpty(urid)){
                Preferences.getInstance(ShareApplication.applicationContext);
                urid = Preferences.readlocalUserId(ShareApplication.applicationContext);
            }

            reqEntity.addPart("userId", new StringBody(Preferences.readlocalUserId(ShareApplication.applicationContext)));

            // orderId is optional: a null or empty value omits the part entirely.
            if (!TextUtils.isEmpty(orderId)) {

                reqEntity.addPart("orderId", new StringBody(orderId));

            }

            // count carries flag and index carries flag + 1; for example flag 2 sends count '2'
            // and index '3'.
            reqEntity.addPart("count",new StringBody(String.valueOf(flag)));
            reqEntity.addPart("index",new StringBody(String.valueOf(flag + 1)));

        } catch (Exception e) {
            // Any exception while building the parts posts code -2 with t '100' and returns null
            // without sending anything.
            HttpErrorEvent errorEvent = new HttpErrorEvent();
            errorEvent.code = -2;
            errorEvent.msg = "";
            errorEvent.currentClass = null;
            errorEvent.t = "100";
            EventBus.getDefault().post(errorEvent);
            return null;
        }
        // The reply is handled as in uploadRequest: null body, unparseable JSON and nonzero codes
        // all post code -2 with currentClass null.
        return mFinalHttp.post(url, reqEntity, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                if (t == null) {
                    HttpErrorEvent errorEvent = new HttpErrorEvent();
                    errorEvent.code = -2;
                    errorEvent.msg = "";
                    errorEvent.currentClass = null;
                    EventBus.getDefault().post(errorEvent);
                } else {
                    Gson gson = new Gson();
                    BaseResponseBean responseBean = null;
                    try {
                        responseBean = gson.fromJson(t, resposeType);
                    } catch (JsonSyntaxException e) {
                    }
                    if (responseBean == null) { //json转换失败，给统一提示语
                        HttpErrorEvent errorEvent = new HttpErrorEvent();
                        errorEvent.code = -2;
                        errorEvent.msg = "";
                        errorEvent.currentClass = null;
                        EventBus.getDefault().post(errorEvent);
                    } else if (responseBean.getCode() == 0) { //成功
                        responseBean.setUrl(url);
                        responseBean.setCurrentClass(subscriber.getClass());
                        responseBean.setT("100");
                        EventBus.getDefault().post(responseBean);
                    } else { //返回异常，公共异常提醒处理
                        HttpErrorEvent errorEvent = new HttpErrorEvent();
                        errorEvent.code = -2;
                        errorEvent.msg = "";
                        errorEvent.currentClass = null;
                        EventBus.getDefault().post(errorEvent);
                    }
                }

            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                HttpErrorEvent errorEvent = new HttpErrorEvent();
                errorEvent.code = -2;
                errorEvent.msg = strMsg;
                errorEvent.errorNo = errorNo;
                errorEvent.currentClass = null;
                // Only this transport-failure event carries t '100'; the error events from
                // onSuccess leave t unset.
                errorEvent.t = "100";
                EventBus.getDefault().post(errorEvent);
            }
        });
    }

    /***
     *
     *  同步post请求
     * @param url    请求接口
     * @param requestBean    请求参数类
     * @param resposeType    返回结果类
     * @param mConfigParam    配置参数
     * @param subscriber    页面来源
     */
    public void sendSyncPostRequest(String url, Object requestBean, Class<? extends BaseResponseBean> resposeType,
                                    ConfigParam mConfigParam,  Object subscriber){

        // Wrapper that fixes isPost to true for the blocking path.
        sendSyncRequest(url,requestBean,resposeType,mConfigParam,true,subscriber);

    }

    /***
     *
     *同步get请求
     * @param url    请求接口
     * @param requestBean    请求参数类
     * @param resposeType    返回结果类
     * @param mConfigParam    配置参数
     * @param subscriber    页面来源
     */
    public void sendSyncGetRequest(String url, Object requestBean, Class<? extends BaseResponseBean> resposeType,
                                   ConfigParam mConfigParam,  Object subscriber){

        // Wrapper that fixes isPost to false for the blocking path.
        sendSyncRequest(url,requestBean,resposeType,mConfigParam,false,subscriber);

    }

    /**** 调用异步网络请求转换的参数 */
    private RequestParams parseRequestBean(Context mContext, Object requestBean, String url,Object requestBodyBean){

        // Builds async request parameters: client info as headerParam, bodyReq as bodyParam, and
        // each field of requestBean as its own parameter.
        Gson gson=new Gson();

        ClientInfo clientInfo = AppRuntime.mClientInfo;

        // Client info is initialised from the context on first use if AppRuntime has none yet.
        if (clientInfo==null){
            AppRuntime.initClientInfo(mContext);
            clientInfo = AppRuntime.mClientInfo;
        }

        String headerParam=gson.toJson(clientInfo);

        // bodyReq is serialized separately from requestBean and travels as a single JSON string; a
        // null bodyReq serializes to the text null.
        String bodyParam=gson.toJson(requestBodyBean);

        BaseRequestBean req = (BaseRequestBean) requestBean;
        if (req!=null){
            // For a request whose t value is in this fixed list, bodyParam is replaced by its RSA
            // encryption under the public key text stored in Preferences; if encryption throws,
            // bodyParam is sent as null.
            if (("25").equals(req.t)||("32").equals(req.t)||("31").equals(req.t)||("50").equals(req.t)||("42").equals(req.t)||("28").equals(req.t)||("53").equals(req.t)||("74").equals(req.t)||("81").equals(req.t)||("77").equals(req.t)||
            ("82").equals(req.t)||("78").equals(req.t)||("85").equals(req.t)||("87").equals(req.t)||("2063").equals(req.t)||("2085").equals(req.t) ||("2086").equals(req.t) ||("2087").equals(req.t) ){ //这些接口的bodyParam需要RSA公钥加密

                try {
                    Preferences.getInstance(mContext);
                    bodyParam= RSAUtils.encryptByPublicKey(bodyParam, Preferences.readrsaPublicKeyText(mContext));
                }catch (Exception e){
                    bodyParam = null;
                }
            }
        }

        String jsonString=gson.toJson(requestBean);

        // Flattening through a string-valued LinkedTreeMap keeps field order, and it needs each
        // field of requestBean to be a flat value; a nested object or array would make fromJson
        // throw.
        Type type = new TypeToken<LinkedTreeMap<String, String>>() {}.getType();

        Map<String, String> map= gson.fromJson(jsonString, type);

        // headerParam and bodyParam are added after the bean's fields, so they overwrite any bean
        // field with the same name.
        map.put("headerParam", headerParam);

        map.put("bodyParam", bodyParam);

        RequestParams rp=new RequestParams(url);

        rp.setUrlParams(map);
        return rp;

    }

    /**
     * post或get同步请求转字符串
     *
     */
    private RequestParams parseRequestBean(Object requestBean, String url) {

        Gson gson = new Gson();

        // Unlike the async variant, headerParam holds the request bean's own JSON rather than
        // client info, and bodyParam stays null, so no encryption applies.
        String headerParam = gson.toJson(requestBean);

        String bodyParam = null;

        String jsonString = gson.toJson(requestBean);

        Type type = new TypeToken<LinkedTreeMap<String, String>>() {
        }.getType();

        // Same flattening as the async variant, with the same need for flat, string-readable
        // fields.
        Map<String, String> map = gson.fromJson(jsonString, type);

        map.put("headerParam", headerParam);

        map.put("bodyParam", bodyParam);

        RequestParams rp = new RequestParams(url);

        rp.setUrlParams(map);
        return rp;

    }

}
