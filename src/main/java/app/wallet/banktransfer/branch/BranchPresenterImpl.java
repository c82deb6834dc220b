/*
 * Presenter for the branch list that also serves as the BranchHost that BranchCallback casts back
 * to reach the view. The constructor builds a UserRepository from the given context.
 */
package app.wallet.banktransfer.branch;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class BranchPresenterImpl extends WeakViewPresenter<BranchView> implements BranchHelper.BranchHost, BranchPresenter {

    public static BranchPresenterImpl instance;
    public String tag;
    public Context context;
    public UserRepository apiClient;

    public BranchPresenterImpl(Context context) {
        this.context = context;
        this.apiClient = new UserRepository(context);
    }



}
