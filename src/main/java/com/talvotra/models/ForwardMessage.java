/*
 * Pairs a message's original id and file id with the new message id and file URL it gets when
 * forwarded. The copy constructor keeps all three ids and swaps in only the URL.
 */
package com.talvotra.models;

public class ForwardMessage {
  public String updatedMessageId;
  public String messageId;
  public String fileId;
  public String updatedFileUrl;

  public String getFileId() {
    return fileId;
  }

  public String getMessageId() {
    return messageId;
  }

  public String getUpdatedFileUrl() {
    return updatedFileUrl;
  }

  public String getUpdatedMessageId() {
    return updatedMessageId;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public void setUpdatedFileUrl(String updatedFileUrl) {
    this.updatedFileUrl = updatedFileUrl;
  }

  public void setUpdatedMessageId(String updatedMessageId) {
    this.updatedMessageId = updatedMessageId;
  }

  /**
   * Copies fileId, messageId and updatedMessageId from the source and takes the new URL from the
   * argument; a null source throws NullPointerException.
   */
  public ForwardMessage(ForwardMessage forwardMessage, String updatedFileUrl) {
    this.fileId = forwardMessage.fileId;
    this.messageId = forwardMessage.messageId;
    this.updatedMessageId = forwardMessage.updatedMessageId;
    this.updatedFileUrl = updatedFileUrl;
  }

  /**
   * updatedFileUrl stays null here; the copy constructor or setUpdatedFileUrl attaches it.
   */
  public ForwardMessage(String updatedMessageId, String messageId, String fileId) {
    this.updatedMessageId = updatedMessageId;
    this.messageId = messageId;
    this.fileId = fileId;
  }

  /**
   * These null assignments repeat the defaults Java already gives reference fields.
   */
  public ForwardMessage(String messageId) {
    this.messageId = messageId;
    updatedMessageId = null;
    this.fileId = null;
    this.updatedFileUrl = null;
  }
}
