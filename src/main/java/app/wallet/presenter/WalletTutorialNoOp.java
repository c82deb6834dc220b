package app.wallet.presenter;

import com.dralelix.wakanda.ui.home.wallet.my_wallet.MyWalletFragment;

/**
 * Tutorial sequence listener whose callbacks all do nothing.
 */
public
class WalletTutorialNoOp implements f.r.a.d.b {

    public WalletTutorialNoOp(MyWalletFragment fragment) {
    }

    @Override
    public void a(f.r.a.c model) {
    }

    @Override
    public void a(f.r.a.c model, boolean b) {

    }

    @Override
    public void a() {

    }

}
