/*
 * A no-argument action with no result, for code that hands over work to be run later.
 */
package callback;

public interface Callback {
    void invoke();
}
