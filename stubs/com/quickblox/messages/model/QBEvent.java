// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a push event: its text (or a map
// of data, kept as JSON) for the listed users.
package com.quickblox.messages.model;

import com.quickblox.core.helper.StringifyArrayList;
import java.util.Map;
import org.json.JSONObject;

/**
 * Holds fewer fields than the SDK's QBEvent, which also has, for example, an event type and a push
 * type.
 */
public class QBEvent {
    private Integer id;
    private QBNotificationType notificationType;
    private QBEnvironment environment;
    private String name;
    private String message;
    private StringifyArrayList<Integer> userIds;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public QBNotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(QBNotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public QBEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(Map<String, Object> data) {
        this.message = new JSONObject(data).toString();
    }

    public StringifyArrayList<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(StringifyArrayList<Integer> userIds) {
        this.userIds = userIds;
    }

    @Override
    public String toString() {
        return "QBEvent{id=" + id + ", name=" + name + ", userIds=" + userIds + ", message=" + message + "}";
    }
}
