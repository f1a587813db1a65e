/*
 * An unchecked exception for a failed service bind, carrying a default message, a caller's message
 * or a cause.
 */
package service.bind;

public final class BindServiceException extends RuntimeException {
    public BindServiceException() {
        super("Failed to bind to the service.");
    }
    public BindServiceException(String message) {
        super(message);
    }
    public BindServiceException(Throwable cause) {
        super(cause);
    }
}
