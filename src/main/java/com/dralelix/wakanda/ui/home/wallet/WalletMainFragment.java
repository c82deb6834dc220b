/*
 * Hosts a two-tab wallet screen plus a QR dialog for the account. `onCreateView` binds the views,
 * builds a pager adapter on the child fragment manager, links the tabs to the pager, and adds a
 * page-change listener. The QR image opens a dialog. When the `accountNumber` field is non-empty,
 * the dialog encodes the repository slug into a bitmap and shows the account name and number. The
 * close image pops the fragment back stack.
 */
package com.dralelix.wakanda.ui.home.wallet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.one2one.One2OneFragment;
import com.dralelix.wakanda.ui.home.wallet.my_wallet.MyWalletFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.ui.chart.UserRepository;
import app.home.ui.HomeView;
import app.prepaid.PrepaidCardFragment;
import app.wallet.ui.WalletPageChangeListener;
import app.shared.core.utils.qr.generator.QrGenerationException;
import app.shared.core.utils.qr.generator.QrImageFormat;

import java.util.HashMap;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class WalletMainFragment extends Fragment {

  /**
   * These four are filled by `WalletMainFragment_ViewBinding` and set back to null in
   * `onDestroyView`.
   */
  @BindView(R.id.tabLayout) public TabLayout tabLayout;
  @BindView(R.id.post_view_pager) public ViewPager postViewPager;
  @BindView(R.id.img_qr) public ImageView imgQrCode;
  @BindView(R.id.img_close) public ImageView imgCloseButton;

  public Context context;
  public Unbinder unbinder;
  public WalletPagerAdapter adapter;

  /**
   * Shown in the QR dialog. The QR section runs only when `accountNumber` is non-empty; with the
   * initial empty string, the dialog shows only its layout and close text.
   */
  public String accountNumber = "", accountName = "";

  public UserRepository accountHelper;

  public View rootView;

  /**
   * `FragmentPagerAdapter` keeps created pages in the child fragment manager and calls `getItem`
   * only for positions with no existing page.
   */
  public class WalletPagerAdapter extends FragmentPagerAdapter {

    public WalletPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    // Page fragment for the given position
    @Override
    public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return new MyWalletFragment();
        case 1:
          return new PrepaidCardFragment();
        default:
          return new One2OneFragment();
      }
    }

    // Number of pages
    @Override
    public int getCount() {
      // With a count of 2, the pager asks only for positions 0 and 1. Raising the count needs new
      // cases in both `getItem` and `getPageTitle`; otherwise extra pages fall to
      // `One2OneFragment` with an empty title.
      return 2;
    }

    // Tab title for the given position
    @Override
    public CharSequence getPageTitle(int position) {
      switch (position) {
        case 0:
          // Uses the outer fragment's resources, so the fragment must be attached when the tabs
          // ask for titles.
          return getResources().getString(R.string.my_wallet);
        case 1:
          return getResources().getString(R.string.visa_repaid_card);
        default:
          return "";
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    context = rootView.getContext();
    HomeView homeView = ((HomeView) context);


    // The child fragment manager ties the page fragments to this fragment's lifecycle rather than
    // the activity's.
    adapter = new WalletPagerAdapter(getChildFragmentManager());
    // A limit of 2 with only two pages keeps both page views alive while swiping, so neither is
    // torn down and rebuilt.
    postViewPager.setOffscreenPageLimit(2);
    postViewPager.setAdapter(adapter);
    // `setupWithViewPager` creates one tab per page, labelled from `getPageTitle`.
    tabLayout.setupWithViewPager(postViewPager);
    postViewPager.addOnPageChangeListener(new WalletPageChangeListener(this));






    return rootView;
  }
  /**
   * Called by the dialog's close text, and closes that dialog.
   */
  public static void dismissDialog(Dialog dialog, View v) {
    dialog.dismiss();
  }

  @OnClick(R.id.img_qr)
  public void setImgQrCode() {
    // Uses the context saved in `onCreateView`, so it depends on the view having been created.
    Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(true);
    dialog.setContentView(R.layout.qr_dialog);
    // A transparent window background lets only the dialog layout's own drawing show.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    CustomFontTextView txtClose = dialog.findViewById(R.id.txt_close);
    CustomFontTextView txt_ac_no = dialog.findViewById(R.id.txt_ac_no);
    CustomFontTextView txt_ac_name = dialog.findViewById(R.id.txt_ac_name);

    ImageView imgQr = dialog.findViewById(R.id.img_qr_code);
    accountHelper = new UserRepository(rootView.getContext());
    String accountNumber = accountHelper.getSlug();
    // The check reads the `accountNumber` field, while the text encoded below is the local slug of
    // the same name.
    if (this.accountNumber.length() > 0) {
      HashMap hints = new HashMap<>();
      QrImageFormat formatForImage = QrImageFormat.PNG;

      QRCodeWriter internalWriter = new QRCodeWriter();
      Bitmap qrCodeBitmap;
      try {

        // The matrix size is read back rather than assumed to be 500. For a 500 by 500 matrix, the
        // pixel array holds 250,000 entries.
        BitMatrix matrix = internalWriter.encode(
                accountNumber, BarcodeFormat.QR_CODE, 500, 500, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Render the matrix as black and white pixels
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
          // Row-major index: for example, with width 500 and y = 2, the row starts at 1000 and the
          // pixel is at 1000 + x.
          int offset = y * width;
          for (int x = 0; x < width; x++) {
            pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
          }
        }
        qrCodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because each row in `pixels` is exactly `width` entries
        // long.
        qrCodeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
      } catch (WriterException e) {
        // The method declares no checked exception, so the encoder's checked `WriterException` is
        // wrapped, and it propagates out of the click handler.
        throw new QrGenerationException(
                "Failed to create QR image from text due to underlying exception", e);
      }




      imgQr.setImageBitmap(qrCodeBitmap);
      txt_ac_name.setText(this.accountName);
      txt_ac_no.setText("Ac. No: " + this.accountNumber);
    }
    // The close listener is set on both paths; `setCancelable(true)` also lets back and outside
    // taps dismiss the dialog.
    txtClose.setOnClickListener(v -> dismissDialog(dialog, v));
    dialog.show();

  }

  @OnClick(R.id.img_close)
  public void setImgCloseButton() {
    // `getFragmentManager` returns null when the fragment is not attached, and the tap is then
    // ignored.
    if (getFragmentManager() != null) {
      getFragmentManager().popBackStack();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the four bound view fields and removes their click listeners.
    unbinder.unbind();
  }
}
