/*
 * Carries the settings for registering with a VC server: its name and URL, login credentials,
 * separate collection credentials and two flags. The fields are public and mutable; the
 * no-argument constructor leaves them at their defaults, with force true and removeOldData false.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.security.Classified;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;

public class VCRegistrationInfo
{
    public String name;
    public String url;
    public String username;
    public String password;
    public String collectionUsername;
    public String collectionPassword;
    public boolean removeOldData;
    /**
     * Only the no-argument constructor keeps this default; the full constructor always takes force
     * from its argument.
     */
    public boolean force = true;


    public VCRegistrationInfo() {
    }

    public VCRegistrationInfo(String name, String url, String username,
                              @Classified String password,
                              String collectionUsername,
                              @Classified String collectionPassword,
                              boolean removeOldData,
                              boolean force) {
        this.name = name;
        this.url = url;
        this.username = username;
        this.password = password;
        this.collectionUsername = collectionUsername;
        this.collectionPassword = collectionPassword;
        this.removeOldData = removeOldData;
        this.force = force;
    }

    @Override
    public String toString() {
        // Each password prints as null when it is null or empty and as a fixed mask otherwise, so
        // neither its value nor its length appears in the output.
        return new ToStringBuilder(this)
          .append("name", name)
          .append("url", url)
          .append("username", username)
          // don't print password
          .append("password", StringUtils.isEmpty(password) ? null : "*****")
          .append("collectionUsername", collectionUsername)
          .append("collectionPassword", StringUtils.isEmpty(collectionPassword) ? null : "*****")
          .append("removeOldData", removeOldData)
          .append("force", force)
          .toString();
    }

}
