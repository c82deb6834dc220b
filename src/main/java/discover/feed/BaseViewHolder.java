package discover.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Base view holder that binds its views when it is created. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * bindViews runs inside this constructor, before subclass field initialisers, so it must not
     * rely on them.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    //==================================================================================
    //      Public Methods
    //==================================================================================

    public abstract void bindViews();


}
