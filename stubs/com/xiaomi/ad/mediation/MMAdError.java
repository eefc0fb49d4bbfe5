/* Stand-in for the mediation ad SDK (see MMAdConfig): an error it reports. */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int NO_PLACEMENT = -100;
    public static final int NO_CONTAINER = -200;

    public int errorCode;
    public String externalErrorCode = "";
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static MMAdError checkPlacement(String placementId) {
        return placementId == null || placementId.isEmpty() ? new MMAdError(NO_PLACEMENT, "no placement id") : null;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + externalErrorCode + ", " + errorMessage + "}";
    }
}
