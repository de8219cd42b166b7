/*
 * The constructor is private and there is no factory, so null is the only value of this type.
 */
package transform;

/**
 * Tag type of ViewTransformBase's constructor; never instantiated.
 */
public final class TransformOwner {
    private TransformOwner() {
    }
}
