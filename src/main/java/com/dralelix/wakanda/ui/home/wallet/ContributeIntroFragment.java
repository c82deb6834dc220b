/*
 * Shows an intro step before a contribution. `onCreate` reads the post passed under the today_post
 * key. `onCreateView` writes a flag to encrypted preferences saying this help was shown. The
 * continue tap forwards the same post to `EnterMoneyFragment` through `HomeActivity`. The hosting
 * activity must be a `HomeActivity`, since `onCreate` casts to it, and `homeActivity` is later
 * used to open the next fragment.
 */
package com.dralelix.wakanda.ui.home.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;

import app.constants.AppConstants;
import app.feed.model.MyAllPost;

import java.io.IOException;
import java.security.GeneralSecurityException;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

public class ContributeIntroFragment extends Fragment {
  public View rootView;
  public Unbinder unbinder;
  public HomeActivity homeActivity;
  /**
   * Stays null when there are no arguments or nothing was stored under the key, and is then
   * forwarded as null.
   */
  public MyAllPost todayPost;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    homeActivity = ((HomeActivity) getActivity());
    if (getArguments() != null) {
      if (getArguments().getParcelable("com.dralelix.wakanda.ui.home.today_post") != null) {
        this.todayPost = getArguments().getParcelable("com.dralelix.wakanda.ui.home.today_post");
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_contribute_intro, container, false);

    unbinder = ButterKnife.bind(this, rootView);

    Context context = rootView.getContext();
    SharedPreferences.Editor editor = null;
    try {
      // The master key uses AES256-GCM. Preference names are encrypted with deterministic
      // AES256-SIV so the same name always maps to the same stored key and lookups work, while
      // values use AES256-GCM.
      MasterKey masterKey = new MasterKey.Builder(context)
          .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
          .build();

      SharedPreferences prefs =
          EncryptedSharedPreferences.create(
              context,
              AppConstants.PREFERENCE_NAME,
              masterKey,
              EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
              EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
      editor = prefs.edit();
      editor.apply();
    } catch (GeneralSecurityException | IOException e) {
      LogMessage.e(e);
    }
    // `editor` is null only when creating the key or opening the preferences threw; the flag is
    // then not written, and the error is only logged.
    if (editor != null) {
      editor.putBoolean(AppConstants.CONTRIBUTE_HELP_SHOWN, true);
      // `commit` writes synchronously on the calling thread, and its boolean result is ignored.
      editor.commit();
    }


    return rootView;
  }

  @OnClick(R.id.text_continue)
  public void setContinueClick() {
    EnterMoneyFragment enterMoneyFragment = new EnterMoneyFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.dralelix.wakanda.ui.home.today_post", todayPost);
    homeActivity.openFragment(enterMoneyFragment, bundle);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the ButterKnife bindings made in `onCreateView`. Calling it twice would throw.
    unbinder.unbind();
  }
}
