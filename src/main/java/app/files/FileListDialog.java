/*
 * Shows a dialog listing the ChatPayload items passed in its "filelist" argument and reports the
 * user's choices to the host. onAttach takes the host context as the OnFileActionListener.
 * onCreateView builds a FileListAdapter over that same files list and wires up the buttons and a
 * FileSwipeCallback. The list, adapter and listener are public so the swipe callback can reach
 * them, and its removals from the adapter's list also change files.
 */
package app.files;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.misarel.views.CustomRecyclerView;
import com.talvotra.utils.Utils;

import app.chat.IdRes;
import app.chat.LayoutRes;
import f.a.share.model.ChatPayload;

import java.util.ArrayList;

public class FileListDialog extends DialogFragment {

  public FileListAdapter adapter;
  public CustomRecyclerView recyclerView;
  public OnFileActionListener listener;
  public ArrayList<ChatPayload> files;

  /**
   * Raised when the confirm or cancel action is performed in the confirmation dialog.
   */
  public interface OnFileActionListener {

    void onFileConfirmed(ChatPayload payload);

    void onCancel();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host activity must implement OnFileActionListener; otherwise attaching fails with a
      // ClassCastException.
      listener = (OnFileActionListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutRes.fragment_files_dialog, container, false);
    // The arguments must be set with a "filelist" entry before the dialog is shown, because
    // getArguments() is used without a null check.
    files = getArguments().getParcelableArrayList("filelist");
    Utils.getGSONInstance().toJson(files);
    adapter = new FileListAdapter(getActivity(), files);


    Button cancel_btn = (AppCompatButton) view.findViewById(IdRes.cancel_btn);
    recyclerView = (CustomRecyclerView) view.findViewById(IdRes.fileList);
    Button confirm_btn = (AppCompatButton) view.findViewById(IdRes.ok_btn);

    // Cancel only notifies the listener; it does not dismiss the dialog itself.
    cancel_btn.setOnClickListener(v -> {
      listener.onCancel();
    });

    confirm_btn.setOnClickListener(v -> {
      // Reports each file still in the list, in list order, then closes the dialog. Files already
      // swiped away were removed from this list, so they are not reported again here.
      for (ChatPayload link : files) {
        listener.onFileConfirmed(link);
      }
      dismiss();
    });


    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(
        new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

    new ItemTouchHelper(new FileSwipeCallback(this, getContext()))
        .attachToRecyclerView(recyclerView);
    return view;
  }

}
