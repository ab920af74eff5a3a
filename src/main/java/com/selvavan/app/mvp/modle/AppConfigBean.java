/*
 * Holds the remote app configuration read at launch: the home web address, a version name and
 * number, a force-update flag, the download link and the update notes. The getters and setters are
 * plain, except that the web address getter appends a fixed channel query parameter to the stored
 * value.
 */
package com.selvavan.app.mvp.modle;

import app.text.format.utils.TextFormat;

import java.io.Serializable;

public class AppConfigBean implements Serializable {

    private String urlweb;
    private String version;
    private int forceupdate;
    private String applink;
    private String updatedesc;
    private int versionCode;
    
    public String getApplink() {
        return applink;
    }

    public int getForceupdate() {
        return forceupdate;
    }

    public String getUpdatedesc() {
        return updatedesc;
    }

    public String getUrlweb() {
        // Appends the channel on every call, so storing this result and passing it back through
        // setUrlweb would add a second channel parameter; a null urlweb gives
        // "null?channel=HW_YYSK".
        return urlweb + "?channel=" + getChannel();
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setApplink(String applink) {
        this.applink = applink;
    }

    public void setForceupdate(int forceupdate) {
        this.forceupdate = forceupdate;
    }

    public void setUpdatedesc(String updatedesc) {
        this.updatedesc = updatedesc;
    }

    public void setUrlweb(String urlweb) {
        this.urlweb = urlweb;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getChannel() {
        return "HW_YYSK";
    }

    @Override
    public String toString() {
        StringBuilder builder = TextFormat.start("AppConfigBean{urlweb='");
        TextFormat.appendParts(builder, urlweb, '\'', ", needupdate=");
        return builder.append(version)
                .append(", appurl='").append(applink).append('\'')
                .append('}').toString();
    }
}
