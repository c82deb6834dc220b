/*
 * Collects a phone number for an airtime top-up, puts a digits-only dial code in front of it and
 * asks the recharge API about that number through getMsisdnInfo. The dial code starts from the
 * saved user's country and is replaced when a CountryHolder sticky event arrives. A picked contact
 * arrives as an AirtimeHolder sticky event and fills the number field. loadContacts reads the
 * phone book, normalises each number and opens SelectContactFragment. showContacts, the loading
 * methods and the error methods implement ContactSelectionView, and showContacts opens
 * ViewPlanFragment with the reply.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.karumi.dexter.Dexter;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.airtime.airtime_country_selection.AirtimeCountryFragment;
import com.dralelix.wakanda.ui.home.wallet.airtime.view_plan.ViewPlanFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.base.ui.BaseActivity;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.airtime.model.AirtimeHolder;
import app.airtime.model.AirtimeOption;
import app.airtime.model.AirtimeTopUp;
import app.airtime.model.CountryHolder;
import app.airtime.model.country.AirtimeCountry;
import msisdn.recharge.MsisdnInfoResponse;
import app.network.api2.ReportApi;
import app.wallet.ui.airtime.ContactLookupCallback;
import app.wallet.ui.airtime.ContactPermissionListener;
import app.wallet.ui.airtime.ContactPresenter;
import app.wallet.ui.airtime.ContactSelectionView;
import app.wallet.ui.airtime.ContactSelectionHolder;
import com.google.gson.JsonObject;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class EnterNumberFragment extends MvpFragment implements ContactSelectionView {

    @BindView(R.id.edt_mobile)
    public CustomFontEditText etMobile;

    @BindView(R.id.next_btn)
    public RelativeLayout nextRelativeLayout;

    @BindView(R.id.text_country_code)
    public CustomFontTextView textCountryCode;


    /**
     * Set by casting the host in onCreate, so the fragment must be hosted by a HomeActivity. Every
     * dialog, keyboard, snackbar and navigation call goes through it.
     */
    public HomeActivity activity;
    /**
     * Dial code without "+", used as the msisdn prefix in setContinueButton. It is empty until
     * onCreateView reads it from the label.
     */
    public String countryCode = "";

    public Unbinder unbinder;
    /**
     * Only assigned by onAirtimeCountryClickEvent; it stays null until a country is picked.
     */
    public AirtimeCountry selectedCountry;
    /**
     * loadContacts and createPresenter take their Context from this view, so both need
     * onCreateView to have run first.
     */
    public View rootView;
    public UserRepository userPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException when the host is any other activity type.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_enter_number, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        userPrefs = new UserRepository(rootView.getContext());
        // When the user has no country code, the label keeps whatever text the layout gives it,
        // and the next line derives countryCode from that text.
        if (userPrefs.getUser().countryCode != null) {
            textCountryCode.setText("+" + userPrefs.getUser().countryCode);
        }
        // For example, the label "+254" gives countryCode "254".
        countryCode = textCountryCode.getText().toString().replace("+", "");
        // Opens the contact picker when a tap is released over the field's right-hand compound
        // drawable. For example, with a right edge at 1000 and a 48-wide drawable, any raw X of
        // 952 or more counts. Returning true consumes that touch; other touches fall through to
        // the text field.
        etMobile.setOnTouchListener((v, event) -> {
            final int DRAWABLE_RIGHT = 2;
            if(event.getAction() == MotionEvent.ACTION_UP) {
                if(event.getRawX() >= (etMobile.getRight() - etMobile.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                {
                    setPickContactClick();
                    return true;
                }
            }
            return false;
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden while the activity is still reachable, and the bound views are
        // released after that.
        activity.hideKeyboard();
        // After this, etMobile, nextRelativeLayout and textCountryCode are null until the view is
        // created again.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscribers are sticky, so a country or contact posted while this fragment was
        // stopped is delivered as soon as it registers here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register call in onStart, so events are received only while the fragment
        // is started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showContacts(MsisdnInfoResponse urlResponse) {

        // A null reply or body opens nothing, and this method does not hide the loading dialog.
        if (urlResponse != null && urlResponse.responseBody != null) {

            Bundle args = new Bundle();
            args.putParcelable("dtone_plan_list", urlResponse.responseBody);
            args.putString("dtone_local_currency", urlResponse.responseBody.localCurrency);
            args.putString("country_id",urlResponse.responseBody.countryId);
            // The dial code is read again from the label rather than from the countryCode field.
            args.putString("country_code",textCountryCode.getText().toString().replace("+",""));

                activity.openFragment(new ViewPlanFragment(), args);
        }
    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showNetworkError() {
        activity.showError();
    }

    @OnClick
    public  void  setPickContactClick(){
        activity.hideKeyboard();
        // Runs the READ_CONTACTS check; the outcome goes to a ContactPermissionListener built
        // around this view.
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new ContactPermissionListener(this))
                .check();

    }

    @Override
    public void showError(String error) {
        activity.showErrorSnackbar(this.rootView, error);
    }

    /**
     * Static and given the fragment, so it can be handed the fragment from outside. It still uses
     * the fragment's rootView and activity, so it needs a live view.
     */
    public static void loadContacts(EnterNumberFragment enterNumberFragment) {
        ArrayList<AirtimeOption> contactList = new ArrayList<>();
        Map<String, String> phoneList = new HashMap<>();

        Cursor phones = enterNumberFragment.rootView.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,null,null, null);
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Phone-book entries whose number starts with "*" are skipped entirely.
            if (phoneNumber.startsWith("*"))
                continue;
            // Keep digits only and drop the international or trunk prefix
            phoneNumber = phoneNumber.replaceAll("[\\D]", "");

            if (phoneNumber.startsWith("00")) {
                // Traces: "+254 712-345-678" becomes "254712345678", "0044 20 1234" becomes
                // "44201234" and "0712 345678" becomes "712345678".
                phoneNumber = phoneNumber.replaceFirst("00", "");
            }

            if (phoneNumber.startsWith("0")) {
                phoneNumber = phoneNumber.replaceFirst("0", "");
            }
            // Keyed by the normalised number, so two rows with the same number give one entry,
            // named after the row read last.
            phoneList.put(phoneNumber, name);
        }
        // HashMap order is unspecified; SelectContactFragment sorts the list by name.
        for (Map.Entry<String, String> entry : phoneList.entrySet()) {
            String number = entry.getKey();
            String name = entry.getValue();
            AirtimeOption airtimeOption = new AirtimeOption();
            airtimeOption.title = name;
            airtimeOption.subtitle = number;
            contactList.add(airtimeOption);
        }
        // The cursor is closed only after both loops have finished.
        phones.close();
        // With no usable contacts, nothing is opened and the user gets no message.
        if (contactList.size() > 0) {
            Bundle args = new Bundle();
            args.putParcelableArrayList("contact_list_phone", contactList);
            enterNumberFragment.activity.openFragment(new SelectContactFragment(), args);
        }
    }
    @Override
    public Presenter createPresenter() {
        // Needs rootView, so the presenter can only be created after onCreateView.
        Context context = rootView.getContext().getApplicationContext();
        // One presenter is shared by all instances. It is built with the application context and
        // reused afterwards.
        if (ContactPresenter.instance == null) {
            ContactPresenter.instance = new ContactPresenter(context);
        }
        return ContactPresenter.instance;
    }



    /**
     * An empty field shows a snackbar. Otherwise the lookup is sent straight through the shared
     * presenter's fields, but only while that presenter has a view attached.
     */
    @OnClick(R.id.next_btn)
    protected void setContinueButton() {

        if(etMobile != null && Objects.requireNonNull(etMobile.getText()).length() == 0){
            activity.showErrorSnackbar(rootView,getString(R.string.enter_number));
        }else {
            JsonObject params = new JsonObject();
            // countryCode is used as it stands: digits only, from onCreateView or a country event.
            // For example, "254" + "712345678" gives "254712345678".
            params.addProperty("msisdn", countryCode.concat(Objects.requireNonNull(etMobile.getText()).toString()));
            // Relies on createPresenter having returned the shared ContactPresenter.
            ContactPresenter contactPresenter = (ContactPresenter) this.presenter;
            if (contactPresenter.isViewAttached()) {
                // When offline, a network error is shown without ever showing the loading dialog.
                if (NetworkUtils.isConnected(contactPresenter.context)) {
                    contactPresenter.accessToken = contactPresenter.session.getAccessToken();
                    // Loading is shown before the token check, so the empty-token branch must hide
                    // it again.
                    Objects.requireNonNull(contactPresenter.getView()).showLoading();
                    if (!contactPresenter.accessToken.isEmpty()) {
                        // An access token "abc" gives the header "Bearer abc".
                        String authorization = "Bearer ".concat(contactPresenter.accessToken);
                        Call<MsisdnInfoResponse> call = ReportApi.getInstance().service.getMsisdnInfo(authorization, params);
                        // One ContactSelectionHolder is created lazily and shared by every lookup
                        // callback.
                        if (ContactSelectionHolder.instance == null) {
                            ContactSelectionHolder.instance = new ContactSelectionHolder();
                        }
                        // The reply is handled asynchronously by ContactLookupCallback, which is
                        // given the shared holder and presenter.
                        call.enqueue(new ContactLookupCallback(ContactSelectionHolder.instance, contactPresenter));
                    } else {
                        Objects.requireNonNull(contactPresenter.getView()).hideLoading();
                        Objects.requireNonNull(contactPresenter.getView()).showNetworkError();
                    }
                } else {
                    Objects.requireNonNull(contactPresenter.getView()).showNetworkError();
                }
            }
        }
    }

    @OnClick(R.id.img_close)
    protected void setImageBackClick() {
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @OnClick(R.id.card_choose_country)
    protected void chooseCountryClick() {
        // The chosen country comes back later as a CountryHolder sticky event, not as a result of
        // this call.
        activity.openFragment(new AirtimeCountryFragment(), null);
    }

    @Override
    public void showSessionExpired() {
        this.activity.handleAuthError((BaseActivity) this.activity);
    }

    @OnClick(R.id.text_amount)
    public void setAmountClick() {

    }

    @OnClick(R.id.linear_country_code)
    public void setCountryClick() {


        // Opens the same country picker as chooseCountryClick, with no arguments.
        activity.openFragment(new AirtimeCountryFragment(), null);

    }


    /**
     * Runs on the main thread. It reads the stored sticky event instead of the parameter and then
     * removes it, so the same country is not applied again at the next onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAirtimeCountryClickEvent(CountryHolder airtimeEvent) {

        final CountryHolder stickyEvent = EventBus.getDefault().getStickyEvent(CountryHolder.class);
        if (stickyEvent != null) {
            selectedCountry = stickyEvent.country;
            String name = selectedCountry.name;
            countryCode = selectedCountry.countryCode;
            // This local shadows the field; the field holds digits only, the label "+" plus the code.
            String countryCode = "+" + selectedCountry.countryCode;
            textCountryCode.setText(countryCode);
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAirtimePlanEvent(AirtimeTopUp airtimeEvent) {

        // The sticky AirtimeTopUp is read here but not removed.
        final AirtimeTopUp stickyEvent = EventBus.getDefault().getStickyEvent(AirtimeTopUp.class);

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAirtimeContactEvent(AirtimeHolder airtimeEvent) {

        // Removed at the end so the contact is applied only once.
        final AirtimeHolder stickyEvent = EventBus.getDefault().getStickyEvent(AirtimeHolder.class);
        if (stickyEvent != null) {
            String number = stickyEvent.airtime.subtitle;
            String dialCode = textCountryCode.getText().toString();

            if (dialCode.startsWith("+")) {
                // A label of "+254" gives the dial code "254".
                dialCode = textCountryCode.getText().toString().replace("+", "");
            }

            if (number.startsWith(dialCode)) {
                // For example, with dial code "254" the subtitle "254712345678" becomes
                // "712345678".
                number = number.replaceFirst(dialCode, "");
            }
            if (number.startsWith("0"))
                number = number.replaceFirst("0", "");
            if (number.startsWith("00"))
                number = number.replaceFirst("00", "");
            etMobile.setText(number);
            activity.hideKeyboard();
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }
}
