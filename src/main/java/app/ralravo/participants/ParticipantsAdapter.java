/*
 * Shows contest participants in a RecyclerView, one inflated row per list entry, with the first
 * name, the vote count and an avatar. A row without a profile image gets an avatar generated from
 * the first name. The others load a remote thumbnail through Picasso, with the default avatar
 * drawable as both placeholder and error image. Tapping a row passes its participant to the
 * listener given at construction.
 */
package app.ralravo.participants;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.contacts.sync.AvatarHelper;
import app.contest.ContestParticipant;

import java.util.ArrayList;
import java.util.List;

public class ParticipantsAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with the caller's list, kept by reference. getItemCount and
     * onBindViewHolder read it directly, so the list must not change without the adapter being
     * notified.
     */
    public List<ContestParticipant> participants = new ArrayList<>();
    public ParticipantClickListener listener = null;

    public ParticipantsAdapter(List<ContestParticipant> participants, ParticipantClickListener listener) {
        this.participants = participants;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ParticipantViewHolder participantViewHolder = (ParticipantViewHolder)holder;
        ContestParticipant participant = participants.get(position);
        participantViewHolder.nameText.setText(participant.getFirstName());
        // The text is the count followed by " Votes", so 12 shows as "12 Votes".
        participantViewHolder.voteCount.setText(participant.votesCount+" Votes");
        // A null profile image means there is no uploaded picture, so an avatar is drawn locally
        // from the first name and nothing is fetched.
        if(participant.profileImage == null){

            participantViewHolder.avatar.setImageDrawable(AvatarHelper.createAvatar(participant.getFirstName()));
        }else{
            Picasso picasso = Picasso.get();
            // The image file name is appended to a fixed thumbnail base URL, and the default
            // avatar shows while loading and if the load fails.
            picasso.load("https://cdn.example/profile_pictures/thumbnail/" + participant.profileImage).placeholder(R.drawable.avatar).error(R.drawable.avatar).into(participantViewHolder.avatar);
        }
        // The click listener is set again on every bind, so a recycled row reports the participant
        // now at its position, not the one it showed before.
        participantViewHolder.container.setOnClickListener(view -> {
            listener.onParticipantClick(participant);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View participantsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vox_participants_raw, parent, false);
        return new ParticipantViewHolder(participantsView);
    }
    public class ParticipantViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView avatar;
        public CustomFontTextView nameText;
        public RelativeLayout container;
        public CustomFontTextView voteCount;
        public ParticipantViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameTv);
            avatar = itemView.findViewById(R.id.avatar_particip);
            container = itemView.findViewById(R.id.relativeJury);
            voteCount = itemView.findViewById(R.id.voteCountTv);
        }
    }
    public interface ParticipantClickListener {
        void onParticipantClick(ContestParticipant participant);
    }
}
