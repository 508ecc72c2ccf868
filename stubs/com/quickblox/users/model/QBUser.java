// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a user account. The server
// never hands a password back.
package com.quickblox.users.model;

import com.quickblox.core.helper.StringifyArrayList;

/**
 * Holds fewer fields than the SDK's QBUser, which also carries, for example, a website and an old
 * password used when changing the password.
 */
public class QBUser {
    private Integer id;
    private String login;
    private String password;
    private String fullName;
    private String email;
    private String phone;
    private String customData;
    private String externalId;
    private StringifyArrayList<String> tags;

    public QBUser() {
    }

    public QBUser(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public StringifyArrayList<String> getTags() {
        return tags;
    }

    public void setTags(StringifyArrayList<String> tags) {
        this.tags = tags;
    }

    /** The server's copy of this user, without the password. */
    public QBUser copy() {
        QBUser u = new QBUser(id);
        u.login = login;
        u.fullName = fullName;
        u.email = email;
        u.phone = phone;
        u.customData = customData;
        u.externalId = externalId;
        if (tags != null) {
            u.tags = new StringifyArrayList<>();
            u.tags.addAll(tags);
        }
        return u;
    }

    @Override
    public String toString() {
        return "QBUser{id=" + id + ", login=" + login + ", fullName=" + fullName + "}";
    }
}
