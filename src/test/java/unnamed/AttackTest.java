/*
 * Checks combat traffic with WireServer. The fire key sends a request naming whichever target is
 * nearest the player, a monster or a character. Attack message 31 plays back as a missile, then a
 * hit with its effect, and an attack naming an unknown id is ignored. Message 32 shows a marker.
 * enter() places character 7 so that its distance decides what the fire key picks.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import main.GameCanvas;
import testutil.Client;
import testutil.MicroEmu;
import testutil.WireServer;

/** Attacks and markers over the wire: fire key, messages 30-32, the shot and the hit. */
public class AttackTest {
    private Client client;
    private WireServer server;

    @Before
    public void setUp() throws Exception {
        server = new WireServer();
        client = new Client();
    }

    @After
    public void tearDown() throws Exception {
        client.stop();
        server.close();
    }

    /** Enters map 1 as id 5 at (60, 140) with character 7 at bobX, then monster 3 at (90, 150). */
    private Mob enter(int bobX) throws Exception {
        client.login(server, "ann", "x");
        // Closes the dialog that the login leaves open before the map is sent.
        GameCanvas.closeDialog();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        d.writeShort(1);
        d.writeByte(1);
        WireServer.character(d, 5, "c5", 60, 140);
        d.writeShort(0);
        d.writeByte(1);
        WireServer.character(d, 7, "c7", bobX, 140);
        d.writeShort(0);
        server.send(10, bytes);
        monster(3, 90);
        // The two tracked targets are character 7 and the monster, which comes last.
        MicroEmu.waitFor(() -> GameCanvas.current instanceof WorldScreen && Assets.trackedTargets.size() == 2);
        return (Mob) Assets.trackedTargets.lastElement();
    }

    /** Message 30: monster id at (x, 150). */
    private void monster(int id, int x) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        d.writeByte(1);
        d.writeByte(id);
        d.writeShort(x);
        d.writeShort(150);
        server.send(30, bytes);
    }

    /** Message 31: character attackerId shoots monster targetId for 42 damage. */
    private void attack(int attackerId, int targetId, boolean aimed) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        d.writeBoolean(false);
        d.writeInt(attackerId);
        d.writeBoolean(true);
        d.writeInt(targetId);
        d.writeShort(120);
        d.writeShort(0);
        d.writeBoolean(aimed);
        d.writeShort(42);
        d.writeByte(1);
        d.writeByte(2);
        d.writeByte(12);
        server.send(31, bytes);
    }

    @Test
    public void fireAttacksTheNearestMonsterAndTheAnsweredShotBringsTheHit() throws Exception {
        // With character 7 at 150, the monster at 90 is nearer the player at 60: 30 in x against
        // 90.
        Mob mob = enter(150);
        client.press(-5);
        DataInputStream attack = server.read();
        // Request 60 carries the monster id as one byte.
        assertEquals(60, attack.readByte());
        assertEquals(3, attack.readByte());

        attack(5, 3, false);
        MicroEmu.waitFor(() -> Sprite.sprites.size() > 0 && Sprite.sprites.firstElement() instanceof Missile);
        // There is no damage while the missile is still in flight.
        assertEquals(0, mob.hitDamage);
        // the hit is set just before its effect is added: wait for both
        MicroEmu.waitFor(() -> mob.hitDamage == 42 && Sprite.sprites.lastElement() instanceof SpriteEffect);
        SpriteEffect effect = (SpriteEffect) Sprite.sprites.lastElement();
        MicroEmu.waitFor(() -> !(Sprite.sprites.firstElement() instanceof Missile));
        // Both the missile and the effect are removed once they have played.
        MicroEmu.waitFor(() -> !Sprite.sprites.contains(effect));
    }

    @Test
    public void anAttackNamingAnUnknownIdBringsNoShotAndKeysStillWork() throws Exception {
        enter(150);
        // Id 9 names no character and id 8 no monster.
        attack(9, 3, true);
        attack(5, 8, true);
        // a monster more, as the mark that both attacks were read
        monster(4, 200);
        // Messages are handled in order, so a third target means both attacks have been processed.
        MicroEmu.waitFor(() -> Assets.trackedTargets.size() == 3);
        // Neither attack started a sprite.
        assertTrue(Sprite.sprites.isEmpty());
        client.press(-5);
        assertEquals(60, server.read().readByte());
    }

    @Test
    public void fireAtANearerCharacterSendsItsId() throws Exception {
        // Character 7 at 80 is 20 from the player in x at the same y, while the monster is 30 away
        // in x and 10 in y, so the character is chosen.
        enter(80);
        client.press(-5);
        DataInputStream attack = server.read();
        // Request 61 carries a character id as an int, unlike the monster's single byte.
        assertEquals(61, attack.readByte());
        assertEquals(7, attack.readInt());
    }

    @Test
    public void markerShotShowsItsMarker() throws Exception {
        enter(150);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = WireServer.body(bytes);
        d.writeUTF("Gate");
        d.writeShort(100);
        d.writeShort(120);
        d.writeShort(110);
        d.writeShort(100);
        server.send(32, bytes);
        // The marker's label comes with four coordinates; the wait lasts until it is visible.
        MicroEmu.waitFor(() -> LabelSpec.markers.size() == 1 && ((LabelSpec) LabelSpec.markers.firstElement()).visible);
        assertEquals("Gate", ((LabelSpec) LabelSpec.markers.firstElement()).label);
    }
}
