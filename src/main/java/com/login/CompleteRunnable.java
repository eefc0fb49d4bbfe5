package com.login;

import app.core.account.login.AccountPrefs;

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
        AccountPrefs.getInstance(this.callback.listener.loginActivity).setAge(this.age);
        AccountPrefs.getInstance(this.callback.listener.loginActivity).setUsername(this.callback.username);
        AccountPrefs.getInstance(this.callback.listener.loginActivity).setPassword(this.callback.password);
        this.callback.listener.loginActivity.finish();
    }
}
