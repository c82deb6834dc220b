/*
 * Holds tags in a list that is created empty, so it starts non-null.
 */
package app.model.misc;

import java.util.ArrayList;
import java.util.List;

public class TagList {
    public List<String> tags = new ArrayList<>();
}
