/*
 * Single-method callback receiving an integer event id and an arbitrary object payload.
 */
package unnamed;

public interface Listener {
   void onEvent(int id, Object data);
}
