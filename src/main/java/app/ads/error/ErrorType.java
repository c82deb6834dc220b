/*
 * Error categories; declaration order fixes each constant's ordinal value.
 */
package app.ads.error;

public enum ErrorType {

    badConnection,

    cantLoadPlayer,

    cantPlayVideo,

    liveStreamDown,

    protectedContent,

    technicalError;

}
