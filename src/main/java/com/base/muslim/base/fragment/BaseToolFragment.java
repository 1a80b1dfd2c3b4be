/*
 * Gives fragments the same helpers as the activity base: toasts and activity launches through the
 * host activity, and event reporting through FirebaseUtils. String resources are resolved to their
 * text before they are reported.
 */
package com.base.muslim.base.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.base.library.utils.AbToastUtil;
import com.base.library.utils.FirebaseUtils;

public class BaseToolFragment extends BaseFragmentManagerFragment {
    private ProgressDialog progressDialog;

    protected void showToast(int message) {
        AbToastUtil.showToast(getActivity(), message);
    }

    protected void showToast(String message) {
        AbToastUtil.showToast(getActivity(), message);
    }

    /**
     * getActivity() supplies the context here, so these launch methods must be called while the
     * fragment is attached.
     */
    public void openActivity(Class clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    public void openActivity(Class clz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void reportResource(@NonNull int resId){
        report(getString(resId));
    }

    public void report(@NonNull String resName){
        FirebaseUtils.getInstance().report(resName);
    }

    public void reportResource(@NonNull int resId,Bundle bundle){
        report(getString(resId),bundle);
    }

    public void report(@NonNull String str, Bundle bundle){
        FirebaseUtils.getInstance().report(str, bundle);
    }

    /**
     * 获取当前fragment所在的Activity
     */
    protected RxAppCompatActivity getAppCompatActivity() {
        // The cast throws ClassCastException if the host context is not an RxAppCompatActivity.
        return (RxAppCompatActivity)getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
