// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HandlerList {
    /** Every registered handler of the running server: the listener and its method. */
    public static final List<Object[]> HANDLERS = new ArrayList<Object[]>();

    public static void unregisterAll(Listener listener) {
        for (Iterator<Object[]> it = HANDLERS.iterator(); it.hasNext();) {
            if (it.next()[0] == listener) it.remove();
        }
    }
}
