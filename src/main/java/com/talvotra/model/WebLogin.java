package com.talvotra.model;

/**
 * A web chat session opened by scanning a QR code.
 */
public class WebLogin {
    public Long id;
    public String qrUniqeToken;
    public String webBrowserName;
    public String osName;
    public String osVersion;

    public WebLogin() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQrUniqeToken() {
        return qrUniqeToken;
    }

    public void setQrUniqeToken(String qrUniqeToken) {
        this.qrUniqeToken = qrUniqeToken;
    }

    public String getWebBrowserName() {
        return webBrowserName;
    }

    public void setWebBrowserName(String webBrowserName) {
        this.webBrowserName = webBrowserName;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }


}
