// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): one rule of a privacy list;
// a deny rule of type USER_ID whose value is a user id blocks that user's messages (both ways if mutual).
package com.quickblox.chat.model;

public class QBPrivacyListItem {
    public enum Type { USER_ID }

    private boolean allow;
    private Type type;
    private String valueForType;
    private boolean mutualBlock;

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getValueForType() {
        return valueForType;
    }

    public void setValueForType(String valueForType) {
        this.valueForType = valueForType;
    }

    public boolean isMutualBlock() {
        return mutualBlock;
    }

    public void setMutualBlock(boolean mutualBlock) {
        this.mutualBlock = mutualBlock;
    }

    QBPrivacyListItem copy() {
        QBPrivacyListItem i = new QBPrivacyListItem();
        i.allow = allow;
        i.type = type;
        i.valueForType = valueForType;
        i.mutualBlock = mutualBlock;
        return i;
    }
}
