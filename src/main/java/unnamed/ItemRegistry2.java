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
        // Returns null for an unregistered id. getIcon then fails on the dereference.
        return (RecordHeader) registry.get(new Short(id));
    }

    
    private static void initConstants() {
        constants = new int[1];
        constants[0] = 104 ^ 64;
    }

    
    public static short getIcon(short id) {
        return getItem(id).icon;
    }

    
    public static void register(RecordHeader item) {
        // The key is item.id, so callers of getItem must pass that same id.
        registry.put(new Short(item.id), item);
        "".length();
    }
    
    
}
