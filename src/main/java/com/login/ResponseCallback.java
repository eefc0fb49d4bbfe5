package com.login;

/** The login screen and a server message for {@link IndexedRunnable}'s dialogs. */
public class ResponseCallback {
    public LoginActivity activity;
    public String message;
}
