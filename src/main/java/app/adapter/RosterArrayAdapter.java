/*
 * An ArrayAdapter that shows rosters as contact rows and can be filtered by name. getFilter builds
 * a NameFilter over the full list, and the filter hands its result back through filteredData.
 * filteredData sorts that result, replaces the displayed list and refreshes the view. getCount,
 * getItem and getView all read the displayed rosters field, not the list given to the super
 * constructor. Because of this, the adapter shows nothing until filteredData has run at least
 * once.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.ui.voice.AvatarFactory;
import app.chat.store.DataCleaner;

import com.misarel.views.CircularImageView;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;
import com.talvotra.utils.ImagePopUpUtils;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.NameFilter;
import com.talvotra.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for rosters that can be filtered by name
 */
public class RosterArrayAdapter extends ArrayAdapter implements NameFilter.OnFilteredData {

    public final LayoutInflater inflater;
    /**
     * The list currently on screen; it starts empty and is only filled by filteredData.
     */
    public final List<Roster> rosters = new ArrayList<>();
    /**
     * The same list object that was passed to the constructor and the super constructor, used as
     * the source for every filter.
     */
    public List<Roster> allRosters;


    public RosterArrayAdapter(Activity context, List<Roster> rosters) {
        super(context, LayoutRes.row_contact_item, rosters);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allRosters = rosters;
    }

    @Override
    public Filter getFilter() {
        // Builds a new filter on each call, always over the full list, so each query starts from
        // every roster rather than from the previous result.
        return new NameFilter(allRosters, this);
    }

    @Override
    public void filteredData(List<Roster> results, String searchQuery) {
        // Shows the not-found toast only when the result holds nothing and the query is non-empty;
        // an empty query with no results stays silent.
        if (!Utils.isListExist(results) && !TextUtils.isEmpty(searchQuery)) {
            Toast.makeText(getContext(), ResourceIds.msg_search_not_found, Toast.LENGTH_SHORT).show();
        }
        rosters.clear();
        // The result is sorted before it replaces the displayed list, so the on-screen order comes
        // from ImagePopUpUtils.sortRosterList and not from the filter.
        List<Roster> sortedResults = ImagePopUpUtils.sortRosterList(results);
        rosters.addAll(sortedResults);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rosters.size();
    }

    @Override
    public Object getItem(int position) {
        return rosters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RosterRowHolder holder;
        final Roster roster = rosters.get(position);
        Vcard vcard = roster.getVcard();
        // Looks up the stored roster for this jid; it is used only to build the avatar placeholder
        // below.
        Roster contactRoster = DataCleaner.rosterRepository.getRosterByJid(vcard.getJid());
        // Rows are inflated and their views looked up only when there is no recycled view; the
        // holder in the view's tag is reused otherwise.
        if (convertView == null) {
            holder = new RosterRowHolder();
            convertView = inflater.inflate(LayoutRes.row_contact_item, parent, false);
            holder.nameText = (TextView) convertView.findViewById(IdRes.text_chat_name);
            holder.statusText = (TextView) convertView.findViewById(IdRes.text_user_status);
            holder.headerLayout = (LinearLayout) convertView.findViewById(IdRes.header);
            holder.iconView = (CircularImageView) convertView.findViewById(IdRes.email_contact_icon);
            holder.pictureView = (ImageView) convertView.findViewById(IdRes.image_chat_picture);
            convertView.setTag(holder);
        } else {
            holder = (RosterRowHolder) convertView.getTag();
        }

        // The contact icon is shown only when the active type matches this marker, ignoring case;
        // every other row hides it, including recycled ones.
        if (roster.getIsActiveType().equalsIgnoreCase("ContusContact")) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        // This list never shows the status line or the section header, so both are hidden on every
        // bind.
        holder.statusText.setVisibility(View.GONE);
        holder.headerLayout.setVisibility(View.GONE);
        holder.nameText.setText(vcard.getNickName());
        // An avatar generated from the nickname is passed to the image loader, where it is shown
        // in place of a loaded profile picture.
        Drawable drawable = new AvatarFactory(getContext(), contactRoster).createAvatar(vcard.getNickName());
        MediaUtils.loadImageWithGlideSecure(getContext(), vcard.getImage(), holder.pictureView, drawable);


        return convertView;
    }

    /**
     * Holds the views of a contact row
     */
    public class RosterRowHolder {
        public TextView nameText;
        public TextView statusText;
        public ImageView pictureView;
        public CircularImageView iconView;
        public LinearLayout headerLayout;

    }

}
