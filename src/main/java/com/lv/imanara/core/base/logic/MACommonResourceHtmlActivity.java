/*
 * Shows a screen whose body is a WebView. The WebView displays an HTML template from LocalStorage
 * that is named after the concrete subclass and filled in by a Mustache converter with keywords
 * from the subclass and this class. Native code reaches the page only through a queue. Each
 * executeJavaScriptFunction overload turns its data into JSON, appends it and signals. A
 * combineLatest subscription made in onCreateCalled flushes the queue into updateAsync.setData
 * calls once both that signal and the readiness signal from onJsReady have arrived, and again on
 * every later signal. Requests under /html/ and /files/ are served from the app's files directory,
 * and lifecycle callbacks pause, resume and destroy the WebView.
 */
package com.lv.imanara.core.base.logic;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.webkit.WebViewAssetLoader;

import com.google.gson.GsonBuilder;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.AssetUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MustacheConverter;
import com.lv.imanara.core.model.actor.User;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.fentevan.R;
import jp.fentevan.basic.NDGsonSerializable;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Subclasses implement onAddingKeywords and provide a matching html file named after their simple
 * class name.
 */
public abstract class MACommonResourceHtmlActivity extends MAActivity {
    private static final String TAG = MACommonResourceHtmlActivity.class.getSimpleName();

    private static final String LOAD_DATA_ENCODING = "base64";
    private static final String MIME_TYPE = "text/html";
    /**
     * Keywords pile up across loads; only clearKeyWord removes them, so reload converts with
     * everything added so far.
     */
    private final MustacheConverter mMustacheConverter= new MustacheConverter();

    /**
     * Set by onJsReady and never reset; it gates every flush and lets onResume repeat the
     * readiness signal.
     */
    private boolean jsReady=false;
    private WebView mWebView;
    /**
     * JSON payloads waiting for the page; filled by executeJavaScriptFunction and emptied only by
     * flushMessagesToWebView.
     */
    private final ArrayList<MessageForWebView> messageQueue = new ArrayList<>();
    private Subscription nativeToJSMessageSubscription;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        LogUtil.d("MACommonResourceHtmlActivity onCreateCalled: " + this.getClass().getName());

        // 全画面共通トップ画面レイアウトを設定
        setContentView(R.layout.activity_base_html);

        // ツールバーのタイトル色を設定
        setToolbarTitleTextColor();

        // ツールバーをセットする
        setSupportActionBar(findViewById(R.id.tool_bar));

        // タブバーを追加する
        addTabBar();

        // WebView 初期化
        WebView webView = findViewById(R.id.topWebView);
        // Must be assigned before setupWebView, whose first step clears the cache through
        // mWebView.
        mWebView=webView;
        setupWebView(webView);

        // Subclass keywords are added before the template is converted; keywords added later apply
        // only after reload.
        onAddingKeywords();

        // htmlファイルをWebViewに読み込む
        loadHtmlIntoWebView(webView);

