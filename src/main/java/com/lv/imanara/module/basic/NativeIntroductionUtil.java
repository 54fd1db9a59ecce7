package com.lv.imanara.module.basic;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the introduction for the "native" setting of opening.showIntroduction. The app has no
 * separate native introduction pages, so it opens IntroductionActivity with the request code
 * OpeningActivity waits for (1000), and the start flow goes on when it returns RESULT_OK.
 */
public class NativeIntroductionUtil {

    private static final int REQUEST_CODE_INTRODUCTION = 1000;

    public static void startNativeIntroduction(Activity activity) {
        activity.startActivityForResult(new Intent(activity, IntroductionActivity.class), REQUEST_CODE_INTRODUCTION);
    }
}
