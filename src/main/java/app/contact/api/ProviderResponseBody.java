package app.contact.api;

import app.ui.chart.contact.Contact2;
import f.t.f.d0.b;

import java.util.List;

public class ProviderResponseBody {

    @b("total_count")
    public int totalCount;

    @b("contacts")
    public List<Contact2> contacts;


    /**
     * contacts prints through List.toString, so each Contact2 uses its own toString; a null list
     * prints 'null'.
     */
    @Override
    public String toString() {
        return
                "ProviderResponseBody{" +
                        "total_count = '" + totalCount + '\'' +
                        ",contacts = '" + contacts + '\'' +
                        "}";
    }
}
