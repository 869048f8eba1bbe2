package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Registry of the classes that keep game state in statics. Each registers its id from its static
 * initializer; resetAll runs every registered class's _clears and then its _cinitclone, so a new
 * session starts from freshly built state.
 */
public final class NHQuyet {
    private static Hashtable classes = new Hashtable();

    /** Records the calling class under its id. */
    public static void regClass(int id) {
        try {
            // Stack frame 1 is the caller of regClass, so each class registers itself; reusing an
            // id replaces the earlier class.
            classes.put(new Integer(id), Class.forName(new Throwable().getStackTrace()[1].getClassName()));
        } catch (ClassNotFoundException e) {
        }
    }

    public static void resetAll() {
        // Classes run in Hashtable order, not in the order they registered.
        for (Enumeration e = classes.elements(); e.hasMoreElements();) {
            Class c = (Class) e.nextElement();
            // _clears runs before _cinitclone for each class, so rebuilt state is not wiped after
            // it is built.
            call(c, "_clears");
            call(c, "_cinitclone");
        }
    }

    private static void call(Class c, String name) {
        try {
            // A class without the method is skipped; any other failure is only printed, and the
            // next call still runs.
            c.getMethod(name, new Class[0]).invoke(null, new Object[0]);
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
