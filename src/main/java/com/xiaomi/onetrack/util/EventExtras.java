package com.xiaomi.onetrack.util;

/**
 * Extra values an event carries into its payload.
 */
public class EventExtras {
    private final Object fieldUpperD;

    public EventExtras(Object fieldUpperD) {
        this.fieldUpperD = fieldUpperD;
    }

    public Object getFieldUpperD() {
        return fieldUpperD;
    }
}
