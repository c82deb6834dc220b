/*
 * Binds a list of UserSummary records to rows of the blocked_recy_raw layout, each showing a full
 * name, an avatar and an unblock button. The list is the one handed to the constructor and is read
 * on each bind and count. A click on a row's unblock button goes back through the listener to the
 * owning fragment, which either asks its presenter to unblock that account's slug or, when
 * offline, shows a connection message.
 */
package app.settings.blockedaccounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.block_account.BlockedAccountsFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.activity.UserSummary;
import app.constants.AppConstants;
import app.contacts.sync.AvatarHelper;
import app.util.NetworkUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BlockedAccountsAdapter extends RecyclerView.Adapter {

    public List<UserSummary> accounts = new ArrayList<>();
    public final Listener listener;

    public BlockedAccountsAdapter(Context context, List<UserSummary> items, Listener listener) {
        // The list must not be null, since getItemCount and onBindViewHolder call it directly.
        this.accounts = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.blocked_recy_raw, parent, false);
        return new AccountViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AccountViewHolder viewHolder = (AccountViewHolder) holder;
        UserSummary account = accounts.get(position);

        viewHolder.nameView.setText(new StringBuilder().append(account.firstName).append(" ").append(account.lastName).toString());

        //load avi
        if (account.profileImage == null || account.profileImage.toString().length() == 0) {
            viewHolder.avatarView.setImageDrawable(AvatarHelper.createAvatar(account.firstName));
        }
        else {
            Picasso.get()
                    .load("https://cdn.example/profile_pictures/thumbnail/".concat(account.profileImage.toString()))
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .into(viewHolder.avatarView);
        }


        viewHolder.unblockButton.setOnClickListener(view -> {
            // The cast throws ClassCastException unless the listener given to the constructor is a
            // BlockedAccountsFragment. The presenter cast below likewise needs a
            // BlockedAccountsPresenter.
            BlockedAccountsFragment fragment = (BlockedAccountsFragment) listener;
            if (NetworkUtils.isOnline(fragment.getContext())) {
                // The token prefix is joined to the stored access token, and only the row's slug
                // goes in the request body.
                String bearerToken = new StringBuilder().append(AppConstants.TOKEN_PREFIX).append(fragment.loader.getAccessToken()).toString();
                JsonObject requestParams = new JsonObject();
                requestParams.addProperty("slug", account.slug);
                ((BlockedAccountsPresenter) fragment.presenter).unblockAccount(bearerToken, requestParams);
            } else {
                View rootView = fragment.rootView;
                fragment.settingsActivity.showMessage(rootView, rootView.getContext().getString(R.string.connection_failure));
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public CustomFontTextView nameView, unblockButton;

        public AccountViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.blocked_nameTv);
            unblockButton = itemView.findViewById(R.id.blocked_unblock);
            avatarView = (CircleImageView) itemView.findViewById(R.id.raw_activ_avatar);

        }
    }

    public interface Listener {
    }
}
