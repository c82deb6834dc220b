package com.talvotra.utils;

import android.widget.Filter;

import androidx.annotation.NonNull;

import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation class for {@link Filter} to provide the filter based on the search text provided.
 */
public class NameFilter extends Filter
{

    public OnFilteredData filteredDataResult;

    // data to be filtered.
    public List<Roster> data = new ArrayList<>();
    public List<Roster> filteredData = new ArrayList<>();

    /**
     * Constructor with initialisation parameters.
     *
     * @param originalData        Original data which needs to be filtered.
     * @param filteredDataResult  Callback for providing the filtered result.
     */
    public NameFilter(List<Roster> originalData, OnFilteredData filteredDataResult)
    {
        this.data = originalData;
        this.filteredDataResult = filteredDataResult;
    }

    /**
     * This method is invoked in a background thread and must
     * return a non-null FilterResults object containing the
     * filtering values.
     * <p>
     * The FilterResults object can contain whatever you want,
     * as long as you know how to retrieve it when the values
     * are published in publishResults(CharSequence, FilterResults).
     * </p>
     *
     * @param constraint   The constraint used to filter the data
     * @return A {@link Filter.FilterResults} object containing the filtered values
     * @see #publishResults(CharSequence, Filter.FilterResults)
     */
    @Override
    public FilterResults performFiltering(CharSequence constraint)
    {
        FilterResults filterResults = new FilterResults();
        List<Roster> namesList = new ArrayList<>();
        // A null constraint yields an empty list, not the full data.
        if (constraint != null)
        {
            namesList = filterContact(namesList, constraint);
        }
        filterResults.values = namesList;
        filterResults.count = namesList.size();
        return filterResults;
    }

    private List<Roster> filterContact(List<Roster> filterContactName, @NonNull CharSequence constraint)
    {

        // Matching is a case-insensitive substring test on the nick name, so an empty constraint
        // matches every roster. Each roster needs a vcard with a non-null nick name.
        for (Roster roster : data)
        {
            Vcard vcard = roster.getVcard();
            // The roster whose nick name equals the stored "username" preference is always left
            // out.
            if(!vcard.getNickName().equals(SharedPreferenceManager.instance.getStringFromPreference("username")))
            if (vcard.getNickName().toLowerCase().contains(constraint.toString().toLowerCase()))
                filterContactName.add(roster);
        }
        return filterContactName;
    }

    /**
     *  This method is invoked in the UI thread to publish the filtering results in the user interface.
     * @param constraint   Constraint used for filtering
     * @param results      {@link FilterResults}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void publishResults(CharSequence constraint, FilterResults results)
    {

        // This cast holds because performFiltering always builds an ArrayList.
        ArrayList<Roster> objects = (ArrayList<Roster>) results.values;
        // The same list instance is cleared and refilled, so the callback receives one shared list
        // every time.
        filteredData.clear();

        filteredData.addAll(objects);
        // A null constraint is passed on as an empty string.
        filteredDataResult.filteredData(filteredData, constraint != null ? constraint.toString() : "");

    }

    /**
     * Converts a filtered roster into the text shown for it.
     *
     * @param resultValue  The roster to convert
     * @return The nick name of the roster
     */
    @Override
    public String convertResultToString(Object resultValue)
    {
        return ((Roster) resultValue).getVcard().getNickName();
    }


    /**
     *Interface callback to update the filtered data on filter complete.
     */
    @FunctionalInterface
    public interface OnFilteredData
    {
        void filteredData(List<Roster> filteredMessages, String searchText);
    }
}
