/*
 * Binds a list of announcements to recycler rows that show the title, the description, a formatted
 * creation date and a coloured decorator strip. A row click hands the bound announcement to a
 * detail fragment, opened through the listener. That listener must really be an
 * AnnouncementFragment, or the cast in the click handler fails. The adapter holds the list by
 * reference, so changes to it appear only after the caller notifies the adapter.
 */
package app.announcements;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.announcement.Announcement;
import app.util.NetworkUtils;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.announcements.AnnounceDetailFragment;
import com.dralelix.wakanda.ui.home.announcements.AnnouncementFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementViewHolder> {

    public Context context;
    public List<Announcement> announcements;
    public OnAnnouncementClickListener listener;

    public interface OnAnnouncementClickListener {

    }

    public AnnouncementAdapter(Context context, List<Announcement> announcements, OnAnnouncementClickListener listener) {

        this.context = context;
        this.announcements = announcements;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and its current size is the row count.
        return announcements.size();
    }

    @Override
    public void onBindViewHolder(AnnouncementViewHolder holder, int position) {


        // The click lambda captures this announcement, so a click opens the one bound here even if
        // the list changes later.
        final Announcement announcement = announcements.get(position);

        holder.title.setText(announcement.title);
        holder.description.setText(announcement.description);

        holder.date.setText(NetworkUtils.formatDate(context, announcement.createdAt));



        // A fresh listener is set on every bind and replaces the one from the holder's previous
        // row.
        holder.parentLayout.setOnClickListener(v -> {

            // call activity
            ((AnnouncementFragment) listener).weakActivity.openFragment(new AnnounceDetailFragment(announcement));


        });

        // The palette is rebuilt on every bind, with twelve colour strings that Color.parseColor
        // reads below.
        ArrayList<String> decoratorColor = new ArrayList<String>();
        decoratorColor.add("#5E97F6");
        decoratorColor.add("#9CCC65");
        decoratorColor.add("#FF8A65");
        decoratorColor.add("#9E9E9E");
        decoratorColor.add("#9FA8DA");
        decoratorColor.add("#90A4AE");
        decoratorColor.add("#AED581");
        decoratorColor.add("#F6BF26");
        decoratorColor.add("#FFA726");
        decoratorColor.add("#4DD0E1");
        decoratorColor.add("#BA68C8");
        decoratorColor.add("#A1887F");


        // Randomise Colors
        Random random = new Random();
        // The index is drawn across the whole palette on every bind, so a row can change colour when
        // it scrolls back into view.
        int c = random.nextInt(decoratorColor.size());


        // Each bind gets a new rectangular drawable, so holders never share one background whose
        // colour a later bind would overwrite.
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.RECTANGLE);


        bgShape.setColor(Color.parseColor(decoratorColor.get(c)));
        holder.decorator.setBackground(bgShape);


    }

    @Override
    public AnnouncementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot is false because RecyclerView attaches the row itself, and passing parent
        // still lets the layout root's params apply.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.announcements_recyc_raw, parent, false);


        return new AnnouncementViewHolder(view);
    }


    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * view tree again.
     */
    public class AnnouncementViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView title;
        public CustomFontTextView description;
        public CustomFontTextView date;
        public RelativeLayout parentLayout;
        public TextView decorator;


        public AnnouncementViewHolder(View v) {
            super(v);

            title = v.findViewById(R.id.announcement_recyc_title);
            description = v.findViewById(R.id.announce_description);
            date = v.findViewById(R.id.announce_date_recyc);
            parentLayout = v.findViewById(R.id.parent_relative);
            decorator = v.findViewById(R.id.decorator);


        }
    }
}
