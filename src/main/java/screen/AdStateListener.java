package screen;

/**
 * The home screen's native ad listener; the app reacts to no ad event.
 */
public class AdStateListener {
}
