/*
 * Wraps either a Snackbar or a Toast behind one makeText and show API. It picks a Snackbar when a
 * parent view is given, or when the context is an MAActivity that reports a snackbar parent, and a
 * plain Toast otherwise.
 */
package com.lv.imanara.core.base.logic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import jp.fentevan.R;

/**
 * Toastの代わりに、親Viewが見つかる場合は「SnackBar(Material Design)」を表示するクラスです。
 * Toastと利用方法は同じですが、toMultipleLineSnackbar()を挟むことでUIを少し変更が可能です
 */
public class MAToast {
    /**
     * These are this class's own duration values, not Toast's; any duration other than 1 yields
     * the long form.
     */
    public static final int LENGTH_SHORT = 1;
    public static final int LENGTH_LONG = 2;
    private final Snackbar mSnackbar;
    private final Toast mToast;

    /**
     * Exactly one of the two fields is non-null, fixed by which constructor ran.
     */
    private MAToast(Snackbar snackbar) {
        mSnackbar = snackbar;
        mToast = null;
    }
    private MAToast(Toast toast) {
        mSnackbar = null;
        mToast = toast;
    }

    /**
     * Toastと同じ引数、使い方で呼び出すことが可能です。
     * ただしこのメソッドは、親ViewからSnackbarを表示できる場合のみSnackbarを表示します。
     * 親ViewをViewが見つからない場合は従来通り、Toastを表示します。
     * @param context コンテキスト
     * @param text テキスト
     * @param duration 表示期間
     * @return MAToast
     */
    public static MAToast makeText(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration, null);
    }

    public static MAToast makeText(Context context, CharSequence text, int duration, View parent) {
        // An explicit parent wins, and the context is not checked at all in this branch.
        if(null!=parent){
            if (LENGTH_SHORT == duration) {
                return new MAToast(Snackbar.make(parent, text, Snackbar.LENGTH_SHORT));
            } else {
                return new MAToast(Snackbar.make(parent, text, Snackbar.LENGTH_LONG));
            }
        }else{
            // With no parent, a null context fails at once.
            if (context == null) throw new RuntimeException();
            if (context instanceof MAActivity) {
                MAActivity maActivity = (MAActivity) context;
                if (maActivity.getSnackBarParent() != null) {
                    if (LENGTH_SHORT == duration) {
                        return new MAToast(Snackbar.make(maActivity.getSnackBarParent(), text, Snackbar.LENGTH_SHORT));
                    } else {
                        return new MAToast(Snackbar.make(maActivity.getSnackBarParent(), text, Snackbar.LENGTH_LONG));
                    }
                }
            }
            {
                // Reached when the context is not an MAActivity or reports no snackbar parent.
                if (LENGTH_SHORT == duration) {
                    return new MAToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
                } else {
                    return new MAToast(Toast.makeText(context, text, Toast.LENGTH_LONG));
                }
            }
        }
    }

    /**
     * Snackbarの表示行を制限されてるので複数行の表示ができるようにする処理です
     * Toastの後ろにこのメソッドの呼び出しを挟むだけです
     * @return MAToast
     */
    public MAToast toMultipleLineSnackbar() {
        if(null!=mSnackbar) {
            // Lifting the line limit and the ellipsis lets long text wrap in full; for a Toast
            // nothing changes.
            TextView textView = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setEllipsize(null);
        }
        return this;
    }

    public void show(){
        if (null!=mSnackbar) {
            mSnackbar.show();
        }else if(null!=mToast){
            mToast.show();
        }
    }
}
