/*
 * Bundles the four values of one forward call: a file token, the message id, the receiving user
 * and a type string.
 */
package com.talvotra.models;

public class ForwardRequest {
  public String fileToken;
  public String messageId;
  public String toUser;
  public String type;

  public String getFileToken() {
    return fileToken;
  }

  public String getMessageId() {
    return messageId;
  }

  public String getToUser() {
    return toUser;
  }

  public String getType() {
    return type;
  }

  public void setFileToken(String fileToken) {
    this.fileToken = fileToken;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public void setToUser(String toUser) {
    this.toUser = toUser;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * No argument is checked, so any of the four may be null.
   */
  public ForwardRequest(String fileToken, String messageId, String toUser, String type) {
    this.fileToken = fileToken;
    this.messageId = messageId;
    this.toUser = toUser;
    this.type = type;
  }
}
