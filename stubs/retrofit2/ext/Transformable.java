// Stand-in for the retrofit2.ext extension library (private, not served): written from its callers.
package retrofit2.ext;

/**
 * A wire object that turns into what the app uses.
 */
public interface Transformable<T> {
    T transform();
}
