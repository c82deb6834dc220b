/*
 * Presenter contract for a ProofView with one action: upload a request body authorized by the
 * given token.
 */
package app.ui.proof;

import app.base.ui.Presenter;

import okhttp3.RequestBody;

public interface ProofUploadContract extends Presenter<ProofView> {

    void uploadProof(String token, RequestBody verifyBody);
}
