package app.chat.models;

/**
 * The reply of the feedback endpoint; callers only check that a body came back.
 */
public class FeedbackResponse {
}
