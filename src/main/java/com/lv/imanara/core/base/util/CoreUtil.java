/*
 * Static Android helpers used across the app. They open other apps and services (Google Maps
 * routes, Google Play pages, mail, dialer, Custom Tabs, the OS browser, an in-app web screen) and
 * call Logic methods by name through reflection. They also unzip an internal file into a folder
 * with a path check, serialize objects to private storage, convert Base64, draw EAN-13 and QR
 * bitmaps, copy text to the clipboard and build a user-agent string. The brightness methods are
 * the only shared state: a boost method stores the previous level and the boosted Window in static
 * fields, and a later restore call reads and clears them.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.InternalWebBrowserSetting;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.module.basic.WebServiceActivity;
import com.lv.imanara.module.scratch.ScratchManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.fentevan.R;

/**
 * Holds only static members, so callers never create it; the three brightness fields below are
 * shared by every caller in the process.
 */
public class CoreUtil implements IfLiteral {

    /**
     * ブラウザタイプ、ext(デフォルト):外部ブラウザ
     */
    public static final String BROWSE_TYPE_EXT = "ext";

    /**
     * ブラウザタイプ、int:内部ブラウザ
     */
    public static final String BROWSE_TYPE_INT = "int";

    /**
     * ブラウザタイプ、osstd:OS標準ブラウザ
     */
    public static final String BROWSE_TYPE_OS = "osstd";

    /**
     * 画面の最大輝度
     */
    private static final float MaxBrightness = 0.95f;

    /**
     * 変数の無効値
     */
    private static final float Invalid = -1f;

    /**
     * ユーザーによる画面の指定した輝度
     */
    private static float userSetBrightness = Invalid;

    /**
     * 画面の輝度値を変更したWindow
     */
    private static Window brightnessIncreaseWindow;

    /**
     * 戻り機能による処理ハンドラのインスタンス
     */
    private static Handler backBrightnessHandler;

