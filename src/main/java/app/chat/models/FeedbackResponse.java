package app.chat.models;

/**
 * The reply of the feedback endpoint: the server's message is shown to the user.
 */
public class FeedbackResponse {
    public String message;
}
