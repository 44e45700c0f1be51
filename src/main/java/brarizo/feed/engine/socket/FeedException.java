/*
 * Unchecked exception that carries a message and an optional detail string. The detail stays null
 * when the one-argument constructor is used, and it can be changed later.
 */
package brarizo.feed.engine.socket;

public class FeedException extends RuntimeException {
    private String detail;

    public FeedException(String message) {
        super(message);
    }

    public FeedException(String message, String detail) {
        super(message);
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
