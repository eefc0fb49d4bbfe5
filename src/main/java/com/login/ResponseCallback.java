package com.login;

public class ResponseCallback {
    public LoginActivity activity;
    public String message;
}
