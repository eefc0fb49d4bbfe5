package com.login;

public class LoginMessage {
    public LoginActivity activity;
    public String message;
}
