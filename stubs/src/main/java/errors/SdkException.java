// Stand-in for the Facebook SDK's exception type (not served).
package errors;

public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
