package app.faq;

import f.t.f.d0.b;

/**
 * The field names differ from their annotation strings, answer and question.
 */
public class FaqItem {
    @b("answer")
    public String faqAnswer;

    @b("question")
    public String faqQuestion;
}
