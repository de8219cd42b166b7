// Stand-in for SimpleCropView's CropMode (R8 name q6.b): FIT_IMAGE keeps the image's own ratio,
// CUSTOM the view's custom ratio.
package q6;

public enum b_2 {
    FIT_IMAGE, CUSTOM
}
