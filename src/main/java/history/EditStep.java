/*
 * A plain holder; callers set id, and nothing here checks or formats it.
 */
package history;

/**
 * One erase-history step. id is the step number; the image is saved as filesDir/step/IMG_<id>.png.
 */
public class EditStep {
    public String id;
}
