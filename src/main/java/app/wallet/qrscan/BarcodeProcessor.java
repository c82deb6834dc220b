/*
 * Receives QR detections from the vision detector and turns the first detected code into a contact
 * lookup request. The work is posted to the fragment's txtResult view, so it runs on the UI
 * thread. The fragment's busy flag, set there, stops later detections from starting another
 * lookup, and nothing here clears it. The access token comes from the presenter's tokenStore and
 * is sent as a Bearer header, and the reply goes to QrLookupCallback, which drives the ScanQrView.
 */
package app.wallet.qrscan;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.dralelix.wakanda.ui.home.wallet.pay_money.read_qr.ScanQrFragment;

import app.contact.api.WakandaContactResponse;
import app.util.NetworkUtils;
import app.network.api2.ChannelApi;
import retrofit2.Call;

import java.util.Objects;

public class BarcodeProcessor implements Detector.Processor<Barcode> {

    public final ScanQrFragment fragment;

    public BarcodeProcessor(ScanQrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void release() {

    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        final SparseArray<Barcode> qrcode = detections.getDetectedItems();
        // Frames with no barcode are ignored; when several codes are found, only valueAt(0) is
        // used.
        if(qrcode.size() != 0){
            // busy is checked and set inside the posted runnable, so both steps run on the one UI
            // thread and two queued detections cannot both get past the check.
            fragment.txtResult.post(() -> {
                if(!fragment.busy) {
                    fragment.busy = true;
                    ScanQrPresenterImpl presenter = (ScanQrPresenterImpl) fragment.presenter;
                    String displayValue = qrcode.valueAt(0).displayValue;
                    if (presenter.isViewAttached()) {
                        if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                            // This stores the token on the presenter while checking it. A null or
                            // empty token sends no request and shows the connection error.
                            presenter.accessToken = presenter.tokenStore.getAccessToken();
                            if (presenter.accessToken != null && !presenter.accessToken.isEmpty()) {
                                // Example: a stored token "abc" gives the header "Bearer abc".
                                String authorization = "Bearer ".concat(presenter.accessToken);
                                Call<WakandaContactResponse> call =
                                        ChannelApi.getInstance().service.getWakandaContact(authorization, displayValue);
                                // PresenterSingleton.instance is created on first use and then
                                // reused; QrLookupCallback receives it but keeps only the
                                // presenter.
                                if (PresenterSingleton.instance == null) {
                                    PresenterSingleton.instance = new PresenterSingleton();
                                }
                                PresenterSingleton presenterSingleton = PresenterSingleton.instance;
                                call.enqueue(new QrLookupCallback(presenterSingleton, presenter));
                            } else {
                                Objects.requireNonNull(presenter.getView()).showConnectionError();
                            }
                        } else {
                            Objects.requireNonNull(presenter.getView()).showConnectionError();
                        }
                    }
                }
            });

        }

    }
}
