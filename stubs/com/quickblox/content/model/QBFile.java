// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): an uploaded file: its numeric id,
// its uid (what attachments and photos name it by), name, size in bytes and a URL to its stored bytes.
package com.quickblox.content.model;

import com.quickblox.chat.QBServer;

public class QBFile {
    private Integer id;
    private String uid;
    private String name;
    private Long size;
    private String publicUrl;

    public static String getPublicUrlForUID(String uid) {
        return QBServer.fileUrl(uid);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }
}
