package app.mixer;

/**
 * The mixer's pending picker action, read by its SelectMusicReceiver.
 */
public class ActionHolder {
    /**
     * Static, so one value is shared across the process; it starts empty.
     */
    public static String action = "";
}
