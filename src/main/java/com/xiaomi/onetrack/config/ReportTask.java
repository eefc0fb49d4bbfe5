package com.xiaomi.onetrack.config;

import java.util.ArrayList;

/**
 * Fetches the new version of a service's config that an upload response announced,
 * then lets the service be scheduled again.
 */
public class ReportTask implements Runnable {
    public final CloudControl.ControlHandler handler;
    public final String service;

    public ReportTask(CloudControl.ControlHandler handler, String service) {
        this.handler = handler;
        this.service = service;
    }

    @Override
    public void run() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(service);
        CloudControl.fetchConfigs(ids);
        CloudControl.getEnabledMap().remove(service);
    }
}
