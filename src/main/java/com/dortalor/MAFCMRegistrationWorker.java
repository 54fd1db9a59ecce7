package com.dortalor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiTokenRegisterResult;

import rx.Observer;
import rx.Subscription;

/**
 * Gets the device's push token and registers it with the platform (act token_regist). A token or
 * network failure asks WorkManager to retry; a server answer other than "ok" fails the work.
 * Runs without blocking: the token task and the API answer both arrive on the main thread.
 */
public class MAFCMRegistrationWorker extends ListenableWorker {

    private static final String TAG = "MAFCMRegistrationWorker";

    public MAFCMRegistrationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The returned TAG only labels the future in its toString. The real result is set later
        // from the listener callbacks.
        return CallbackToFutureAdapter.getFuture(completer -> {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                // An empty token is handled like a failed task. Both end in a retry, so the worker
                // never sends an empty token.
                if (!task.isSuccessful() || TextUtils.isEmpty(task.getResult())) {
                    LogUtil.e(TAG, "no push token: " + task.getException());
                    completer.set(Result.retry());
                    return;
                }
                Subscription subscription = register(task.getResult(), completer);
                // If WorkManager cancels the work while the request is in flight, unsubscribing
                // drops the answer. Runnable::run runs the listener on whichever thread cancels.
                completer.addCancellationListener(() -> {
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                }, Runnable::run);
            });
            return TAG;
        });
    }

    /**
     * Starts token_regist and returns its subscription so a cancelled work can stop it. The
     * completer is set from onError or onNext.
     */
    private Subscription register(String token, CallbackToFutureAdapter.Completer<Result> completer) {
        // Positional as every caller passes them: the second slot is sent as a_window_id (no
        // screen here), the third as the User-Agent header.
        return MaBaasApiUtil.execTokenRegisterApi(token, "", CoreUtil.getUserAgent(getApplicationContext()),
                new Observer<MaBaasApiTokenRegisterResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "token_regist error: " + e);
                        // Any error from the API call is retried with WorkManager's backoff,
                        // unlike a server refusal.
                        completer.set(Result.retry());
                    }

                    @Override
                    public void onNext(MaBaasApiTokenRegisterResult result) {
                        LogUtil.d(TAG, "token_regist stat: " + (result == null ? null : result.stat));
                        // A null result or any stat other than "ok" fails for good, with no retry.
                        // A completer keeps only the first value set on it.
                        completer.set(result != null && "ok".equals(result.stat) ? Result.success() : Result.failure());
                    }
                },
                cause -> cause);
    }
}
