package app.contact.api;

import app.ui.chart.model.SyncedContact;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProviderResponseBody {

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("contacts")
    public List<SyncedContact> contacts;


    /**
     * contacts prints through List.toString, so each SyncedContact uses its own toString; a null list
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
