package app.faq;

import f.t.f.d0.b;

import java.util.List;

public class FaqResponseBody {

    @b("data")
    public List<FaqItem> faq;

    /**
     * Labels the list faq, after the field name, not its annotation string.
     */
    @Override
    public String toString() {
        return
                "ResponseBody{" +
                        "faq = '" + faq + '\'' +
                        "}";
    }
}
