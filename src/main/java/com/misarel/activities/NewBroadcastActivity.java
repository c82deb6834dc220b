/*
 * Collects a name for a new broadcast and passes it to SelectionActivity to choose recipients.
 * onPostCreate limits the name field to 25 characters, attaches a GroupNameWatcher and sends
 * clicks on the Next text and the smiley image to onClick. Next with a non-blank name starts
 * SelectionActivity for a result with request code 111. When that returns RESULT_OK,
 * onActivityResult passes the result back and closes this screen too.
 */
package com.misarel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.misarel.views.CustomEditText;
import com.talvotra.utils.SharedPreferenceManager;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.chat.groups.GroupNameWatcher;
import chat.base.ChatBaseActivity;

import app.util2.AppUtilsKt;

public class NewBroadcastActivity extends ChatBaseActivity implements View.OnClickListener {

    /**
     * Defines the text size counter.
     * TextView
     */
    public TextView sizeCounter;

    /**
     * Displays the group smiley picker.
     * ImageView
     */
    public ImageView groupSmiley;

    /**
     * Input for the broadcast name.
     * CustomEditText
     */
    public CustomEditText nameEdit;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the start_activity_for_result preference flag on every returned result, whatever
        // its codes.
        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);
        // 111 is the request code onClick uses to start SelectionActivity; a cancelled or any
        // other result leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            // Passes RESULT_OK on to the caller of this activity before finishing.
            setResult(resultCode);
            finish();
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_new_broadcast);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toolbar mToolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(mToolbar);
        AppUtilsKt.setupToolbar(this, mToolbar, getSupportActionBar(), getString(ResourceIds.text_create_broadcast));
        groupSmiley = (ImageView) findViewById(IdRes.img_grp_smiley);
        nameEdit = findViewById(IdRes.edt_gsub);
        // LengthFilter(25) drops any typed or pasted text past 25 characters.
        InputFilter[] fun = new InputFilter[]{new InputFilter.LengthFilter(25)};

        nameEdit.setFilters(fun);
        sizeCounter = findViewById(IdRes.txt_size);
        TextView mNext = (TextView) findViewById(IdRes.txt_create);
        mNext.setText(getString(ResourceIds.text_next));
        mNext.setOnClickListener(this);

        // The watcher is given this activity so it can react to edits of the name.
        nameEdit.addTextChangedListener(new GroupNameWatcher(this));
        groupSmiley.setOnClickListener(this);

    }


    @Override
    public void onClick(final View v) {
        // Only txt_create has its own case; a click from any other view, such as the smiley image,
        // reaches default and does nothing.
        switch (v.getId()) {
            case IdRes.txt_create:
                // Trimmed, so a name made only of spaces counts as empty and shows the toast
                // instead of moving on.
                String groupNameString = nameEdit.getText().toString().trim();
                if (groupNameString.isEmpty()) {
                    AppUtilsKt.showToast(this, getString(ResourceIds.text_broadcast_name_empty));
                } else {
                    // The extras mark the selection as broadcast creation and carry the name; 111
                    // must match the check in onActivityResult.
                    startActivityForResult(new Intent(this, SelectionActivity.class)
                            .putExtra("create_broadcast", true)
                            .putExtra("profile_name", groupNameString)
                            .putExtra("is_broadcast", true), 111);
                }
                break;
            default:
                break;
        }
    }
}
