package com.misarel.activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.MenuResourceIds;
import app.chat.ResourceIds;
import app.settings.ContactsForwardFragment;
import app.settings.ForwardContactsFragment;
import chat.base.ChatBaseActivity;

import com.talvotra.utils.LogMessage;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtilsKt;

/**
 * Picker for forwarding messages, with a chats tab and a contacts tab and a search field. The
 * messages to forward arrive as the "chatmessage" string list extra.
 */
public class ForwardMessageActivity extends ChatBaseActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * View pager for holding page and navigate between them.
	 */
	public ViewPager viewPager;

	/**
	 * ViewPager Adapter to set adapter item.
	 */
	public class TabsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Default Constructor.
		 *
		 * @param fragmentManager Fragment Manager
		 */
		TabsPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		/**
		 * Page 0 lists the chats, page 1 the contacts; each page's fragment is kept so the search
		 * query can be applied to it.
		 *
		 * @param position The Position in ViewPager.
		 * @return Fragment
		 */
		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				chatsFragment = new ForwardContactsFragment();
				chatsFragment.selectedMessages = (ArrayList<String>) forwardMessages;
				return chatsFragment;
			}
			contactsFragment = new ContactsForwardFragment();
			contactsFragment.chatMessages = (ArrayList<String>) forwardMessages;
			return contactsFragment;
		}

		/**
		 * Keeps the page's fragment, including one restored by the fragment manager, and hands it
		 * the messages to forward.
		 *
		 * @param container The ViewPager.
		 * @param position The Position in ViewPager.
		 * @return Object
		 */
		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			final Object item = super.instantiateItem(container, position);
			if (position == 0) {
				chatsFragment = (ForwardContactsFragment) item;
				chatsFragment.selectedMessages = (ArrayList<String>) forwardMessages;
			} else {
				contactsFragment = (ContactsForwardFragment) item;
				contactsFragment.chatMessages = (ArrayList<String>) forwardMessages;
			}
			return item;
		}

		/**
		 * Returns tab title for position.
		 * 
		 * @param position The Position in ViewPager.
		 * @return CharSequence
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			// Tabs carry no text and are identified only by the icons set in setupViewPager.
			return null;
		}

		/**
		 * Returns number of tab count.
		 * 
		 * @return Integer
		 */
		@Override
		public int getCount() {
			// The tab count is fixed at two. setupViewPager sets icons only on tabs 0 and 1, and
			// onPageSelected treats page 1 as contacts, so changing the count means updating both.
			return 2;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_dashboard);
	}

	/**
	 * Setup view pager.
	 * 
	 */
	public final void setupViewPager() {
		// Any failure while building the tabs is only logged, and the screen then stays without
		// working tabs.
		try {
			viewPager = findViewById(IdRes.view_pager);
			final TabsPagerAdapter adapter = new TabsPagerAdapter(
					getSupportFragmentManager());
			viewPager.setAdapter(adapter);

			final TabLayout tabLayout = findViewById(IdRes.tabs);
			tabLayout.setupWithViewPager(viewPager);

			// Icons are set after setupWithViewPager because that call rebuilds the tabs from the
			// adapter and would discard icons set earlier.
			tabLayout.getTabAt(0).setIcon(DrawableIds.ic_chats);
			tabLayout.getTabAt(1).setIcon(DrawableIds.ic_contact);

			// Every tab icon is tinted with color_text using MULTIPLY.
			for (int i = 0; i < tabLayout.getTabCount(); i++) {
				tabLayout
						.getTabAt(i)
						.getIcon()
						.setColorFilter(
								ContextCompat.getColor(appContext,
										ColorRes.color_text),
								PorterDuff.Mode.MULTIPLY);
			}
			viewPager.addOnPageChangeListener(this);
		} catch (Exception e) {
			LogMessage.e(e);
		}
	}

	/** The chats fragment. */
	public ForwardContactsFragment chatsFragment;

	/** The contacts fragment. */
	public ContactsForwardFragment contactsFragment;

	/**
	 * Search query to perform filtering on list items.
	 */
	public String searchQuery;

	/** Messages to be shared. */
	public List<String> forwardMessages;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(MenuResourceIds.menu_search, menu);
		final SearchView searchView = (SearchView) menu.findItem(
				IdRes.action_search).getActionView();
		searchView.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// This lets the expanded search field take the full toolbar width.
				searchView.setMaxWidth(Integer.MAX_VALUE);
			}
		});
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(final String query) {
				applySearchQuery(query);
				// Returning false keeps the SearchView's default handling.
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(final String query) {
				return false;
			}
		});
		return true;
	}

	/**
	 * Apply search query on chats and contacts fragment to filter respective
	 * list items.
	 * 
	 * @param query
	 *            the query
	 */
    private void applySearchQuery(@NonNull final String query) {
		searchQuery = query.toLowerCase();
        // Only the fragment on the current page is filtered. The other one keeps its previous
        // filter, and a fragment that is still null is skipped.
        if (viewPager.getCurrentItem() == 0) {
            if (chatsFragment != null) {
                chatsFragment.filterContacts(searchQuery);
            }
        } else {
            if (contactsFragment != null) {
                contactsFragment.applySearchQuery(searchQuery);
            }
        }
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPageScrollStateChanged(final int state) {
		LogMessage.v("onPageScrollStateChanged", "::state" + state);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {
		LogMessage.v("onPageScrolled", "::position" + position);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPageSelected(final int position) {

		String title;
		if(position==1) {
            title = getString(ResourceIds.action_select_contact);
        }
        else {
            title = getString(ResourceIds.action_select_chat);
        }

		AppUtilsKt.setupToolbar(this, (Toolbar) findViewById(IdRes.toolbar), getSupportActionBar(), title);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		try {
			final Toolbar toolbar = findViewById(IdRes.toolbar);
			// Start with no filter until the user types.
			searchQuery = "";
			// This is null when the caller passed no "chatmessage" extra.
			forwardMessages = getIntent().getStringArrayListExtra("chatmessage");
			setSupportActionBar(toolbar);
			if(getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}
			AppUtilsKt.setupToolbar(this, toolbar, getSupportActionBar(), getString(ResourceIds.action_select_chat));
			toolbar.setContentInsetStartWithNavigation(1);
			// This runs after onCreate has set the layout, so the pager and tab views can be found
			// here.
			setupViewPager();
		} catch (Exception e) {
			LogMessage.e(e);
		}
	}
}
