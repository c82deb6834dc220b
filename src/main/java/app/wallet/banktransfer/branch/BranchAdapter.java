/*
 * RecyclerView adapter that lists bank branches and narrows them by a search query. The full list
 * and the shown list start as the same list; BranchFilter later replaces only the shown list,
 * which getItemCount and onBindViewHolder read. Each row reuses the country row layout and shows
 * the branch name, an avatar drawable built from that name and an empty code field. Each row also
 * gets a BranchClickListener bound to its branch.
 */
package app.wallet.banktransfer.branch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.sync.AvatarHelper;

import bank.branch.BranchesItem;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.List;

public class BranchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Must be a BankBranchFragment, because BranchClickListener casts it to one when a row is
     * clicked.
     */
    public BranchSelectionListener listener;
    public List<BranchesItem> branches;
    public List<BranchesItem> filteredBranches;


    public BranchAdapter(Context context, List<BranchesItem> branches, BranchSelectionListener listener) {
        this.listener = listener;
        this.branches = branches;
        // Holds the same reference as branches until a filter result replaces it, so an unfiltered
        // adapter shows every branch.
        this.filteredBranches = branches;
    }

    @Override
    public Filter getFilter() {
        // Each call creates a new filter, which reads branches and writes filteredBranches on this
        // adapter.
        return new BranchFilter(this);
    }



    @Override
    public int getItemCount() {
        return filteredBranches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BranchViewHolder viewHolder = (BranchViewHolder) holder;

        BranchesItem branch = filteredBranches.get(position);

        viewHolder.nameText.setText(branch.name);
        // This adapter shows no code, so the field is cleared, which also removes any text a
        // recycled row still held.
        viewHolder.codeText.setText("");

        Drawable placeholder = AvatarHelper.createAvatar(branch.name);
        viewHolder.flagImage.setImageDrawable(placeholder);



        // A new listener on each bind ties the click to the branch now at this position, not to
        // whatever the recycled row showed before.
        viewHolder.rowLayout.setOnClickListener(new BranchClickListener(this, branch));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_country_raw, parent, false);
        BranchViewHolder holder = new BranchViewHolder(view);
        return holder;
    }


    public interface BranchSelectionListener {
    }

    public class BranchViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView nameText;
        public CustomFontTextView codeText;
        public RelativeLayout rowLayout;
        public CircleImageView flagImage;

        public BranchViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_country_name);
            codeText = itemView.findViewById(R.id.text_country_iso_code);
            rowLayout = itemView.findViewById(R.id.country_recycler_raw);
            flagImage = itemView.findViewById(R.id.img_country_flag);

        }
    }

}
