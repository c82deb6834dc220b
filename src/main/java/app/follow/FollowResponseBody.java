package app.follow;

import f.t.f.d0.b;

import java.util.List;

public class FollowResponseBody {

    @b("data")
    public List<FollowDataItem> data;

    /**
     * Uses the label ResponseBody, the same one FaqResponseBody uses, so log lines look alike.
     */
    @Override
    public String toString() {
        return
                "ResponseBody{" +
                        "data = '" + data + '\'' +
                        "}";
    }
}
