package com.login;

import app.core.account.login.ActivityLifecycleManager;

/**
 * 账号完成延迟执行
 */

public class CompleteRunnable implements Runnable {

    public final VerificationCallback callback;
    public final int age;

    public CompleteRunnable(VerificationCallback callback, int age) {
        this.callback = callback;
        this.age = age;
    }

    @Override
    public void run() {
        ActivityLifecycleManager.getInstance(this.callback.listener.loginActivity).setDays(this.age);
        ActivityLifecycleManager.getInstance(this.callback.listener.loginActivity).setUsername(this.callback.username);
        ActivityLifecycleManager.getInstance(this.callback.listener.loginActivity).setPassword(this.callback.password);
        this.callback.listener.loginActivity.finish();
    }
}