        // JSの準備完了とネイティブからのメッセージが揃った時点でWebViewへ送信する
        nativeToJSMessageSubscription = Observable
                .combineLatest(
                        Observable.create(subscriber -> mjsReadyListener = () -> subscriber.onNext(true)),
                        Observable.create(subscriber -> mNativeMessageListener = () -> subscriber.onNext(true)),
                        (jsReady, nativeMessage) -> true
                )
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Runs only after onJsReady and some executeJavaScriptFunction call have
                        // each signalled at least once, then on every further signal from either.
                        // Each Observable.create stores its subscriber's onNext in a listener
                        // field, so those fields stay null until this subscription exists.
                        flushMessagesToWebView();
                    }
                })
                ;

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Uses the view looked up by id, which is the same topWebView held in mWebView.
        getWebView().restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebView webView=mWebView;
        if (null!=webView) {
            webView.onResume();
            // resumeTimers is process-wide and undoes the pauseTimers call made in onPause.
            webView.resumeTimers();
        }
        // Repeating the ready signal flushes anything queued while the screen was away; before the
        // page first reports readiness this is skipped.
        if (jsReady) {
            onJsReady();
        }
        // Queues member attributes on every resume, so the page gets a fresh copy each time the
        // screen returns.
        addMemberAttributeJsonString();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebView webView=mWebView;
        if (null!=webView) {
            // pauseTimers stops timers for all WebViews in the process, not only this one.
            webView.pauseTimers();
            webView.onPause();
        }
        CoreUtil.backToUserSetBrightness();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebView webView=mWebView;
        if (null!=webView) {
            webView.destroy();
        }
        // Ends the combineLatest chain so no further flush runs after destruction.
        if (null!= nativeToJSMessageSubscription) nativeToJSMessageSubscription.unsubscribe();

    }

    protected void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    protected void setToolbarVisible(boolean visible) {
        if(visible){
            getSupportActionBar().show();
        }else{
            getSupportActionBar().hide();
        }
    }
    /**
     * Takes effect only at the next template conversion, on the first load or on reload.
     */
    protected void addKeyword(String key, String value){
        mMustacheConverter.addKeyword(key,value);
    }
    public void addList(Object list){
        mMustacheConverter.addList(list);
    }

    protected void clearKeyWord(){
        mMustacheConverter.clear();
    }
    private void setupWebView(WebView webView){
        // Clears the cache, including files on disk, so the page and its resources are fetched
        // fresh each time the screen is created.
        mWebView.clearCache(true);

        // WebViewの背景色を設定
        webView.setBackgroundColor(CoreUtil.createColorCode(
                ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        // ロングタップを無効にする
        webView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the WebView shows no selection or context
            // menu.
            return true;
        });

        File filesDir=getFilesDir();
        File htmlDir=new File(filesDir,"html");
        LogUtil.d(TAG,htmlDir.getAbsolutePath());
        // Paths on the loader's domain under /html/ map to files/html and paths under /files/ map
        // to files; for example /html/img/a.png reads files/html/img/a.png.
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/html/",new WebViewAssetLoader.InternalStoragePathHandler(this,htmlDir))
                .addPathHandler("/files/",new WebViewAssetLoader.InternalStoragePathHandler(this,filesDir) )
                .build();
        webView.setWebViewClient(new MAWebViewClient(this){
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The loader returns null for paths no handler claims, so the WebView fetches
                // those normally; the rest of MAWebViewClient's behaviour is kept.
                return assetLoader.shouldInterceptRequest(request.getUrl());
            }
        });

        WebSettings webSettings = webView.getSettings();
        // JavaScriptの実行を許可
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); //localStorage を有効にする

        // リソース設定
        if ("true".equals(getString(R.string.webview_set_web_contents_debugging_enabled))) {
            // 開発者ツールを有効化する
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }



    private void loadHtmlIntoWebView(WebView webView) {

        // 全画面共通の変数を設定（OS、）
        addOSAndEnvironmentKeywords();

        try {
            // The runtime class name picks the template, so a subclass FooActivity loads
            // html/FooActivity.html.
            loadFileFromLocalStorage(webView,getClass().getSimpleName() + ".html");
        } catch (IOException e) {
            // Only read errors reach here; a missing file is just logged in
            // loadFileFromLocalStorage, leaving the view blank with no toast.
            Toast.makeText(this, "HTMLファイルを表示できません", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadFileFromAssets(WebView webView,String fileName)throws IOException{
        String s = AssetUtil.getAssetsFile(this, "html/"+fileName);
        s = mMustacheConverter.convert2(s);
        webView.loadDataWithBaseURL(
                LocalStorage.getLocalStorageURIPathToHTML(),
                s,
                MIME_TYPE,
                LOAD_DATA_ENCODING,
                null
        );
    }
    private void loadFileFromLocalStorage(WebView webView,String fileName) throws IOException {
        String path = "html/"+fileName;
        // A missing file is logged only; nothing is loaded and nothing is thrown.
        if (LocalStorage.exists(this,path)) {
            String s = LocalStorage.readFile(this, path);
            s = mMustacheConverter.convert2(s);
            // Relative links in the template resolve against this base URL.
            String localStorageURIPathToHTML = LocalStorage.getLocalStorageURIPathToHTML();
            LogUtil.d(TAG,"loadFileFromLocalStorage baseUrl:"+localStorageURIPathToHTML+" data:\n"+s);
            webView.loadDataWithBaseURL(
                    localStorageURIPathToHTML,
                    s,
                    MIME_TYPE,
                    LOAD_DATA_ENCODING,
                    null
            );
        }else{
            LogUtil.e(TAG,"ローカルストレージに存在しない"+path);
        }
    }


    protected WebView getWebView() {
        return findViewById(R.id.topWebView);
    }

    protected void reload(){
        // Re-adds the environment keywords and reconverts with all keywords so far; queued
        // messages and jsReady stay as they are.
        loadHtmlIntoWebView(mWebView);
    }

    protected void addMemberAttributeJsonString(){
        Context context = getApplicationContext();
        Object memberAttributeJsonString = User.getInstance().getMemberAttributeJsonString(context);
        // Goes through the queue like any message, so the page receives {"member_attribute": ...}
        // once it is ready.
        executeJavaScriptFunction("member_attribute", memberAttributeJsonString);
    }

    private void addOSAndEnvironmentKeywords(){
        // Fixed platform values let one template branch by platform; the iOS-only keys are still
        // set, to false or empty, so they resolve.
        addKeyword("OS", "android");
        addKeyword("iOS", "false");
        addKeyword("Android", "true");
        addKeyword("AndroidOSVersion", Build.VERSION.RELEASE);
        addKeyword("AndroidAPILevel", Integer.toString(Build.VERSION.SDK_INT));
        addKeyword("iOSVersion", "");
        addKeyword("ViewComponent", "WebView");
        addKeyword("LVEnvironment", getString(R.string.environment_lv_system));
        addKeyword("ExtEnvironment", getString(R.string.environment_external_system));
        addKeyword("CoreVersion", "1.29.0");
    }

    protected void executeJavaScriptFunction(String jsFunctionName, Object jsFunctionAttribute){
        Map<String, Object> map = new HashMap<>();
        // Wraps the value in a one-entry map, giving for example {"name":value}.
        map.put(jsFunctionName, jsFunctionAttribute);

        executeJavaScriptFunction(map);
    }

    protected void executeJavaScriptFunction(Map<String, Object> map){
        // serializeNulls keeps null entries, so a null attribute arrives as
        // {"member_attribute":null} rather than {}.
        String data = new GsonBuilder().serializeNulls().create().toJson(map);
        LogUtil.d("MACommonResourceHtmlActivity executeJavaScriptFunction JSON Data:"+data);
        MessageForWebView msg = new MessageForWebView(data);
        // Queued even before the page is ready; the listener only signals, and the flush decides
        // whether to send.
        messageQueue.add(msg);
        NativeMessageListener mListener = mNativeMessageListener;
        // Null until the combineLatest subscription in onCreateCalled exists; the message then
        // waits for a later signal.
        if (null != mListener) {
            mListener.onNativeMessage();
        }
    }



    protected void executeJavaScriptFunction(NDGsonSerializable sendData) {
        String data = sendData.toJson();
        LogUtil.d("MACommonResourceHtmlActivity executeJavaScriptFunction JSON Data:"+data);
        MessageForWebView msg = new MessageForWebView(data);
        messageQueue.add(msg);
        NativeMessageListener mListener = mNativeMessageListener;
        if (null != mListener) {
            mListener.onNativeMessage();
        }
    }

    protected void executeJavaScriptFunction(String jsonData) {
        LogUtil.d("MACommonResourceHtmlActivity executeJavaScriptFunction JSON Data:"+jsonData);
        // The string goes verbatim into the JavaScript call, so it must already be a valid
        // expression such as a JSON object.
        MessageForWebView msg = new MessageForWebView(jsonData);
        messageQueue.add(msg);
        NativeMessageListener mListener = mNativeMessageListener;
        if (null != mListener) {
            mListener.onNativeMessage();
        }
    }

    private interface NativeMessageListener {
        void onNativeMessage();
    }
    private NativeMessageListener mNativeMessageListener;

    private void flushMessagesToWebView(){
        synchronized (MACommonResourceHtmlActivity.this) {
            LogUtil.d("MACommonResourceHtmlActivity flushMessagesToWebView: messageQueue.size(): " + messageQueue.size());
            // Without readiness the queue is left intact for a later signal.
            if (jsReady && !messageQueue.isEmpty()) {
                for (final MessageForWebView value : messageQueue) {
                    try {
                        WebView webView = mWebView;
                        if (null != webView) {
                            // For data {"a":1} this loads javascript:updateAsync.setData({"a":1});
                            // so the page must define updateAsync.
                            String formatted = String.format("javascript:updateAsync.setData(%s);", value.message);
                            LogUtil.d("MACommonResourceHtmlActivity flushMessagesToWebView formatted:" + formatted);
                            webView.loadUrl(formatted);
                        }
                    } catch (Exception exception) {
                        // A failing message is logged and skipped, and the loop goes on with the
                        // rest.
                        LogUtil.d("MACommonResourceHtmlActivity flushMessagesToWebView error:" + exception);
                    }
                }
                // Cleared after the loop, so messages that failed or found no WebView are dropped,
                // not retried.
                messageQueue.clear();
            }
        }
    }

    private interface JsReadyListener {
        void onJSReady();
    }
    private JsReadyListener mjsReadyListener;

    /**
     * Called by MAWebViewClient when a page finishes; it only logs here, so subclasses override it
     * to react.
     */
    public void onWebViewLoadFinished(WebView webView,String url){
        LogUtil.d("MACommonResourceHtmlActivity onWebViewLoadFinished");
    }
    public void onJsReady(){
        LogUtil.d("MACommonResourceHtmlActivity onJsReady");
        // jsReady is set before signalling so that the flush this triggers treats the page as
        // ready.
        jsReady = true;
        JsReadyListener listener = mjsReadyListener;
        if(null!= listener ){
            listener.onJSReady();
        }
    }



    /**
     * Called once in onCreateCalled before the first load; add template values here with
     * addKeyword or addList.
     */
    abstract protected void onAddingKeywords();


    //-------------------------------------------------------------------------------------
    // プログレスの表示・非表示
    //-------------------------------------------------------------------------------------
    public final void showProgress() {
        ConstraintLayout layoutProgress = findViewById(R.id.layout_progress);
        // Null when the layout has no layout_progress, and then nothing happens.
        if (null!=layoutProgress) {
            layoutProgress.setVisibility(View.VISIBLE);
        }
    }

    public final void dismissProgress() {
        ConstraintLayout layoutProgress = findViewById(R.id.layout_progress);
        if (null!=layoutProgress) {
            layoutProgress.setVisibility(View.GONE);
        }
    }
}
