/*
 * Presenter contract for the KYC upgrade screen, typed to UpgradeKycView, with no methods of its
 * own.
 */
package app.kyc.upgrade;

import app.base.ui.Presenter;

public interface UpgradeKycPresenter extends Presenter<UpgradeKycView>{

}
