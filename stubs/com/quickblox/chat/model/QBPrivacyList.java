// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a named list of privacy rules
// the server keeps for a user.
package com.quickblox.chat.model;

import java.util.ArrayList;
import java.util.List;

public class QBPrivacyList {
    private String name;
    private List<QBPrivacyListItem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<QBPrivacyListItem> getItems() {
        return items;
    }

    public void setItems(List<QBPrivacyListItem> items) {
        this.items = items;
    }

    public QBPrivacyList copy() {
        QBPrivacyList l = new QBPrivacyList();
        l.name = name;
        if (items != null) {
            l.items = new ArrayList<>();
            for (QBPrivacyListItem i : items) l.items.add(i.copy());
        }
        return l;
    }
}
