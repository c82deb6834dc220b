/*
 * Binds search results to rows that show a name, a nickname, an avatar and a follow or unfollow
 * button. A tap on a row goes to the listener's onUserClick, and a tap on the button goes through
 * a UserClickListener to onFollowClick. The users list must be assigned before the RecyclerView
 * queries the adapter, because getItemCount reads it without a null check.
 */
package app.search;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.DaoFactory;
import app.user.model.UserProfile;
import app.contacts.sync.AvatarHelper;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter {

    public Context context;
    public UserActionListener listener;
    /**
     * Assigned from outside and never created here, so it stays null until set.
     */
    public List<UserProfile> users;

    public SearchUserAdapter(Context context, UserActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, final int position) {
        UserViewHolder holder = (UserViewHolder) genericHolder;
        final UserProfile user = users.get(position);

        // With a last name, a builder holding the first name and a space is passed with the last
        // name and the name view to DaoFactory.appendAndSetText. Otherwise only the first name is
        // shown.
        if (user.lastName != null) {
            DaoFactory.appendAndSetText(new StringBuilder().append(user.firstName).append(" "), user.lastName, holder.nameText);
        } else {
            holder.nameText.setText(user.firstName);
        }

        // Rows are recycled, so a missing nickname is cleared explicitly. Without this, a reused
        // row would keep the previous user's nickname.
        if (user.nickName != null) {
            holder.nickText.setText(user.nickName);
        } else {
            holder.nickText.setText("");
        }

        // A null or empty image name falls back to an avatar generated from the first name.
        // Otherwise the thumbnail URL is the fixed prefix plus the image name, and it goes through
        // DaoFactory.withPlaceholder before loading into the avatar view.
        if (user.profileImage != null && user.profileImage.length() > 0) {
            RequestCreator picassoSetup = Picasso.get().load("https://media.example/profile_pictures/thumbnail/".concat(user.profileImage));
            DaoFactory.withPlaceholder(user.firstName, picassoSetup, R.drawable.avatar).into(holder.avatar);
        } else {
            Drawable avatar = AvatarHelper.createAvatar(user.firstName);
            holder.avatar.setImageDrawable(avatar);
        }
        // The lambda captures this row's user, so each bind replaces the listener of a recycled
        // row.
        holder.row.setOnClickListener((view) -> {
            listener.onUserClick(user);
        });

        // An isFollowing value of 0 gives the filled follow style. Any other value, such as 1,
        // gives the bordered unfollow style.
        if (user.isFollowing == 0) {
            holder.followButton.setBackground(context.getDrawable(R.drawable.square_blue_bg));
            holder.followButton.setText(context.getString(R.string.follow));
            holder.followButton.setTextColor(context.getResources().getColor(R.color.wak_white));
        } else {
            holder.followButton.setBackground(context.getDrawable(R.drawable.square_blue_bg_border));
            holder.followButton.setText(context.getString(R.string.unfollow));
            holder.followButton.setTextColor(context.getResources().getColor(R.color.wak_txt_blue));
        }

        // A new listener per bind ties the button to the current user. onFollowClick is called
        // whichever label is shown, so the listener decides between follow and unfollow.
        holder.followButton.setOnClickListener(new UserClickListener(this, user));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, and the view-type argument is not read.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_user_row, viewGroup, false);
        return new UserViewHolder(view);
    }

    /**
     * onFollowClick receives the user whether the button currently reads follow or unfollow.
     */
    public interface UserActionListener {
        void onUserClick(UserProfile user);
        void onFollowClick(UserProfile user);
    }



    /**
     * Looks up the row's child views by id once per inflated row, so binding does not repeat the
     * lookups.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public CustomFontTextView nameText;
        public CustomFontTextView nickText;
        public CustomFontTextView followButton;
        public RelativeLayout row;

        public UserViewHolder(View view) {
            super(view);
            this.nameText =  view.findViewById(R.id.txt_contact_name);
            this.nickText =  view.findViewById(R.id.txt_contact_no);
            this.followButton =  view.findViewById(R.id.bt_follow);
            this.avatar = view.findViewById(R.id.icon_contact);
            this.row =  view.findViewById(R.id.contact_recycler_raw);
        }
    }
}
