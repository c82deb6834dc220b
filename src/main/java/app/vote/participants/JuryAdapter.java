/*
 * Displays a list of jurors in a RecyclerView and reports a tap on a row to a listener. It reuses
 * the participant row layout and hides its vote count.
 */
package app.vote.participants;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.sync.AvatarHelper;
import app.contest.Juror;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class JuryAdapter extends RecyclerView.Adapter<JuryAdapter.JuryViewHolder> {

  /**
   * Replaced by the constructor argument, which must be non-null because getItemCount and binding
   * read it directly.
   */
  public List<Juror> items = new ArrayList<>();
  public OnJuryClickListener listener = null;

  public JuryAdapter(List<Juror> items, OnJuryClickListener listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(JuryViewHolder holder, int position) {
    final Juror item = items.get(position);
    holder.nameText.setText(item.firstName);
    // The shared row layout has a vote count view, but jurors have none, so it is hidden on every
    // bind.
    holder.voteCountText.setVisibility(View.GONE);

    // With an image key, Picasso loads the thumbnail from a fixed base URL and shows the default
    // avatar while loading and on error. Without a key, AvatarHelper draws an avatar from the
    // first name.
    if (item.profileImage != null) {
      Picasso picasso = Picasso.get();
      picasso.load("https://media.example/profile_pictures/thumbnail/" +
          item.profileImage).placeholder(R.drawable.avatar).error(R.drawable.avatar).into(holder.avatarImage);
    } else {
      holder.avatarImage.setImageDrawable(
          AvatarHelper.createAvatar(item.firstName));
    }
    // The click listener is set again on each bind, so a recycled row reports the juror now bound
    // to it rather than an earlier one.
    holder.juryLayout.setOnClickListener(v -> {
      listener.onJuryClick(item);
    });
  }

  @Override
  public JuryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vox_participants_raw, parent, false);
    return new JuryViewHolder(rootView);
  }

  public interface OnJuryClickListener {
    void onJuryClick(Juror juror);
  }

  /**
   * Looks up the row's child views once per inflated row, so binding only sets their content.
   */
  public class JuryViewHolder extends RecyclerView.ViewHolder {
    public CustomFontTextView nameText;
    public CustomFontTextView voteCountText;
    public CircleImageView avatarImage;
    public RelativeLayout juryLayout;

    public JuryViewHolder(View item) {
      super(item);
      nameText = item.findViewById(R.id.nameTv);
      voteCountText = item.findViewById(R.id.voteCountTv);
      avatarImage = item.findViewById(R.id.avatar_particip);
      juryLayout = item.findViewById(R.id.relativeJury);
    }
  }
}
