// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the kind of a dialog and its
// code (2 group, 3 private).
package com.quickblox.chat.model;

public enum QBDialogType {
    GROUP(2),
    PRIVATE(3);

    private final int code;

    QBDialogType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
