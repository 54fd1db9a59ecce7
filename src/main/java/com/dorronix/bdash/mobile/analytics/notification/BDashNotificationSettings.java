/*
 * Lets the user switch push notification registration, sound and vibration, all read from and
 * written to the BDashNotification singleton. onCreate applies an optional theme from the intent,
 * builds a progress dialog, tints the toolbar from colorPrimary and wires three check boxes.
 * Checking or unchecking the enable box shows the dialog and asks for registration or
 * cancellation; the result comes back through stateListener, which closes the dialog and, on
 * failure, puts the box back to currentUse. Sound and vibration changes are written at once with
 * no dialog. The listener is added in onCreate and removed in onDestroy, so its lifetime matches
 * the activity's.
 */
package com.dorronix.bdash.mobile.analytics.notification;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronix.bdash.mobile.analytics.R;
import com.dorronix.bdash.mobile.analytics.util.LogUtil;

/**
 *
 * BDash Notification Setting Activity.
 *
 */
public class BDashNotificationSettings extends AppCompatActivity {

    /**
     * Intent extra key for a style resource id; when the extra is absent, getIntExtra returns -1
     * and the default theme stays.
     */
    public static final String EXTRA_THEME = "theme";


    /**
     * Share of the usable window width given to the progress dialog, e.g. a 1080 px window gives
     * (int)(1080 * 0.85) = 918 px.
     */
    private static final float SHOWPROGRESS_WIDTH_MAGNIFICATION = 0.85f;

    /**
     * The no-argument constructor binds to the looper of the thread creating the activity, so the
     * delayed runnables below run on that thread and may touch views.
     */
    Handler handler = new Handler();

    ProgressDialog progress;

    /**
     * The enable box's state before the latest click, the inverse of its new checked state;
     * failure callbacks restore the box to this value.
     */
    boolean currentUse;
    /**
     * Read and cleared by onEnable; while true, the next enable callback checks the enable box
     * once.
     */
    boolean isCallService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        int theme = getIntent().getIntExtra(EXTRA_THEME,-1);

        // setTheme runs before setContentView so the layout and the colorPrimary lookup below use
        // the passed theme; any failure is swallowed and the default theme is kept.
        if(theme != -1){
            try{
                setTheme(theme);
            }catch (Throwable t){

            }
        }


