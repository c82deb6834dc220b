package app.chat3;

public class ChatBase {
}
