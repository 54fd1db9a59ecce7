/*
 * Updates the common HTML resources. It sends the current zip, module setting and literal file
 * versions to get_common_resource, and when the answer carries a ZIP URL it downloads the archive,
 * stores it as html.zip, extracts it into the files directory and records the new version. One
 * subscription field tracks whichever step is running so that cancel can stop it. The listener
 * gets onProceed once before the download, then onProceed and onSucceeded after installing, or
 * onFailed.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetCommonResourceResult;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 共通リソース（html.zip）の更新
 * <p>
 * get_common_resource で最新のZIPの場所を聞き、ダウンロードしてローカルストレージに展開する。
 * 進捗は2段階（ZIPの場所の取得、展開の完了）で通知する。
 * </p>
 */
public class CommonResourceUpdater {

    public interface CommonResourceFetchedListener {
        void onProceed();
        void onSucceeded();
        void onFailed(Throwable tr);
    }

    private static final String ZIP_FILE_NAME = "html.zip";

    private final MAActivity mMAActivity;
    private final CommonResourceFetchedListener mListener;
    private Subscription mSubscription;

    public CommonResourceUpdater(MAActivity activity, CommonResourceFetchedListener listener) {
        mMAActivity = activity;
        mListener = listener;
    }

    public void execute() {
        // Cancelling first means a second execute drops any earlier request or install that is
        // still running.
        cancel();
        MAApplication application = (MAApplication) mMAActivity.getApplicationContext();
        mSubscription = MaBaasApiUtil.execGetCommonResource(
                application.getZipFileVersion(),
                application.getMouduleSettingFileVersion(),
                application.getLiteralFileVersion(),
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiGetCommonResourceResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onFailed(e);
                    }

                    @Override
                    public void onNext(MaBaasApiGetCommonResourceResult result) {
                        // A non-ok stat or a missing URL counts as a failure; with a null result,
                        // the IOException carries no message.
                        if (result == null || !"ok".equals(result.stat) || result.zipFileUrl == null) {
                            mListener.onFailed(new IOException(result == null ? null : result.errorMsg));
                            return;
                        }
                        install(result.zipFileUrl, result.zipFileVersion);
                    }
                },
                e -> e);
    }

    // ダウンロードと展開はバックグラウンドで行い、結果をメインスレッドで通知する
    private void install(String zipFileUrl, String zipFileVersion) {
        // First progress step: the ZIP location is known and the download is about to start.
        mListener.onProceed();
        // Replacing the field here makes cancel stop the download and extraction instead of the
        // API call, which has already finished.
        mSubscription = Observable.fromCallable(() -> {
                    LocalStorage.writeBinaryFile(mMAActivity, download(zipFileUrl), ZIP_FILE_NAME);
                    LocalStorage.deCompress(mMAActivity, ZIP_FILE_NAME);
                    // The version is recorded only after extraction returns, so a failed download
                    // or a failed extraction leaves the old version stored.
                    PreferencesManager.setZipFileVersion(zipFileVersion);
                    return zipFileVersion;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(version -> {
                    LogUtil.d("CommonResourceUpdater installed: " + version);
                    // Second progress step, sent just before the success callback.
                    mListener.onProceed();
                    mListener.onSucceeded();
                }, mListener::onFailed);
    }

    private static byte[] download(String url) throws IOException {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            // A non-2xx answer, such as 404, becomes an error like "HTTP 404 <url>" that reaches
            // onFailed through the Observable.
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        // The whole archive is read into memory before it is written to html.zip.
        return response.body().bytes();
    }

    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
