/*
 * Binds a list of users to RecyclerView rows that show the full name and a round avatar. Rows are
 * read from filteredUsers, while allUsers is the list a FollowFilter searches. The filter writes
 * its result back into filteredUsers and calls notifyDataSetChanged, so the item count and binding
 * follow the latest query.
 */
package app.follow2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.follow.FollowDataItem;
import app.contacts.sync.AvatarHelper;

import java.util.List;

/* Adapter that holds a filterable list of users*/

public class FollowListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Rows currently displayed; the constructor starts it as the same list object as allUsers.
     */
    public List<FollowDataItem> filteredUsers;
    public List<FollowDataItem> allUsers;


    public FollowListAdapter(Context context, List<FollowDataItem> allUsers) {
        this.allUsers = allUsers;
        this.filteredUsers = allUsers;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a fresh FollowFilter bound to this adapter.
        return new FollowFilter(this);
    }


    public class FollowViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView nameView;
        public CircleImageView avatarView;

        public FollowViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.txt_contact_name);
            avatarView = v.findViewById(R.id.icon_contact);
        }

    }

    @Override
    public int getItemCount() {
        return filteredUsers.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowViewHolder userViewHolder = (FollowViewHolder)holder;
        FollowDataItem userItem = filteredUsers.get(position);

        //set name
        userViewHolder.nameView.setText(new StringBuilder().append(userItem.firstName).append(" ").append(userItem.lastName));

        RequestCreator creator;
        String profileImageUrl = userItem.profileImage;
        // A non-empty image name is appended to the fixed thumbnail URL and loaded with the
        // default avatar as placeholder. A null or empty name falls through to a generated avatar.
        if (profileImageUrl != null && profileImageUrl.length() > 0) {
            creator = Picasso.get().
                    load("https://media.example/profile_pictures/thumbnail/" + profileImageUrl);

            creator.placeholder(R.drawable.avatar)
                    .into(userViewHolder.avatarView);
        }else {
            // Cancelling first keeps a pending Picasso load from overwriting the generated avatar.
            // Such a load can remain from when this recycled holder showed another user.
            Picasso.get().cancelRequest(userViewHolder.avatarView);
            userViewHolder.avatarView.setImageDrawable(AvatarHelper.createAvatar(userItem.firstName));
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_list_row,
                parent, false);

        return new FollowViewHolder(v);
    }
}
