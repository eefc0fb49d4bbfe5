package sdk.platform.payment.model;

/** One purchase's result for the game; status 0 paid, 1 failed, 2 cancelled. */
public class AppNativeView {
    private final String orderId;
    private int status = 1;
    private String message;

    public AppNativeView(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
