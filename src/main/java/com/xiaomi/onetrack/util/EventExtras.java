package com.xiaomi.onetrack.util;

public class EventExtras {
    private final Object fieldUpperD;

    public EventExtras(Object fieldUpperD) {
        this.fieldUpperD = fieldUpperD;
    }

    public Object getFieldUpperD() {
        return fieldUpperD;
    }
}
