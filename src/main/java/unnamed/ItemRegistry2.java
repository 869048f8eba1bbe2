package unnamed;

/**
 * Static lookup table of RecordHeader objects keyed by Short; initStatics must run before any get
 * or register.
 */
public final class ItemRegistry2 {  public static LevelOverrides registry;
private static int[] constants;
   
    static {
        initConstants();
        // Runs after initConstants because it reads the constants array; reordering the static
        // block throws NullPointerException.
        NHQuyet.regClass(constants[0]);
        initStatics();
    }
    
    public static void initStatics() {
        registry = new LevelOverrides();
    }

      
    public static void clearStatics() {
        registry = null;
    }

    
    public static RecordHeader getItem(short id) {
        // Returns null for an unregistered id. getItemValue then fails on the dereference.
        return (RecordHeader) registry.get(new Short(id));
    }

    
    private static void initConstants() {
        constants = new int[1];
        constants[0] = 104 ^ 64;
    }

    
    public static short getItemValue(short id) {
        return getItem(id).offset;
    }

    
    public static void register(RecordHeader item) {
        // The key is item.height, so callers of getItem must pass that same height as the id.
        registry.put(new Short(item.height), item);
        "".length();
    }
    
    
}