        // Built once and reused by showProgress and every state callback.
        progress = new ProgressDialog(this,
                R.style.BDashSDK_Theme_Progress);
        // Block back and search keys while the dialog is shown
        progress.setOnKeyListener(new DialogInterface.OnKeyListener(){

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key, so the dialog stays up until a state callback
                // dismisses it.
                if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH){
                    return true;
                }
                return false;
            }
        });
        setContentView(R.layout.com_dorronix_bdash_mobile_notification);

        toolBar = findViewById(R.id.toolbar);

        // Resolves colorPrimary against the current theme, which may be the one from the intent,
        // and uses it as the toolbar background.
        TypedArray a = this.getTheme().obtainStyledAttributes(new int[] {R.attr.colorPrimary});
        final Drawable drawable;
        if(a != null){
            LogUtil.s(">>has array");

            drawable = a.getDrawable(0);
            toolBar.setBackground(drawable);
        }else{
            LogUtil.s(">>null array");
        }

        // Registered before the check boxes are wired, so results of any click can reach the
        // listener.
        BDashNotification.getInstance(this.getApplicationContext()).addStateListener(stateListener);

        CheckBox css = findViewById(R.id.com_dorronix_bdash_mobile_check_enable);
        boolean cssr = BDashNotification.getInstance(this.getApplicationContext()).isRegisterNotification();
        css.setChecked(cssr);
        css.setOnClickListener(new CheckBox.OnClickListener(){

            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                // Example: a click that leaves the box checked sets currentUse to false, so an
                // error or not-initialized callback unchecks it again.
                currentUse = !checked;
                try{
                    // Called from the click handler on the UI thread, so runOnUiThread shows the
                    // dialog at once, before the register or cancel request starts.
                    showProgress();
                    if(checked) {
                        BDashNotification.getInstance(getApplicationContext()).registerNotification();
                    }else{
                        BDashNotification.getInstance(getApplicationContext()).cancelNotification();
                    }
                }catch (Exception e){

                }
            }
        });
        // The same view variable is reused for the sound box; its click writes the new state
        // directly and shows no dialog.
        css = findViewById(R.id.com_dorronix_bdash_mobile_check_sound);
        cssr = BDashNotification.getInstance(this.getApplicationContext()).isEnableSound();
        css.setChecked(cssr);
        css.setOnClickListener(new CheckBox.OnClickListener(){

            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                try{
                    if(checked){
                        BDashNotification.getInstance(getApplicationContext()).setEnableSound(true);
                    }else{
                        BDashNotification.getInstance(getApplicationContext()).setEnableSound(false);
                    }
                }catch(Exception e){

                }
            }
        });
        // Vibration box follows the same pattern as the sound box.
        css = findViewById(R.id.com_dorronix_bdash_mobile_check_vib);
        cssr = BDashNotification.getInstance(this.getApplicationContext()).isEnableVibration();
        css.setChecked(cssr);
        css.setOnClickListener(new CheckBox.OnClickListener(){

            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                try{
                    if(checked){
                        BDashNotification.getInstance(getApplicationContext()).setEnableVibration(true);
                    }else{
                        BDashNotification.getInstance(getApplicationContext()).setEnableVibration(false);
                    }
                }catch(Exception e){

                }
            }
        });


        setTitle(R.string.com_dorronix_bdash_mobile_notification_title);
        // Tapping anywhere on the toolbar acts like the back key and leaves the screen.
        toolBar.setOnClickListener(new LinearLayout.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows the dialog on the UI thread, guarded by isShowing so repeated clicks do not show it
     * twice, then sizes its window to SHOWPROGRESS_WIDTH_MAGNIFICATION of the usable width and
     * wraps its height.
     */
    private void showProgress(){
        runOnUiThread(new Runnable(){

            @Override
            public void run() {
                if(!progress.isShowing()){
                    progress.setMessage(getResources().getString(R.string.com_dorronix_bdash_mobile_notification_connecting));
                    progress.show();
                    DisplayMetrics dm = new DisplayMetrics();
                    int width;
                    // From API 30 the width is the window bounds minus the left and right system
                    // bar insets; older versions use the display's widthPixels.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11以降
                        WindowMetrics metrics = getWindowManager().getCurrentWindowMetrics();
                        Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                        width = metrics.getBounds().width() - insets.left - insets.right;
                    } else { // Android 11未満
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        width = dm.widthPixels;
                    }

                    width = (int)(width *SHOWPROGRESS_WIDTH_MAGNIFICATION);

                    progress.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        return;
    }

    LinearLayout toolBar;

    /**
     * Dismisses a still-showing dialog so its window does not outlive the activity, then
     * unregisters the listener added in onCreate.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();


        if(progress != null)
           if(progress.isShowing())
            progress.dismiss();

        BDashNotification.getInstance(this.getApplicationContext()).removeStateListener(stateListener);
    }
    private static final int ACTION_BAR_SIZE = 58;

    /**
     * Every callback except onFCMStart closes the dialog; the not-initialized and error paths also
     * restore the enable box to currentUse.
     */
    BDashNotification.NotificationStateListener stateListener
            = new BDashNotification.NotificationStateListener(){

        @Override
        public void onFCMStart() {
            LogUtil.s("onFCMStart");

        }

        @Override
        public void onFCMErrorNotInitialized() {
            LogUtil.s("onFCMErrorNotInitialized");

            // Runs DEBUG_DELAY_TIME ms later on handler's thread.
            handler.postDelayed(new Runnable(){

                @Override
                public void run() {
                    if(progress.isShowing()) {
                        progress.dismiss();
                    }
                    ((CheckBox)findViewById(R.id.com_dorronix_bdash_mobile_check_enable)).setChecked(currentUse);

                }
            },DEBUG_DELAY_TIME);


        }

        @Override
        public void onEnable() {
            LogUtil.s("onEnable");

            // Closes the dialog after the delay; if isCallService is set, also checks the enable
            // box and clears the flag.
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    if(progress.isShowing()){
                        progress.dismiss();
                    }
                    if(isCallService) {
                        ((CheckBox) findViewById(R.id.com_dorronix_bdash_mobile_check_enable)).setChecked(true);
                        isCallService = false;
                    }
                }
            },DEBUG_DELAY_TIME);

        }

        @Override
        public void onDisable() {
            LogUtil.s("onDisable");
            // Only closes the dialog, leaving the box as the user set it.
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    if(progress.isShowing()){
                        progress.dismiss();
                    }
                }
            },DEBUG_DELAY_TIME);

        }

        @Override
        public void onError(final int errType,final Throwable err) {
            LogUtil.s("onError");
            // Unlike the other callbacks this uses runOnUiThread with no delay.
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    if(progress.isShowing()) {
                        progress.dismiss();
                    }
                    ((CheckBox)findViewById(R.id.com_dorronix_bdash_mobile_check_enable)).setChecked(currentUse);

                    // Only error type 0 shows a toast; other types just restore the box.
                    if(errType == 0){

                        try{
                            String msg = getResources().getString(R.string.com_dorronix_bdash_mobile_notification_fcm_error);
                            Toast.makeText(BDashNotificationSettings.this, msg,Toast.LENGTH_SHORT).show();
                        }catch(Exception e){

                        }
                    }

                    if(err != null){
                        err.printStackTrace();
                    }
                }
            });

        }


    };

    /**
     * Delay in milliseconds before the not-initialized, enable and disable callbacks touch the UI.
     */
    private static final int DEBUG_DELAY_TIME = 300;

}
