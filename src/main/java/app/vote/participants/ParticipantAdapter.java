/*
 * Shows contest participants in a RecyclerView with name, avatar and vote count. It inflates the
 * same row layout as the jury list and forwards a tap on a row to a listener.
 */
package app.vote.participants;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.sync.AvatarHelper;
import app.contest.ContestParticipant;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder> {

  /**
   * Replaced by the constructor argument, which must be non-null because the item count and
   * binding read it directly.
   */
  public List<ContestParticipant> items = new ArrayList<>();
  public OnParticipantClickListener listener = null;

  public ParticipantAdapter(List<ContestParticipant> items, OnParticipantClickListener listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public void onBindViewHolder(ParticipantViewHolder holder, int position) {
    final ContestParticipant item = items.get(position);
    holder.nameText.setText(item.getFirstName());

    // A present image key is loaded as a thumbnail from a fixed base URL, with the default avatar
    // as placeholder and error image. A missing key gets an avatar generated from the first name.
    if (item.profileImage != null) {
      Picasso picasso = Picasso.get();
      picasso.load("https://media.example/profile_pictures/thumbnail/" +
          item.profileImage).placeholder(R.drawable.avatar).error(R.drawable.avatar).into(holder.avatarImage);
    } else {
      holder.avatarImage.setImageDrawable(
          AvatarHelper.createAvatar(item.getFirstName()));
    }
    // Builds the label by plain concatenation, so a count of 12 shows "12 Votes" and a count of 1
    // shows "1 Votes".
    holder.votesText.setText(item.votesCount+" Votes");
    // Reassigned on every bind so that a recycled row passes its current participant to the
    // listener.
    holder.layout.setOnClickListener(v -> {
      listener.onParticipantClick(item);
    });
  }

  @Override public ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vox_participants_raw, parent, false);
    return new ParticipantViewHolder(rootView);
  }

  public interface OnParticipantClickListener {
    void onParticipantClick(ContestParticipant participant);
  }

  /**
   * Uses the same view ids as the jury holder because both inflate one layout; layout is the view
   * with id relativeJury.
   */
  public class ParticipantViewHolder extends RecyclerView.ViewHolder {
    public CustomFontTextView nameText;
    public CircleImageView avatarImage;
    public RelativeLayout layout;
    public CustomFontTextView votesText;

    public ParticipantViewHolder(View item) {
      super(item);
      nameText = item.findViewById(R.id.nameTv);
      avatarImage = item.findViewById(R.id.avatar_particip);
      layout = item.findViewById(R.id.relativeJury);
      votesText = item.findViewById(R.id.voteCountTv);
    }
  }
}
