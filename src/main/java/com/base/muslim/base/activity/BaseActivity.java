/*
 * Gives every screen a shared layer on top of fragment switching. It provides one progress dialog
 * that is created on first use and reused by showLoading and hideLoading, toast and
 * activity-launch shortcuts, and event reporting through FirebaseUtils. It also closes the soft
 * keyboard on taps outside a focused EditText. Extras come in through loadArguments and go out
 * through onSaveInstanceState under the key "bundle", so a recreated activity gets them back from
 * saved state when its Intent has none. Dialog calls are skipped once the activity is finishing or
 * destroyed.
 */
package com.base.muslim.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.base.library.R;
import com.base.library.utils.AbAppUtil;
import com.base.library.utils.AbStrUtil;
import com.base.library.utils.AbToastUtil;
import com.base.library.utils.FirebaseUtils;

public class BaseActivity extends FragmentSwitchActivity {
    protected Bundle extras;
    private ProgressDialog progressDialog;


    /**
     * The dialog is created on the first call and reused afterwards; while it is already showing,
     * the new message and cancelable flag are ignored. A null or empty message falls back to the
     * Loading string.
     */
    protected void showLoading(boolean cancelable, String message) {
        if (!isAlive())return;

        if(AbStrUtil.isEmpty(message))
            message = getString(R.string.Loading);

        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, message);
            progressDialog.setCancelable(cancelable);
        } else if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    protected void hideLoading() {
        if (!isAlive())return;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }

    /**
     * Hook for subclasses, called once the activity is set up (InitActivity calls it after initData).
     */
    protected void isActive() {
    }

    protected void showToast(String message) {
        AbToastUtil.showToast(this, message);
    }

    protected void showToast(int message) {
        AbToastUtil.showToast(this, message);
    }

    protected void openActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    protected void openActivityAndFinish(Class<?> clz) {
        startActivity(new Intent(this, clz));
        this.finish();
    }

    protected void openActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void openActivityAndFinish(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();
    }

    /**
     * Resolves the string resource and reports its text as the event name.
     */
    public void reportResource(@NonNull int resId){
        report(getString(resId));
    }

    public void report(@NonNull String resName){
        FirebaseUtils.getInstance().report(resName);
    }

    public void reportResource(@NonNull int resId,Bundle bundle){
        report(getString(resId),bundle);
    }

    public void report(@NonNull String str,Bundle bundle){
        FirebaseUtils.getInstance().report(str, bundle);
    }

    /**
     * 点击空白区域隐藏键盘.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard closes as a tap starts; the event is still
        // passed to super, so the tap reaches its view as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                AbAppUtil.closeSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window rectangle. The comparisons are strict, so edges count as outside: left 100 and
        // width 200 give right 300, so x = 300 closes the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is dismissed only when the activity is leaving for good; a plain stop keeps
        // it for when the activity comes back.
        if (isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        loadArguments(savedInstanceState);
    }

    /**
     * 加载Intent和sendbundle的参数，当保存的时候调用，可以在子类覆写这个方法，加载更多的参数
     */
    protected void loadArguments(Bundle savedInstanceState) {
        // Intent extras take priority, and the saved "bundle" entry is read only when the Intent
        // carries none. InitActivity also calls this from onCreate, so on recreation it runs
        // twice.
        extras = getIntent().getExtras();
        if (extras == null && savedInstanceState != null && savedInstanceState.containsKey("bundle"))
            extras = savedInstanceState.getBundle("bundle");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without extras nothing is stored, so after recreation extras stays null unless the
        // Intent supplies some.
        if (extras == null) return;

        outState.putBundle("bundle", extras);
    }
}
