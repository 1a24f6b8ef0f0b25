// Replacement for the update-check library's error: why the latest release could not be checked.
package h4;

public class a_2 extends Exception {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
