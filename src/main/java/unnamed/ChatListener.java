package unnamed;

/**
 * Receiver of what the chat panel sends. The panel's name says where a line goes: the world tab's
 * name is the map, the private tab's name asks for the name to write to, any other is a player.
 */
public class ChatListener {

    /**
     * A line is first offered to the command chain; otherwise it goes to the map (type -21) or
     * to the player (type -22). A line typed for the private tab is the player's name: the panel
     * stays open for the line to that player.
     */
    public void onMessage(String text, String partnerName) {
        // Checked first, so a name typed in the private tab never reaches the command chain or the
        // server.
        if (partnerName.equals(Strings.tabPrivate[0])) {
            ChatPanel.getInstance().openChatWith(0, this, text);
        } else if (!AutoSellSettings.handleCommand(text)) {
            if (partnerName.equals(Strings.tabWorld[0])) {
                PacketSender.getInstance().sendUtf21(text);
            } else {
                PacketSender.getInstance().sendPrivateMessage(partnerName, text);
            }
        }
    }

    public void onClose() {
    }
}
