package com.xiaomi.onetrack.database;

public class SaveEventTask implements Runnable {
    public final String eventName;
    public final String jsonData;

    public SaveEventTask(String eventName, String jsonData) {
        this.eventName = eventName;
        this.jsonData = jsonData;
    }

    @Override
    public void run() {
        EventFileStore.save(eventName, jsonData);
    }
}
