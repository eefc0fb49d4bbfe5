package com.xiaomi.onetrack.util;

import java.util.UUID;

public final class SessionUtil {
    private static final SessionUtil INSTANCE = new SessionUtil();

    private final String sessionId = UUID.randomUUID().toString();

    private SessionUtil() {
    }

    public static SessionUtil getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
