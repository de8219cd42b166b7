package adshow;

/**
 * The listener told when an app open ad has finished showing; the app does nothing then.
 */
public class ContentCallback {
}
