/*
 * Lets a company choose up to four tags in a grid and save them to the server. Setting up
 * listeners shows a loading dialog and requests the tag list from JobApi; responses come back
 * through one handler registered for codes 300 and 301 and another for 850 and 851. The adapter's
 * list is treated as ending with an "add tag" placeholder that opens AddTagsActivity, and a name
 * returned from there is inserted just before it as a selected custom tag. Saving walks the list
 * and joins the selected entries into an id string and a name string.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.CompanyTagsAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyTagsActivity extends LZActivity {
    /**
     * Passed when opening AddTagsActivity; onActivityResult accepts a returned tag only when it
     * sees this code.
     */
    private static final int REQUEST_CODE_ADD_TAG = 2000;
    public static final int REQUEST_CODE_TAGS = 5001;

    private ImageView backButton;

    private GridView tagGridView;
    private TextView titleView;
    private TextView saveButton;

    // data
    AlertDialog loadingDialog;
    /**
     * Holds one map per tag with the keys id, name, selected and tag_type; the click listeners and
     * onActivityResult all read or change this one list.
     */
    private CompanyTagsAdapter tagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_tags;
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        saveButton = (TextView) findViewById(R.id.include_tv_button);
        tagGridView = (GridView) findViewById(R.id.company_tags_gv);
    }

    @Override
    protected void initData() {
        // One handler object serves both codes of each pair, so it can tell the two responses
        // apart by code.
        CompanyTagsLoadHandler tagsHandler = new CompanyTagsLoadHandler(this);
        registerCallback(300, tagsHandler);
        registerCallback(301, tagsHandler);

        CompanyTagsSaveHandler tagsSaveHandler = new CompanyTagsSaveHandler(this);
        registerCallback(850, tagsSaveHandler);
        registerCallback(851, tagsSaveHandler);

    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.company_tags);
        saveButton.setText(R.string.save);
        saveButton.setVisibility(View.VISIBLE);

        tagAdapter = new CompanyTagsAdapter(this, new AddTagClickListener());
        tagGridView.setAdapter(tagAdapter);
        // A transparent selector stops the grid from drawing its own highlight when a cell is
        // tapped.
        tagGridView.setSelector(new ColorDrawable(0));
        loadingDialog = DialogUtils.showLoadingDialog(this);
        // The reply arrives through the callbacks registered in initData, not as a return value.
        JobApi.listTags(this, AccountPrefs.getSessionToken(this), 1);
    }

    private class AddTagClickListener implements CompanyTagsAdapter.CompanyTagListener {
        @Override
        public void onAddTagClick() {
            // Example: with four tags plus the placeholder, getCount() is 5, so indices 0 to 3 are
            // checked; if all four are selected, count reaches 4.
            int i, count = 0;
            // the last item is the "add tag" placeholder and is not counted
            for (i = 0; i < tagAdapter.getCount() - 1; i++) {
                Map<String, Object> tagMap = tagAdapter.getData().get(i);
                if (Boolean.parseBoolean(tagMap.get("selected").toString())) {
                    count++;
                }
            }
            // Four selected tags is the limit, so the add screen opens only while fewer are
            // selected; otherwise a toast says no more than four can be added.
            if (count < 4) {
                openActivityForResult(AddTagsActivity.class, REQUEST_CODE_ADD_TAG, null, null);
            } else {
                showToast("抱歉，添加的标签不能超过4个！", Toast.LENGTH_SHORT);
            }
        }
    }

    // appends the placeholder item that opens the add-tag screen
    void appendAddButton(List<Map<String, Object>> tagList) {
        // A null list leaves the adapter's data unchanged.
        if (tagList != null) {
            Map<String, Object> tagMap = new HashMap<String, Object>();
            // The placeholder is unselected and has tag_type "0", so the save loop skips it and
            // never sends its id.
            tagMap.put("id", "-100");
            tagMap.put("selected", false);
            tagMap.put("name", "add_tag");
            tagMap.put("tag_type", String.valueOf(0));
            // Inserting at index size() appends the placeholder as the last item.
            tagList.add(tagList.size(), tagMap);
            tagAdapter.setData(tagList);
        }
    }

    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new BackClickListener());
        saveButton.setOnClickListener(new SaveClickListener());
    }

    private class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            List<Map<String, Object>> tagList = tagAdapter.getData();
            if (tagList != null) {
                // existing tags are sent by id, custom tags by name, each joined with a separator
                StringBuffer tagIds = new StringBuffer();
                StringBuffer tagNames = new StringBuffer();
                for (int i = 0; i < tagList.size(); i++) {
                    // Every map must hold a "selected" value, because toString() is called on it;
                    // entries that are not selected are skipped.
                    if (Boolean.valueOf(tagList.get(i).get("selected").toString()) == true) {
                        // tag_type is compared as the String "0" or "1"; any other value adds the
                        // entry to neither string.
                        if (tagList.get(i).get("tag_type").equals("0")) {
                            tagIds.append(tagList.get(i).get("id").toString());
                            tagIds.append("__shuai_ge_meng__");
                        } else if (tagList.get(i).get("tag_type").equals("1")) {
                            tagNames.append(tagList.get(i).get("name").toString());
                            tagNames.append("__shuai_ge_meng__");
                        }
                    }
                }
                String tags_ids_res = null;
                String tag_name_res = null;
                if (tagIds.length() > 0) {
                    // Removes the separator added after the last id; for example, ids 3 and 7
                    // build "3__shuai_ge_meng__7__shuai_ge_meng__", which becomes
                    // "3__shuai_ge_meng__7".
                    String tag_ids = tagIds.substring(0, tagIds.length() - "__shuai_ge_meng__".length());
                    tags_ids_res = tag_ids;
                }
                if (tagNames.length() > 0) {
                    String tag_name = tagNames.substring(0, tagNames.length() - "__shuai_ge_meng__".length());
                    tag_name_res = tag_name;
                }
                // The request goes out only if at least one tag is selected; whichever string has
                // no entries is passed as null.
                if (!TextUtils.isEmpty(tags_ids_res) || !TextUtils.isEmpty(tag_name_res)) {
                    JobApi.setCompanyTags(CompanyTagsActivity.this, AccountPrefs.getSessionToken(CompanyTagsActivity.this), tags_ids_res, tag_name_res);
                }
            }
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CompanyTagsActivity.this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored, and so is an empty tag name.
        if (requestCode == REQUEST_CODE_ADD_TAG && resultCode == AddTagsActivity.TAG_RESULT_CODE) {
            String tag_name = data.getStringExtra("tag");
            if (!TextUtils.isEmpty(tag_name)) {
                List<Map<String, Object>> tagList = new ArrayList<Map<String, Object>>();
                tagList = tagAdapter.getData();
                // The new custom tag has no id; its tag_type "1" makes the save step send it by
                // name.
                Map<String, Object> tagMap = new HashMap<String, Object>();
                tagMap.put("name", tag_name);
                tagMap.put("selected", true);
                tagMap.put("tag_type", String.valueOf(1));
                // insert before the "add tag" placeholder
                tagAdapter.insertData(tagList.size() - 1, tagMap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if it is still held, so it does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
