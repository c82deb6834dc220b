package com.talvotra.models;

import java.net.URL;

public class S3TaskResult {


  // The URL resulting from the S3 request.
  public URL uri = null;
  /**
   * The accessors are named Url but read and write the field uri, which is null until set.
   */
  public URL getUrl() {
    return uri;
  }

    public void setUrl(URL uri) {
        this.uri = uri;
    }
}
