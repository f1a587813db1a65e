/*
 * An unchecked exception that carries a message and, optionally, the cause it wraps.
 */
package util.error;

public class WrappedException extends RuntimeException {

    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedException(String message) {
        super(message);
    }
}
