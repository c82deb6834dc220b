/*
 * Names the generic type ArrayList<String> so Gson can deserialize JSON string lists.
 */
package app.ui.chart;

import java.util.ArrayList;

public final class ArrayListStringToken extends com.google.gson.reflect.TypeToken<ArrayList<String>>{}
