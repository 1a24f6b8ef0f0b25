// Stand-in for the obfuscated Preconditions helper of a library that is not served.
package f6;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