    /**
     * 店舗詳細画面でルート検索指定（外部アプリ起動）
     *
     * @param activity
     * @param location
     */
    public static void startRouteNavigation(Activity activity, LVLocation location) {
        // The settings template receives latitude then longitude as doubles, so its first two
        // format specifiers must accept floating-point values in that order.
        String mapString = String.format(ModuleSettingManager.GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHOP_DETAIL,
                location.getLatToDouble(), location.getLonToDouble());

        LogUtil.d("接続URL:" + mapString);

        // インテントを生成します。
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapString));

        // アクセスするアプリを Google Maps に設定します。
        intent.setPackage("com.google.android.apps.maps");

        // Because the intent names the Maps package explicitly, a device without that app throws
        // ActivityNotFoundException here instead of showing a chooser, and that exception triggers
        // the store fallback.
        try {
            // アプリを起動します。
            activity.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // アプリが無い場合の処理（PlayStore での検索）

            Uri launchUri = Uri.parse("market://details?id=com.google.android.apps.maps");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, launchUri);

            // NEW_TASK opens the store in its own task instead of stacking it on the caller's back
            // stack.
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                // If no store app handles market: links either, the failure is only logged, so the
                // user sees nothing happen.
                activity.startActivity(marketIntent);

            } catch (ActivityNotFoundException ex) {
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    LogUtil.e("CoreUtil: " + ex.getMessage());
                }
            }
        }

    }

    /**
     * Opens the configured store page; a null setting makes this a no-op, but an
     * ActivityNotFoundException from startActivity is not caught and reaches the caller.
     */
    public static void startGooglePlay(Context context) {

        String playStoreurl = ModuleSettingManager.GOOGLE_PLAY_URL;
        if (playStoreurl == null) {
            return;
        }

        Uri launchUri = Uri.parse(playStoreurl);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, launchUri);
        // NEW_TASK lets a non-Activity context such as the application context start the activity.
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(marketIntent);
    }

    /**
     * 外部ブラウザ起動
     *
     * @param context
     * @param redirectUrl
     */
    private static void startExternalWebBrowser(Context context, String redirectUrl) {
        // Both null checks keep this silent, which startOtherAppli relies on when it passes a
        // store URL that may be null.
        if (redirectUrl == null || context == null) {
            return;
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // With no configured color, createColorCode returns -1, which as an ARGB int is
        // 0xFFFFFFFF, so the toolbar becomes opaque white.
        int clr = createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND);
        builder.setToolbarColor(clr);
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();
        // Custom Tabs opens the page in a supported browser styled with the toolbar color and page
        // title; on a device without Custom Tabs support, the library falls back to a plain
        // browser view.
        customTabsIntent.launchUrl(context, Uri.parse(redirectUrl));
    }

    /**
     * @param context
     * @param drawableIdString
     * @return id
     */
    public static int getDrawableIdByDrawableIdString(Context context, String drawableIdString) {

        // Resolves a drawable by its resource-name string; the result is 0 when no such drawable
        // exists.
        return getViewId(context, "drawable", drawableIdString);
    }

    /**
     * getViewID
     *
     * @param ctx
     * @param idType
     * @param idString
     * @return viewId
     */
    public static int getViewId(Context ctx, String idType, String idString) {
        // getIdentifier looks the name up in this app's own package and returns 0 for an unknown
        // name or type, so callers must treat 0 as not found.
        return ctx.getResources().getIdentifier(idString, idType, ctx.getPackageName());
    }

    /**
     * Runs a Logic method chosen by name and returns true only when that method is found and
     * returns normally. Any lookup, access or thrown error gives false after logging.
     */
    public static boolean CallFunction(String functionName, HashMap<String, String> parameters,
                                       MAActivity activity) {

        if (TextUtils.isEmpty(functionName)) {
            return false;
        }

        try {
            // A new Logic bound to the given activity is created on each call, so no Logic state
            // carries over between calls.
            Logic logic = new Logic(activity);
            // getMethod finds only public methods, including inherited ones, whose single
            // parameter type is exactly HashMap; a method declared with Map or with two parameters
            // gives NoSuchMethodException.
            Method method = Logic.class.getMethod(functionName, new Class[]{HashMap.class});
            method.invoke(logic, parameters);
            return true;
        } catch (Throwable e) {

            // Errors thrown inside the target arrive wrapped in InvocationTargetException, so the
            // second log line prints getCause to show the real failure.
            LogUtil.d("CoreUtil#CallFunction " + e.toString());
            LogUtil.d("CoreUtil#CallFunction " + e.getCause());

            return false;
        }
    }

    /**
     * ZIP解凍処理
     *
     * @param context
     * @param sourceFileName 解凍対象ファイル名
     * @param targetFolder   解凍ファイル格納フォルダ
     * @throws IOException
     */
    public static void unzipFile(Context context, String sourceFileName, File targetFolder)
            throws IOException {

        // Reads sourceFileName from the app's private files directory and writes each entry under
        // targetFolder. It creates folders as needed and replaces files that already exist. Any
        // entry whose resolved path leaves the target stops the extraction with an IOException,
        // and entries written before that stay on disk.
        LogUtil.v("解凍ファイル:" + sourceFileName);
        LogUtil.v("解凍フォルダ:" + targetFolder);

        // 解凍先のフォルダパス
        String canonicalPathCustom = targetFolder.getCanonicalPath();
        // Both streams are declared outside the try so the finally block can close them; fos holds
        // only the stream for the latest file entry.
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try {
            // ZIPファイルの読み込み
            zis = new ZipInputStream(context.openFileInput(sourceFileName));
            ZipEntry zipEntry;

            while ((zipEntry = zis.getNextEntry()) != null) {
                // ZIP内のファイルまたはフォルダ名を取得
                String entryName = zipEntry.getName();
                LogUtil.d("ZIP内ファイル名：" + entryName);
                // ディレクトリかファイルかを判別
                if (zipEntry.isDirectory()) {
                    // Example: with target /data/out, the entry sub/ resolves to /data/out/sub and
                    // passes, while ../x resolves to /data/x and fails. Appending the separator
                    // also rejects a sibling such as /data/outside.
                    File file = new File(canonicalPathCustom, entryName);
                    // ZIP Slip脆弱性対策
                    String canonicalPath = file.getCanonicalPath();
                    // The path must be the target itself or lie under it after a separator; any
                    // entry that resolves outside the target aborts the whole unzip with an
                    // IOException.
                    if (!canonicalPath.equals(canonicalPathCustom)
                            && !canonicalPath.startsWith(canonicalPathCustom + File.separator)) {
                        throw new IOException();
                    }
                    // A folder that already exists, whether created earlier or by a file entry's
                    // parent step, is left as is.
                    if (!file.exists()) {

                        LogUtil.e("フォルダ作成:" + file.getPath());

                        if (file.mkdirs()) {

                            LogUtil.e("フォルダ作成成功:" + file.getPath());

                        } else {

                            LogUtil.e("フォルダ作成失敗");
                        }
                    }
                } else {
                    LogUtil.e("ファイル作成:" + entryName);

                    // Parent folders are created below before the FileOutputStream is opened, so
                    // no separate folder entry is needed.
                    File file = new File(canonicalPathCustom, entryName);
                    // Unlike folders, a file entry must lie strictly below the target; an entry
                    // that resolves to the target folder itself is rejected.
                    String canonicalPath = file.getCanonicalPath();
                    if (!canonicalPath.startsWith(canonicalPathCustom + File.separator)) {
                        throw new IOException();
                    }
                    // ZIP archives can list a file before its folder or omit the folder entry, so
                    // the parents are made here; the mkdirs result is not checked, and a failure
                    // shows up when the stream is opened.
                    file.getParentFile().mkdirs();

                    // A file that already exists is deleted first, so the extracted content
                    // replaces it rather than being merged with it.
                    if (file.exists()) {
                        LogUtil.e("ファイルが既に存在するので削除:" + file.getName());
                        file.delete();
                    }

                    // FileOutputStream truncates an existing file anyway, so the earlier delete
                    // matters mainly when the existing path is something other than a regular
                    // file.
                    fos = new FileOutputStream(file);
                    int length;

                    // read on a ZipInputStream stops at the end of the current entry and returns
                    // -1 there, so this loop copies exactly one entry's bytes in chunks of at most
                    // 32 KB.
                    while ((length = zis.read(_fileIOBuffer)) != -1) {

                        fos.write(_fileIOBuffer, 0, length);
                    }

                    // Each output file is closed before the next entry so its data is flushed to
                    // disk.
                    fos.close();
                }

            }

            LogUtil.e("全ファイルコピー完了");

            zis.close();

        } finally {
            // FileInputStream系クローズ処理
            if (zis != null) {
                zis.close();
            }
            // FileOutputStream系クローズ処理
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * 32 KB per read; it sizes the shared copy buffer below.
     */
    private static final int CHUNK_SIZE = 1024 * 32;

    /**
     * A single static buffer is used by every unzip call in the process.
     */
    static final byte[] _fileIOBuffer = new byte[CHUNK_SIZE];

    /**
     * ContentValuesデバック用データ表示メソッド
     *
     * @param actionItem
     */
    public static void debugShowContentValues(ContentValues actionItem) {

        // Logs every key and value in the ContentValues at info level; a null argument throws
        // NullPointerException.
        Set<Map.Entry<String, Object>> entrySet = actionItem.valueSet();

        for (Map.Entry<String, Object> entry : entrySet) {

            LogUtil.i("キー名：" + entry.getKey() + ":値:" + entry.getValue());
        }
    }


    /**
     * メールアプリ起動
     *
     * @param to
     * @param subject
     * @param text
     */
    public static void sendMail(Context context, String to, String subject, String text) {

        // SENDTO with a bare mailto: URI limits the handlers to mail apps; the address goes in
        // EXTRA_EMAIL, which expects a String array.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // NEW_TASK allows a non-Activity context; without a mail app, startActivity throws
        // ActivityNotFoundException to the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * エンコード処理
     */
    public static String getBase64Encode(String convertStr) {
        // getBytes uses the platform default charset, which is UTF-8 on Android. DEFAULT inserts a
        // line break every 76 output characters and ends with a newline, so the result suits MIME
        // text rather than a URL or header.
        return Base64.encodeToString(convertStr.getBytes(), Base64.DEFAULT);
    }

    /**
     * デコード処理(文字列のエンコードUtf-8前提)
     */
    public static byte[] getBase64Decode(String convertStr) {
        // Base64.decode throws IllegalArgumentException for input that is not valid Base64; line
        // breaks produced by DEFAULT encoding are accepted.
        return Base64.decode(convertStr, Base64.DEFAULT);
    }

    /**
     * デコード処理(文字列のエンコードUtf-8前提)
     */
    public static String getBase64DecodeToStr(String convertStr) {
        // Decodes, then builds a String with the default charset, so the round trip with
        // getBase64Encode keeps the text unchanged on Android.
        return new String(Base64.decode(convertStr, Base64.DEFAULT));
    }

    /**
     * WebViewもしくは外部ブラウザの起動
     *
     * @param redirectUrl
     */
    public static void startWebBrowser(Context context, String redirectUrl, String actualUrl,
                                       String browseType, InternalWebBrowserSetting internalWebSetting) {

        // リダイレクト用URLと実URLが空以外の場合はどちらを使用すするのか確認する。
        boolean hasRedirectUrl = false;
        // Exactly one of the two URLs must be non-empty; if both are set or both are empty, the
        // method returns without opening anything.
        boolean hasActualUrl = false;
        if (actualUrl != null && !"".equals(actualUrl)) {
            hasActualUrl = true;
        }
        if (redirectUrl != null && !"".equals(redirectUrl)) {
            hasRedirectUrl = true;
        }
        if (hasActualUrl && hasRedirectUrl) {
            // どっちを使うのか分からないので処理をせず終了する。
            return;
        } else if (!hasActualUrl && !hasRedirectUrl) {
            // 共にURLがないので終了する。
            return;
        }

        try {
            String url = null;
            // A redirect URL wins only because the earlier checks guarantee the actual URL is
            // empty at this point.
            if (hasRedirectUrl) {
                // The redirect URL is wrapped, encoded, in the redirector address, which opens it
                // as it was given.
                url = imanaraRedirectUrl(redirectUrl);
            } else {
                // The actual URL arrives percent-encoded and is decoded once, so %2F becomes / and
                // + becomes a space before it is opened.
                url = URLDecoder.decode(actualUrl, "UTF-8");
            }

            LogUtil.d("startWebBrowser URL:" + url);

            // browseType int opens the in-app screen and osstd opens the system browser; null or
            // any other value falls through to Custom Tabs, matching the normalization done by
            // getBrowseType.
            if (TextUtils.equals(browseType, BROWSE_TYPE_INT)) {
                startInternalWebBrowser(context, url, internalWebSetting);
            } else if (TextUtils.equals(browseType, BROWSE_TYPE_OS)) {
                startOSBrowser(context, url);
            } else {
                startExternalWebBrowser(context, url);
            }
        } catch (Exception e) {
            // A decoding failure or any runtime error from the launchers ends the method silently
            // with nothing opened.
            return;
        }

    }

    /**
     * @param url
     */
    private static void startInternalWebBrowser(Context context, String url,
                                                InternalWebBrowserSetting setting) {

        // The in-app screen needs both a URL and a settings object; without either, nothing is
        // launched.
        if (url == null || url.length() == 0) {
            return;
        }
        if (setting == null) {
            return;
        }
        try {
            // ScratchManager decides from the URL whether install IDs must be appended, and the
            // answer travels to the web screen as a boolean extra.
            boolean appendScratchIDs = ScratchManager.isURLNeedsInstallID(url, context);
            LogUtil.d("startInternalWebBrowser: URL:" + url);
            LogUtil.d("startInternalWebBrowser: appendScratchIDs:" + appendScratchIDs);

            // WebServiceActivity reads these extras by their literal keys, so any key renamed here
            // must also be renamed there.
            Intent webBrowserIntent = new Intent(context, WebServiceActivity.class);
            webBrowserIntent.putExtra("TITLE", setting.getTitle());
            webBrowserIntent.putExtra("url", url);
            webBrowserIntent.putExtra("appendCID", setting.isAppendCID());
            webBrowserIntent.putExtra("appendImanaraID", setting.isAppendImanaraID());
            webBrowserIntent.putExtra("appendScratchIDs", appendScratchIDs);
            //internalWeb画面のアップボタンの押下可否
            webBrowserIntent.putExtra("SHOW_BACK_BUTTON", setting.isUpButtonEnable());

            // isUpButtonEnableがtrueのときは"false"
            webBrowserIntent.putExtra("PARAM_TAB_PUSH_FLAG", setting.isUpButtonEnable() ? "false" : "true");
            // WINDOW_ID is omitted rather than sent as null when the setting has none.
            if (setting.getWindowID() != null) {
                webBrowserIntent.putExtra("WINDOW_ID", setting.getWindowID());
            }

            webBrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(webBrowserIntent);
        } catch (Throwable e) {
            LogUtil.d("startInternalWebBrowser catch：" + e.toString());
        }

    }

    /**
     * OS標準ブラウザ起動
     *
     * @param context
     * @param actualUrl
     */
    private static void startOSBrowser(Context context, String actualUrl) {

        if (actualUrl == null || actualUrl.length() == 0) {
            return;
        }

        try {

            // ACTION_VIEW with no package lets the system pick the default browser or show a
            // chooser; any failure, including a missing handler, is only logged.
            Intent defaultBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actualUrl));
            context.startActivity(defaultBrowserIntent);

        } catch (Throwable e) {

            LogUtil.e("startOSBrowser:" + e.getLocalizedMessage());
        }
    }

    /**
     * 他アプリのマーケットURI解析のための文言追加
     *
     * @param applicationId
     * @return マーケットUri
     */
    public static Uri parseOtherAppliMarketUri(String applicationId) {

        // Appends the application ID to the configured store prefix.
        return Uri.parse(ModuleSettingManager.GOOGLE_PLAY_URL_PREFIX_FOR_DOWNLOAD_APP + applicationId);
    }

    /**
     * 特定アプリがインストール済みか確認
     *
     * @param applicationId
     * @return true -> found, false -> not found
     */
    public static boolean isAlreadyInstallApplication(Context context, String applicationId) {

        PackageManager packageManager = context.getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, which ends
            // in false below.
            if (packageManager.getApplicationInfo(applicationId, 0) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * 他アプリ起動
     *
     * @param applicationId
     * @param label
     * @param msg1
     * @param yesBtn
     * @param intent
     * @param msg2
     */
    private static void startSimpleConfirmOtherAppli(Context context, String applicationId,
                                                     String label, String msg1, String yesBtn, Uri intent, Intent msg2) {

        // Arguments pass by position: this method's label fills the msg1 slot, msg1 fills yesBtn,
        // yesBtn fills msg2, the Uri stays the Uri and the Intent named msg2 becomes appIntent.
        // The class name and label slots get null.
        CoreUtil.startConfirmOtherAppli(context, applicationId, null, null, label, msg1, yesBtn,
                intent, msg2, null);
    }


    /**
     * 他アプリ起動
     *
     * @param applicationId
     * @param appliClassName
     * @param label
     * @param msg1
     * @param yesBtn
     * @param msg2
     * @param intent
     * @param appIntent
     * @param marketIntent
     */
    public static void startConfirmOtherAppli(Context context, String applicationId,
                                              String appliClassName, String label, String msg1, String yesBtn, String msg2, Uri intent,
                                              Intent appIntent, Intent marketIntent) {

        // Asks for confirmation before opening another app, or before opening its store page when
        // the app is missing. The context must be an Activity because both dialog paths cast it.
        // Without a context, application ID or Uri, only a debug line is logged.
        if (context == null || TextUtils.isEmpty(applicationId) || intent == null) {

            LogUtil.d("ImanaraCore", "必須パラメータがセットされていません");
        } else if (isAlreadyInstallApplication(context, applicationId)) {
            // Intent priority for an installed app: the caller's appIntent, then an explicit
            // intent for appliClassName, then the package's default launch intent.
            Intent webIntent = appIntent;
            if (webIntent == null) {
                if (appliClassName != null) {
                    webIntent = new Intent();
                    webIntent.setClassName(applicationId, appliClassName);
                }
            }

            if (webIntent == null) {
                webIntent = context.getPackageManager().getLaunchIntentForPackage(applicationId);
            }
            // A final copy is needed because the dialog lambda can only capture effectively final
            // variables.
            final Intent downIntent = webIntent;
            // アプリインストール済み

            DialogUtil
                    .showAlertDialog((Activity) context, label, msg1, DialogUtil.getStr("button_ok"),
                            (dialog, which) -> {
                                context.startActivity(downIntent);
                                dialog.dismiss();
                            }, DialogUtil.getStr("button_cancel"), (dialog, which) -> dialog.dismiss(),
                            null, null, true);

        } else {

            // When the caller gives no store intent, the Uri is viewed in a new task, which is
            // usually a store link.
            if (marketIntent == null) {
                marketIntent = new Intent(Intent.ACTION_VIEW, intent);
                marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            final Intent downIntent = marketIntent;
            DialogInterface.OnClickListener okListener = (dialog, which) -> {
                context.startActivity(downIntent);
                dialog.dismiss();
            };
            DialogInterface.OnClickListener cancelListner = (dialog, which) -> dialog.dismiss();

            // In the not-installed case the dialog title comes from yesBtn and its message from
            // msg2, while the buttons always use the OK and Cancel strings.
            DialogUtil.showAlertDialog((Activity) context, yesBtn, msg2,
                    DialogUtil.getStr("button_ok"), okListener, DialogUtil.getStr("button_cancel"),
                    cancelListner, null, null, true);
        }
    }


    /**
     * 他アプリ起動
     *
     * @param context
     * @param applicationId
     * @param applicationClassName
     * @param googlePlayStoreUrl
     */
    public static void startOtherAppli(Context context, String applicationId,
                                       String applicationClassName, String googlePlayStoreUrl) {

        try {
            // With a null applicationId neither branch runs and nothing happens; with a class
            // name, that exact component is started.
            if (applicationId != null && applicationClassName != null) {

                Intent intent = new Intent();
                intent.setClassName(applicationId, applicationClassName);
                context.startActivity(intent);
            } else if (applicationId != null && applicationClassName == null) {

                // Any exception while starting the app falls through to the catch, which opens the
                // store URL in Custom Tabs instead.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(applicationId);
                context.startActivity(intent);
            }
        } catch (Exception t) {
            try {
                // A null store URL makes this fallback a no-op, and anything it throws is logged
                // rather than passed to the caller.
                startExternalWebBrowser(context, googlePlayStoreUrl);
            } catch (Throwable at) {
                if (!TextUtils.isEmpty(at.getMessage())) {
                    LogUtil.e("CoreUtil: " + at.getMessage());
                }
            }
        }

    }

    /**
     * アプリ説明のURL
     *
     * @return
     */
    public static String imanaraAppIntroductionUrl() {
        // Builds the redirector address for the configured app-introduction target.
        return imanaraRedirectUrl(ModuleSettingManager.REDIRECT_PARAM_APP_INTRODUCTION);
    }

    /**
     * Builds the redirector address in the form base, app ID, encoded target, the literal android,
     * then app version. The base setting must already end in ? or & because the first parameter is
     * appended with no separator.
     */
    private static String imanaraRedirectUrl(String actualURL) {
        // App ID and version come from the shared API header data, so that data must be filled in
        // before this runs.
        ApiRequestHeaderData headerData = ApiConnectManager.getInstance().getHeaderData();

        StringBuilder sb = new StringBuilder();
        // Uri.encode escapes every reserved character, so a target containing & or ? stays a
        // single a_url value; for example, & becomes %26.
        sb.append(ModuleSettingManager.MA_BAAS_REDIRECTOR_URL)
                .append("n_shop_account_app_id=")
                .append(headerData.getAppId())
                .append("&a_url=")
                .append(Uri.encode(actualURL))
                .append("&a_os=")
                .append("android")
                .append("&a_ver=")
                .append(headerData.getAppVersion());
        return sb.toString();
    }

    /**
     * 電話アプリ起動
     *
     * @param context
     * @param phone
     */
    public static void callTelephone(Context context, String phone) {

        // ACTION_DIAL only fills in the dialer and places no call, so no call permission is
        // needed; the number is appended to tel: as given, without validation.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 色コード生成
     *
     * @param hexCode
     * @return
     */
    public static int createColorCode(String hexCode) {

        // null gives -1, which Android treats as opaque white.
        if (hexCode == null) {
            return -1;
        }

        // The code is passed without a #, which is added here. For example, FF0000 becomes
        // #FF0000, and parseColor returns 0xFFFF0000 (opaque red). Malformed hex makes parseColor
        // throw IllegalArgumentException.
        return Color.parseColor(String.format("#%s", hexCode));
    }

    /**
     * GooglePlayServiceInstallチェック
     *
     * @return true:Google Play開発者サービスが利用可能
     */
    public static boolean checkGooglePlayServiceUser(final Activity activity) {

        // Returns true only when Play services report SUCCESS; in all other cases it returns
        // false, sometimes after showing a dialog.
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);

        if (result == ConnectionResult.SUCCESS) {
            return true;
        }

        // The system dialog appears only for errors the user can fix, such as an update or enable
        // prompt; cancelling it finishes the calling activity. Other errors return false with no
        // UI.
        if (GoogleApiAvailability.getInstance().isUserResolvableError(result)) {
            GoogleApiAvailability
                    .getInstance()
                    .getErrorDialog(activity, result, 1005,
                            dialog -> activity.finish()).show();
        }

        return false;
    }


    /**
     * 内部ストレージのシリアルデータ削除
     *
     * @param context
     * @param filename
     */
    public static boolean deleteSerialData(Context context, String filename) {

        // Returns false when the file is missing or cannot be deleted.
        return context.deleteFile(filename);

    }

    /**
     * 内部ストレージへのシリアルデータ保存
     *
     * @param context
     * @param filename
     * @param serialData
     */
    public static void saveSerialData(Context context, Serializable serialData, String filename) {

        // Writes one Serializable object into a private file, replacing earlier content because
        // MODE_PRIVATE truncates. Errors are logged and not thrown, so callers cannot tell whether
        // the save succeeded.
        if (context == null || filename == null) {
            return;
        }

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);

            oos = null;
            oos = new ObjectOutputStream(fos);
            oos.writeObject(serialData);
            // Closing the object stream flushes buffered bytes and closes the file stream under
            // it; the finally block repeats both closes in case the write failed first.
            oos.close();

        } catch (Exception e) {
            LogUtil.e("seri_file_write_ng:" + e.toString());
        } finally {
            try {

                if (fos != null) {
                    fos.close();
                }

                if (oos != null) {
                    oos.close();
                }

            } catch (Exception e) {
                LogUtil.e("seri_file_close_ng:" + e.toString());
            }
        }
    }

    /**
     * 内部ストレージのシリアルデータ読取
     *
     * @param context
     * @param filename
     * @return シリアルデータ
     */
    public static Object loadSerialData(Context context, String filename) {

        // Returns the stored object, or null when the arguments are null, the file is missing or
        // unreadable, or the stored class cannot be loaded. The caller must cast the result to the
        // expected type.
        if (context == null || filename == null) {
            return null;
        }

        FileInputStream fos = null;
        ObjectInputStream oos = null;
        Object rtn = null;

        try {
            fos = context.openFileInput(filename);

            oos = null;
            oos = new ObjectInputStream(fos);

            rtn = oos.readObject();
            oos.close();

        } catch (Exception e) {
            LogUtil.e("seri_file_load_ng:" + e.toString());
            // Returning here still runs the finally block, so the streams are closed on the
            // failure path as well.
            return null;
        } finally {
            try {

                if (fos != null) {
                    fos.close();
                }

                if (oos != null) {
                    oos.close();
                }

            } catch (Exception e) {
                LogUtil.e("seri_file_load_close_ng:" + e.toString());
            }
        }

        return rtn;
    }

    /**
     * 拡張子取得
     *
     * @param fileName
     * @return 拡張子
     */
    public static String getExtension(String fileName) {

        // Takes the text after the last dot: photo.jpg gives jpg, a.tar.gz gives gz, name. gives
        // an empty string, and README gives null.
        if (fileName == null) {
            return null;
        }

        int point = fileName.lastIndexOf(".");

        if (point != -1) {

            return fileName.substring(point + 1);
        }

        return null;
    }

    /**
     * ファイルの拡張子を取得
     *
     * @param file
     * @return 拡張子（ピリオド不要、"jpg"、"png"など）nullもあり
     */
    public static String getExtension(File file) {
        // Folders have no extension; a null file throws NullPointerException here.
        if (file.isDirectory()) {
            return null;
        }

        return getExtension(file.getName());
    }

    /**
     * EAN-13バーコードを生成
     *
     * @param target
     * @return 作成されたbitmap
     */
    public static Bitmap createBarcodeImage(String target) {

        // Only 13-character input is accepted; any other length, or null, returns null without
        // attempting an encode.
        if (null == target || 13 != target.length()) {

            LogUtil.i("CoreUtil#createBarcodeImage パラメーターエラー");
            return null;
        }

        Bitmap bitmap = null;

        try {

            // EAN-13でエンコード
            EAN13Writer barcodeEncoder = new EAN13Writer();
            // 608 by 80 is the requested size; the writer may return a larger matrix if the bars
            // do not fit. Bad input, such as a non-digit or a wrong check digit, throws, and the
            // catch leaves the result null.
            BitMatrix bitMatrix = barcodeEncoder.encode(target, BarcodeFormat.EAN_13, 608, 80);

            int bmpWidth = bitMatrix.getWidth();
            int bmpHeight = bitMatrix.getHeight();

            // Pixels are stored row by row, with one int per module. For example, at width 608 the
            // point x=3, y=2 lands at index 2*608+3 = 1219.
            int[] pixels = new int[bmpWidth * bmpHeight];
            int height = bmpHeight;
            int width = bmpWidth;

            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            // RGB_565で作成する
            bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.RGB_565);

            // RGB_565 has no alpha channel and uses two bytes per pixel; that is enough for pure
            // black and white.
            bitmap.setPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);


        } catch (Exception e) {

            LogUtil.d(e.getMessage());
        }


        return bitmap;
    }

    /**
     * バーコード画像生成
     *
     * @param target
     * @return 生成結果
     */
    public static boolean saveBarcodeImage(String target, Context context) {

        // Draws the barcode, compresses it to PNG at quality 100, which PNG ignores because it is
        // lossless, and saves it as target.png. Returns false if drawing fails or an exception is
        // thrown.
        try {

            Bitmap bitmap = createBarcodeImage(target);

            if (null != bitmap) {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                LocalStorage.writeBinaryFile(context, baos.toByteArray(), target
                        + ".png");
                return true;
            }

        } catch (Exception e) {

            LogUtil.d(e.getMessage());
        }
        return false;
    }

    /**
     * QRコードを生成
     *
     * @param target
     * @return 生成されたbitmap
     */
    public static Bitmap createQRCodeImage(String target) {

        // 文字数の上限を122とする
        if (target == null || 0 == target.length() || 122 < target.length()) {
            // Only text of 1 to 122 characters is encoded; anything else returns null at once.
            LogUtil.i("CoreUtil#createQRCodeImage パラメーターエラー");
            return null;
        }

        Bitmap bitmap = null;

        try {
            // QRコードでエンコード
            QRCodeWriter barcodeEncoder = new QRCodeWriter();
            // A 512 by 512 matrix is requested; the writer scales the QR modules to fit it and
            // adds a quiet-zone border.
            BitMatrix bitMatrix = barcodeEncoder.encode(target, BarcodeFormat.QR_CODE, 512, 512);

            int bmpWidth = bitMatrix.getWidth();
            int bmpHeight = bitMatrix.getHeight();
            int[] pixels = new int[bmpWidth * bmpHeight];
            int height = bmpHeight;
            int width = bmpWidth;

            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            // RGB_565で作成する
            bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.RGB_565);

            bitmap.setPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);

        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }

        return bitmap;
    }

    /**
     * 画面の輝度をご指定した値、直ちに設定される。
     *
     * @param activity
     */
    public static void brightnessIncrease(Activity activity) {
        // Raises only the given window's brightness to 0.95 and restores the previous level after
        // 4.5 seconds. new Handler() binds to the calling thread's Looper, so this must run on a
        // thread that has one, normally the main thread.
        LogUtil.i("CoreUtil#brightnessIncrease");
        try {
            String bright = Settings.System.getString(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // An unreadable or zero setting skips the boost entirely, so there is nothing to
            // restore later.
            if (bright == null || bright.length() == 0 || "0".equals(bright)) {
                return;
            }
            // The system setting ranges from 0 to 255, while the window override ranges from 0 to
            // 1. For example, 128 gives about 0.502 and is raised to 0.95, while 250 gives about
            // 0.98 and is left as is.
            float nowBright = (Float.parseFloat(bright)) / 255;
            if (nowBright < MaxBrightness) { // 亮度等于或者高于设定值的不升高

                Window window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.screenBrightness = MaxBrightness;
                window.setAttributes(params);

                // Saving the level and window here is what lets either restore method undo the
                // boost later.
                userSetBrightness = nowBright;
                brightnessIncreaseWindow = window;

                // Each call replaces the stored handler, so only the newest handler is cancelled
                // by backToUserSetBrightness; an older pending restore still runs.
                backBrightnessHandler = new Handler();
                long shakeTime = 4500;
                backBrightnessHandler.postDelayed(CoreUtil::backToUserSetBrightness, shakeTime);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
            // On any failure, such as a non-numeric setting, a boost already in place is undone.
            backToUserSetBrightness();
        }
    }

    /**
     * 画面の輝度をご指定した値、直ちに設定される。
     *
     * @param activity
     */
    public static void startBrightnessIncrease(Activity activity) {
        // Same boost as brightnessIncrease but with no timed restore, so the caller must end it
        // with stopToUserSetBrightness or backToUserSetBrightness.
        LogUtil.i("CoreUtil#startBrightnessIncrease");
        try {
            String bright = Settings.System.getString(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            if (bright == null || bright.length() == 0 || "0".equals(bright)) {
                return;
            }
            float nowBright = (Float.parseFloat(bright)) / 255;
            if (nowBright < MaxBrightness) { // 亮度等于或者高于设定值的不升高

                Window window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.screenBrightness = MaxBrightness;
                window.setAttributes(params);

                userSetBrightness = nowBright;
                brightnessIncreaseWindow = window;
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
            backToUserSetBrightness();
        }
    }

    /**
     * 元のユーザ画面の輝度に戻る
     */
    public static void stopToUserSetBrightness() {
        // Restores the saved level but leaves any pending timed restore scheduled; when that fires
        // later, it finds the sentinel and does nothing.
        LogUtil.i("CoreUtil#stopToUserSetBrightness");
        // The Invalid sentinel means no boost is active, so calling this with no boost in place
        // changes nothing.
        if (userSetBrightness != Invalid) {
            if (brightnessIncreaseWindow != null) {

                WindowManager.LayoutParams params = brightnessIncreaseWindow.getAttributes();
                params.screenBrightness = userSetBrightness;
                brightnessIncreaseWindow.setAttributes(params);

                brightnessIncreaseWindow = null;
            }
            // Resetting to the sentinel even when the window is gone ensures a later restore
            // cannot apply a stale level.
            userSetBrightness = Invalid;
        }
    }

    /**
     * 元のユーザ画面の輝度に戻る
     */
    public static void backToUserSetBrightness() {
        LogUtil.i("CoreUtil#backToUserSetBrightness");
        // Cancelling the pending callbacks first ensures a manual restore cannot be followed by
        // the timed one from brightnessIncrease.
        if (backBrightnessHandler != null) {
            backBrightnessHandler.removeCallbacksAndMessages(null);
            backBrightnessHandler = null;
        }

        if (userSetBrightness != Invalid) {
            if (brightnessIncreaseWindow != null) {

                WindowManager.LayoutParams params = brightnessIncreaseWindow.getAttributes();
                params.screenBrightness = userSetBrightness;
                brightnessIncreaseWindow.setAttributes(params);

                brightnessIncreaseWindow = null;
            }
            userSetBrightness = Invalid;
        }
    }


    /**
     * Counts the shops whose discount division is above zero; null list entries are skipped. For
     * example, divisions 0, 2, null and 1 give 2, and a null list gives 0.
     */
    public static int getShopListHasCouponValue(List<Shop> shopList) {
        int hasCoupon = 0;
        if (shopList == null) {
            return hasCoupon;
        }

        for (Shop scratchCoupon : shopList) {
            if (scratchCoupon != null) {

                if (scratchCoupon.getIntDiscountDiv() > 0) {
                    hasCoupon++;
                }
            }
        }
        return hasCoupon;
    }

    /**
     * Non-sensitive variant; it delegates with isSensitive set to false.
     */
    public static void copyStringToClipBoard(String targetString, Context context) {
        copyStringToClipBoard(targetString, false, context);
    }

    public static void copyStringToClipBoard(String targetString, boolean isSensitive, Context context) {
        ClipData.Item item = new ClipData.Item(targetString);
        // The description uses the label text_data and the text/uri-list MIME type for any string
        // copied; handling of the sensitive flag is left to ClipUtil.
        ClipDescription description = ClipUtil.createClipDescription("text_data", new String[]{ClipDescription.MIMETYPE_TEXT_URILIST}, isSensitive);
        ClipData clipData = new ClipData(description, item);
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip on the system clipboard.
        clipboardManager.setPrimaryClip(clipData);
    }


    /**
     * Builds a string of the form app name or package, a fixed version suffix, Android/ and the
     * device model, then Network/ and the Wi-Fi SSID when a context is present. With a null
     * context the Network part is left out.
     */
    public static String getUserAgent(Context context) {
        StringBuilder userAgent = new StringBuilder();

        if (context != null) {
            userAgent.append(context.getString(R.string.app_identify_name));
            userAgent.append("/2.1.1");
        } else {
            userAgent.append("jp.fentevan");
            userAgent.append("/2.1.1");
        }
        userAgent.append(" Android/");
        userAgent.append(android.os.Build.MODEL);

        if (context != null) {
            try {
                userAgent.append(" ");
                userAgent.append("Network/");
                // getSSID usually returns the name in double quotes, so those quotes are encoded
                // as %22. If this call fails, " Network/" has already been appended, and the
                // string ends with it.
                userAgent.append(URLEncoder.encode(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                        .getConnectionInfo().getSSID(), "UTF-8"));
            } catch (Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e("CoreUtil: " + e.getMessage());
                }
            }
        }

        return userAgent.toString();
    }


    /**
     * (メタタグのキー定数)
     */
    private static final String KEY_META_GOOGLE_API_KEY = "com.google.android.maps.v2.API_KEY";

    /**
     * メタタグに書かれたgoogle API KEYの値を取得する。<BR>
     *
     * @return google API KEY
     */
    public static String getGoogleApiKey(Context context) {
        // Starts as an empty string, so a missing package gives an empty string, while a present
        // metadata bundle without the key gives null from getString.
        String rtn = "";

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bun = ai.metaData;

            rtn = bun.getString(KEY_META_GOOGLE_API_KEY);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return rtn;
    }


    /**
     * ブラウジタイプを取得する
     *
     * @return ブラウザタイプ
     */
    public static String getBrowseType(String browse_type) {

        // Normalizes a browse type: osstd and int pass through unchanged, while null or any other
        // value becomes ext, the external Custom Tabs browser.
        if (TextUtils.equals(browse_type, "osstd")) {
            return "osstd";
        } else if (TextUtils.equals(browse_type, "int")) {
            return "int";
        } else {
            return "ext";
        }

    }

}
