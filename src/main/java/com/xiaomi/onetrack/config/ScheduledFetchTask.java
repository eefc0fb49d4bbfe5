package com.xiaomi.onetrack.config;

import java.util.ArrayList;

/** Fetches a service's new config, then lets the service be scheduled again. */
public class ScheduledFetchTask implements Runnable {
    public final String service;

    public ScheduledFetchTask(CloudControl.ControlHandler handler, String service) {
        this.service = service;
    }

    @Override
    public void run() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(service);
        CloudControl.fetchConfigs(ids);
        CloudControl.getScheduledServices().remove(service);
    }
}
