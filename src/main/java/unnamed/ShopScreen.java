package unnamed;

import javax.microedition.lcdui.Form;

/**
 * Settings form of the auto-sell, opened with the chat command "nst".
 */
public final class ShopScreen extends Form {

    public ShopScreen() {
        super("Bán hàng tự động");
    }
}
