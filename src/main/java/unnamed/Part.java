/*
 * Creates placements that point at a shared Cell template by index, plus x, delay and id; the
 * static block fills constants before passing one of them to a registration call.
 */
package unnamed;

public final class Part {   public short id;
    public static Cell[] templates;
    private static int[] constants;
  
    public int x;
    public int delay;
    public Cell template;

    static {
        initConstants();
       NHQuyet.regClass(constants[1]);
        initStatics();
    }

    /**
     * templates must be assigned before construction and templateIndex must be in range; delay is
     * truncated by integer division.
     */
    public Part(byte templateIndex, int x, int delayValue, short id) {
        this.template = templates[templateIndex];
        this.x = x;
        // milliseconds to seconds
        this.delay = delayValue / constants[0];
        this.id = id;
    }

    
    public static void initStatics() {
     
    }

       private static void initConstants() {
        constants = new int[2];
        constants[0] = -(~1555 & 32279) & (~20 & 31743);
        constants[1] = 53 ^ 56;
    }

    
    public static void clearStatics() {
        templates = null;
    }
}
