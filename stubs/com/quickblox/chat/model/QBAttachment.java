// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a file or item attached to a
// chat message: its type ("image", "video", ...), the uploaded file's uid as id, name, url and size in bytes.
package com.quickblox.chat.model;

public class QBAttachment {
    private final String type;
    private String id;
    private String name;
    private String url;
    private Double size;

    public QBAttachment(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Double getSize() {
        return size;
    }

    public void setSize(Double size) {
        this.size = size;
    }

    QBAttachment copy() {
        QBAttachment a = new QBAttachment(type);
        a.id = id;
        a.name = name;
        a.url = url;
        a.size = size;
        return a;
    }
}
