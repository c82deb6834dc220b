package app.contacts.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.misarel.views.CustomRecyclerView;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;

import app.dashboard.DashboardViewModel;

import app.di.factories.ViewModelFactory;

import dagger.android.support.AndroidSupportInjection;
import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelProvider;

import unnamed.RosterUpdateObserver;

@Metadata(d1 = {"\0\u0084\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u001aJ\u0010\u0010\u001b\u001a\u00020\u001c2\u0006\u0010\u001d\u001a\u00020\u001eH\u0002J\u0010\u0010\u001f\u001a\u00020\u00162\u0006\u0010 \u001a\u00020!H\u0002J\u0010\u0010\"\u001a\u00020\u00162\u0006\u0010#\u001a\u00020$H\u0002J\u0010\u0010%\u001a\u00020\u00162\u0006\u0010&\u001a\u00020'H\u0002J\u001c\u0010(\u001a\u000e\u0012\u0004\u0012\u00020*\u0012\u0004\u0012\u00020!0)2\u0006\u0010+\u001a\u00020\u001cH\u0002J\u0010\u0010,\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0018H\u0016J&\u0010-\u001a\u0004\u0018\u00010'2\u0006\u0010.\u001a\u00020/2\b\u00100\u001a\u0004\u0018\u0001012\b\u00102\u001a\u0004\u0018\u000103H\u0016J\u001a\u00104\u001a\u00020\u00162\u0006\u0010&\u001a\u00020'2\b\u00102\u001a\u0004\u0018\u000103H\u0016J\u0010\u00105\u001a\u00020\u00162\u0006\u0010\u0019\u001a\u00020\u001aH\u0002J\b\u00106\u001a\u00020\u0016H\u0002J\b\u00107\u001a\u00020\u0016H\u0002J\u000e\u00108\u001a\u00020\u00162\u0006\u0010\u0019\u001a\u00020\u001aJ\u0006\u00109\u001a\u00020\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u001e\u0010\u0005\u001a\u00020\u00068\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u000e\u0010\u000b\u001a\u00020\fX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082.\u00a2\u0006\u0002\n\0R\u001b\u0010\u000f\u001a\u00020\u00108BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0013\u0010\u0014\u001a\u0004\b\u0011\u0010\u0012\u00a8\u0006:"}, d2 = {"Lcom/misarel/dashboard/contacts/ContactsFragment;","Landroidx/fragment/app/Fragment;","()V","contactsRecyclerView","Lcom/misarel/views/CustomRecyclerView;","contactsViewModelFactory","Lcom/misarel/di/factory/AppViewModelFactory;","getContactsViewModelFactory","()Lcom/misarel/di/factory/AppViewModelFactory;","setContactsViewModelFactory","(Lcom/misarel/di/factory/AppViewModelFactory;)V","emptyView","Landroid/widget/TextView;","mAdapter","Lcom/misarel/dashboard/contacts/ContactsRecyclerAdapter;","viewModel","Lcom/misarel/dashboard/DashboardViewModel;","getViewModel","()Lcom/misarel/dashboard/DashboardViewModel;","viewModel$delegate","Lkotlin/Lazy;","chatRequestAlert","","context","Landroid/content/Context;","roster","Lcom/talvotra/model/Roster;","getToUserJid","","item","Lcom/talvotra/models/PendingListData;","handleOnItemClicked","position","","initRosterListAdapter","diffUtilResult","Landroidx/recyclerview/widget/DiffUtil$DiffResult;","initView","view","Landroid/view/View;","isInPendingList","Lkotlin/Pair;","","jid","onAttach","onCreateView","inflater","Landroid/view/LayoutInflater;","container","Landroid/view/ViewGroup;","savedInstanceState","Landroid/os/Bundle;","onViewCreated","openChatActivity","setListeners","setObservers","showProfilePopup","updateContactsList","appchat_release"}, mv = {1, 1, 16})
public final class ContactsFragment
        extends Fragment {
  public CustomRecyclerView contactsRecyclerView;
  public TextView emptyView;
  public ContactsRecyclerAdapter rosterAdapter;
  public ViewModelFactory viewModelFactory;
  public final Lazy viewModelLazy;

  public final DashboardViewModel getViewModel() {
    return (DashboardViewModel) viewModelLazy.getValue();
  }

  public ContactsFragment() {
    final class ViewModelInitializer extends Lambda implements Function0 {
      @Override
      public DashboardViewModel invoke() {
        return new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
      }

      ViewModelInitializer() {
        super(0);
      }
    }
    viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
  }

  public static final ContactsRecyclerAdapter getAdapter(ContactsFragment fragment) {
    ContactsRecyclerAdapter adapter = fragment.rosterAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      throw null;
    }
    return adapter;
  }

  @Override
  public void onAttach(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
    View fragment_contacts = layoutInflater.inflate(LayoutRes.fragment_contacts, viewGroup, false);
    Intrinsics.checkExpressionValueIsNotNull(fragment_contacts, "view");
    View view_empty_view = fragment_contacts.findViewById(IdRes.text_empty_view);
    Intrinsics.checkExpressionValueIsNotNull(view_empty_view, "view.findViewById(R.id.text_empty_view)");
    emptyView = (TextView) view_empty_view;
    ((TextView) view_empty_view).setText(getString(ResourceIds.msg_no_results));
    TextView emptyView = this.emptyView;
    if (emptyView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("emptyView");
    }
    emptyView.setTextColor(getResources().getColor(ColorRes.color_text_grey, null));
    View view_list_contacts = fragment_contacts.findViewById(IdRes.view_list_contacts);
    Intrinsics.checkExpressionValueIsNotNull(view_list_contacts, "view.findViewById(R.id.view_list_contacts)");
    contactsRecyclerView = (CustomRecyclerView) view_list_contacts;
    Context context = getContext();
    CustomRecyclerView customRecyclerView = contactsRecyclerView;
    if (customRecyclerView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("contactsRecyclerView");
    }
    customRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    CustomRecyclerView customRecyclerView2 = contactsRecyclerView;
    if (customRecyclerView2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("contactsRecyclerView");
    }
    customRecyclerView2.setItemViewCacheSize(10);
    CustomRecyclerView customRecyclerView3 = contactsRecyclerView;
    if (customRecyclerView3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("contactsRecyclerView");
    }
    customRecyclerView3.setHasFixedSize(true);
    CustomRecyclerView customRecyclerView4 = contactsRecyclerView;
    if (customRecyclerView4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("contactsRecyclerView");
    }
    customRecyclerView4.setItemAnimator(null);
    CustomRecyclerView customRecyclerView5 = contactsRecyclerView;
    if (customRecyclerView5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("contactsRecyclerView");
    }
    TextView textView2 = this.emptyView;
    if (textView2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("emptyView");
    }
    customRecyclerView5.setEmptyView((View) textView2);
    Context context2 = requireContext();
    Intrinsics.checkExpressionValueIsNotNull(context2, "requireContext()");
    rosterAdapter = new ContactsRecyclerAdapter(context2, getViewModel().getRosterList());
    ContactsRecyclerAdapter contactsRecyclerAdapter6 = rosterAdapter;
    if (contactsRecyclerAdapter6 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
    }
    contactsRecyclerAdapter6.isMultiSelect = false;
    ContactsRecyclerAdapter contactsRecyclerAdapter3 = rosterAdapter;
    if (contactsRecyclerAdapter3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
    }
    contactsRecyclerAdapter3.setHasStableIds(true);
    CustomRecyclerView customRecyclerView6 = contactsRecyclerView;
    if (customRecyclerView6 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("contactsRecyclerView");
    }
    ContactsRecyclerAdapter contactsRecyclerAdapter5 = rosterAdapter;
    if (contactsRecyclerAdapter5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
    }
    customRecyclerView6.setAdapter(contactsRecyclerAdapter5);
    ContactsRecyclerAdapter contactsRecyclerAdapter4 = rosterAdapter;
    if (contactsRecyclerAdapter4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
    }
    contactsRecyclerAdapter4.mListener = new RosterClickHandler(this);
    requireActivity();
    getViewModel().diffLiveData.observe(getViewLifecycleOwner(), new RecyclerStateRestorer<>(this));
    getViewModel().refreshLiveData.observe(getViewLifecycleOwner(), new ViewModelRefreshObserver(this));
    getViewModel().rosterChangedLiveData.observe(getViewLifecycleOwner(), new RosterItemRefresher<>(this));
    getViewModel().rosterUpdateLiveData.observe(getViewLifecycleOwner(), new RosterUpdateObserver<>(0, this));
    getViewModel().listLiveData.observe(getViewLifecycleOwner(), ListNoOpObserver.INSTANCE);
    getViewModel().contactsUpdateLiveData.observe(getViewLifecycleOwner(), new RosterUpdateObserver<>(1, this));
    return fragment_contacts;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, bundle);
    getViewModel().refreshContacts();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
