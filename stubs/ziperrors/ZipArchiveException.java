// Stand-in for zip4j's ZipException; the message is never null (callers log it).
package ziperrors;

public class ZipArchiveException extends Exception {
    public ZipArchiveException(String message) {
        // A null message becomes the text "null" here, whereas zip4j's ZipException keeps null.
        super(String.valueOf(message));
    }
}
