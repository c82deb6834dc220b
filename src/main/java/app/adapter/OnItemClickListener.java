package app.adapter;

import android.view.View;

import com.talvotra.model.Roster;

/**
 * Listener to handle item clicks in a roster list
 */
public interface OnItemClickListener {

    /**
     * Method to handle on item click event
     *
     * @param view         The view
     * @param position     The position
     * @param chatDocument The clicked roster
     */
    void onItemClick(View view, int position, Roster chatDocument);
}
