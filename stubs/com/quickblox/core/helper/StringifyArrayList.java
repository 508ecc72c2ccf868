// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a list that prints as its
// items joined by commas (user tags, push recipients).
package com.quickblox.core.helper;

import java.util.ArrayList;

public class StringifyArrayList<E> extends ArrayList<E> {
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for (E item : this) s.append(s.length() == 0 ? "" : ",").append(item);
        return s.toString();
    }
}
