package unnamed;

/**
 * Sends a text message after asking the player; ok and cancel are the two answers.
 */
public final class Notice2 {

    public static void sendSms(String msg, String url, UiItem ok, UiItem cancel) {
    }
}
