package com.dralelix.wakanda.ui.home.EShop;

import androidx.fragment.app.Fragment;

/**
 * Page of HomeActivity's pager at position 3. Nothing in the app gives it content.
 */
public class EShopFragment extends Fragment {
}
