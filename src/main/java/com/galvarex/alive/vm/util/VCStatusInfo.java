/*
 * Holds the registration and connection state of a VC endpoint along with its name, URL,
 * certificate info and two pairs of credentials. getJsonObject and toString are the masked views:
 * they replace a non-empty password with a fixed "*****" and drop empty ones. The getters return
 * the stored values unchanged. The no-argument constructor starts as NOT_REGISTERED and
 * NOT_CONNECTED with everything else null. The ten-argument constructor delegates to the
 * eight-argument one and then sets the collection credentials.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.common.security.Classified;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class VCStatusInfo implements Serializable {
    
    private static final long serialVersionUID = -5865704923311991357L;
    
    public static enum RegistrationStatus {
        REGISTERED, NOT_REGISTERED
    }
    
    public static enum ConnectionStatus {
        CONNECTED, NOT_CONNECTED
    }
    
    public static enum ConnectionType {
        HTTP, HTTPS
    }
    
    /**
     * These defaults apply only to the no-argument constructor. The other constructors overwrite
     * them with whatever is passed, including null.
     */
    private RegistrationStatus registrationStatus = RegistrationStatus.NOT_REGISTERED;
    private ConnectionStatus connectionStatus = ConnectionStatus.NOT_CONNECTED;
    private ConnectionType connectionType;
    private String certInfo;
    private String name;
    private String url;
    private String userName;
    private String password;
    private String collectionUserName;
    private String collectionPassword;
    
    public VCStatusInfo() {
    }
    
    public VCStatusInfo(RegistrationStatus registrationStatus, ConnectionStatus connectionStatus, ConnectionType connectionType, String certInfo,
            String name, String url, String userName, @Classified String password) {
        // The eight-argument form leaves the collection user name and password null.
        super();
        this.registrationStatus = registrationStatus;
        this.connectionStatus = connectionStatus;
        this.connectionType = connectionType;
        this.certInfo = certInfo;
        this.name = name;
        this.url = url;
        this.userName = userName;
        this.password = password;
    }
    
    public VCStatusInfo(RegistrationStatus registrationStatus, ConnectionStatus connectionStatus, ConnectionType connectionType, String certInfo,
            String name, String url, String userName, @Classified String password, String collectionUserName, String collectionPassword) {
        this(registrationStatus, connectionStatus, connectionType, certInfo, name, url, userName, password);
        this.collectionUserName = collectionUserName;
        this.collectionPassword = collectionPassword;
    }
    
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Unlike the two enum fields below, registrationStatus is not null-checked here, so a null
        // registration status makes getJsonObject throw NullPointerException.
        jsonObject.put("registrationStatus", this.registrationStatus.name());
        jsonObject.put("connectionStatus", this.connectionStatus != null ? this.connectionStatus.name() : null);
        jsonObject.put("connectionType", this.connectionType != null ? this.connectionType.name() : null);

        // An empty certInfo is turned into null, and org.json then omits the certInfo key
        // entirely.
        jsonObject.put("certInfo", (this.certInfo != null && !this.certInfo.isEmpty()) ? this.certInfo : null);
        jsonObject.put("name", this.name);
        jsonObject.put("url", this.url);
        jsonObject.put("userName", this.userName);
        // StringUtils.isEmpty is true for null and "", so an unset password leaves the key out.
        // Any other password, whatever its length, appears only as "*****".
        jsonObject.put("password", StringUtils.isEmpty(this.password) ? null : "*****");
        jsonObject.put("collectionUserName", this.collectionUserName);
        jsonObject.put("collectionPassword", StringUtils.isEmpty(this.collectionPassword) ? null : "*****");
        return jsonObject;
    }

    public String toJsonString() throws JSONException {
        JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }

    public RegistrationStatus getRegistrationStatus() {
        return registrationStatus;
    }

    public void setRegistrationStatus(RegistrationStatus registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public String getCertInfo() {
        return certInfo;
    }

    public void setCertInfo(String certInfo) {
        this.certInfo = certInfo;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the unmasked password. Only getJsonObject and toString hide it.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCollectionUserName() {
        return collectionUserName;
    }

    public void setCollectionUserName(String collectionUserName) {
        this.collectionUserName = collectionUserName;
    }

    public String getCollectionPassword() {
        return collectionPassword;
    }

    public void setCollectionPassword(String collectionPassword) {
        this.collectionPassword = collectionPassword;
    }
    
    @Override
    public String toString() {
        // Masks both passwords the same way getJsonObject does. Commons Lang's default
        // ToStringBuilder style prints null fields as <null>.
        return new ToStringBuilder(this)
            .append("name", name)
            .append("url", url)
            .append("userName", userName)
            .append("password", StringUtils.isEmpty(password) ? null : "*****")
            .append("collectionUserName", collectionUserName)
            .append("collectionPassword", StringUtils.isEmpty(collectionPassword) ? null : "*****")
            .append("registrationStatus", registrationStatus)
            .append("connectionStatus", connectionStatus)
            .append("connectionType", connectionType)
            .append("certInfo", certInfo)
            .toString();
    }
    
}
