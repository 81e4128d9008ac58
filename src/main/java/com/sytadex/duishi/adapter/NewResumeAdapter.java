/*
 * Shows list items two per row, with a left and a right card filled from consecutive entries of
 * the adapter's data, so row i shows items 2i and 2i+1. Each card reads its text fields from map
 * keys. Salary and degree values are integer indices into string arrays loaded once from resources
 * in the constructor. Up to three tags are shown while their running UTF-8 byte total stays within
 * 36. A click on either card opens ResumePreviewActivity with the item's id when the account user
 * type is 1, and JobInfoActivity with the whole map otherwise.
 */
package com.sytadex.duishi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.JobInfoActivity;
import com.sytadex.duishi.activities.ResumePreviewActivity;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class NewResumeAdapter extends LZBaseAdapter {

    /**
     * Used to inflate rows, read the string arrays, look up the user type and start activities
     * from the click listeners.
     */
    private Context moContext;
    /**
     * Lookup tables indexed by the parsed "salary" and "degree" values; a value outside an array's
     * range throws ArrayIndexOutOfBoundsException during binding.
     */
    private String[] msSalaries, msDegrees;

    public NewResumeAdapter(Context context) {
        this.moContext = context;
        msSalaries = moContext.getResources().getStringArray(R.array.salarie);
        msDegrees = moContext.getResources().getStringArray(R.array.degree);
    }

    @Override
    public int getCount() {
        // Rows needed for two items per row, rounded up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows,
        // and an empty list gives 0.
        return getData().size() / 2 + getData().size() % 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // View holder pattern: the lookups run once per new row view, and a recycled row gets its
        // holder back from the view tag.
        if (view == null) {
            // Passing the parent with attachToRoot false lets the parent's layout params apply to
            // the row without adding it to the parent here.
            view = LayoutInflater.from(moContext).inflate(R.layout.item_hot_job, parent, false);
            ResumeItemHolder holder = new ResumeItemHolder();
            holder.leftContainer = (LinearLayout) view.findViewById(R.id.list_item_ll_left);
            holder.rightContainer = (LinearLayout) view.findViewById(R.id.list_item_ll_right);
            holder.leftCover = (ImageView) view.findViewById(R.id.list_item_iv_left_cover);
            holder.rightCover = (ImageView) view.findViewById(R.id.list_item_iv_right_cover);
            holder.leftPosition = (TextView) view.findViewById(R.id.list_item_tv_left_position);
            holder.rightPosition = (TextView) view.findViewById(R.id.list_item_tv_right_position);
            holder.leftSalary = (TextView) view.findViewById(R.id.list_item_tv_left_salary);
            holder.rightSalary = (TextView) view.findViewById(R.id.list_item_tv_right_salary);
            holder.leftLocation = (TextView) view.findViewById(R.id.list_item_tv_left_location);
            holder.rightLocation = (TextView) view.findViewById(R.id.list_item_tv_right_location);
            holder.leftWorktime = (TextView) view.findViewById(R.id.list_item_tv_left_worktime);
            holder.rightWorktime = (TextView) view.findViewById(R.id.list_item_tv_right_worktime);
            holder.leftDegree = (TextView) view.findViewById(R.id.list_item_tv_left_degree);
            holder.rightDegree = (TextView) view.findViewById(R.id.list_item_tv_right_degree);
            holder.leftTags = new TextView[]{(TextView) view.findViewById(R.id.list_item_tv_left_tag1),
                    (TextView) view.findViewById(R.id.list_item_tv_left_tag2),
                    (TextView) view.findViewById(R.id.list_item_tv_left_tag3)};
            holder.rightTags = new TextView[]{(TextView) view.findViewById(R.id.list_item_tv_right_tag1),
                    (TextView) view.findViewById(R.id.list_item_tv_right_tag2),
                    (TextView) view.findViewById(R.id.list_item_tv_right_tag3)};
            holder.leftName = (TextView) view.findViewById(R.id.list_item_tv_left_name);
            holder.rightName = (TextView) view.findViewById(R.id.list_item_tv_right_name);
            holder.topLine = view.findViewById(R.id.top_line);
            view.setTag(holder);
        }
        ResumeItemHolder holder = (ResumeItemHolder) view.getTag();
        // Only the first row shows the top line; other rows hide it with GONE.
        if (i == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }
        // The left card always has data, because i < getCount() implies 2i is a valid index.
        Map<String, Object> map = (Map<String, Object>) getItem(i * 2);
        // Called on every bind, before any field is set, because a recycled row still holds the
        // previous item's content and each check below sets a field only when its value is
        // present.
        HotJobListAdapter.clearViews(holder.leftCover, holder.leftTags, holder.leftPosition, holder.leftSalary, holder.leftLocation,
                holder.leftWorktime, holder.leftDegree, holder.leftName);
        // Each field is set only when its key exists and its value is neither empty nor the
        // literal string "null"; a key mapped to a null value would throw on toString().
        if (map.containsKey("video_cover")) {
            String url = map.get("video_cover").toString();
            if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                ImageLoader.getInstance().displayImage(url, holder.leftCover);
            }
        }
        if (map.containsKey("job_type")) {
            String type = map.get("job_type").toString();
            if (!TextUtils.isEmpty(type) && !type.equals("null")) {
                holder.leftPosition.setText(type);
            }
        }
        if (map.containsKey("salary")) {
            String salarie = map.get("salary").toString();
            if (!TextUtils.isEmpty(salarie) && !salarie.equals("null")) {
                // The salary must be a decimal integer string, otherwise parseInt throws
                // NumberFormatException.
                int salary = Integer.parseInt(salarie);
                holder.leftSalary.setText(msSalaries[salary]);
            }
        }
        if (map.containsKey("city")) {
            String location = map.get("city").toString();
            if (!TextUtils.isEmpty(location) && !location.equals("null")) {
                holder.leftLocation.setText(location);
            }
        }
        if (map.containsKey("work_years")) {
            String time = map.get("work_years").toString();
            if (!TextUtils.isEmpty(time) && !time.equals("null")) {
                // Appends the year suffix, so a value of "3" shows as 3年.
                holder.leftWorktime.setText(time + "年");
            }
        }
        if (map.containsKey("degree")) {
            String degree = map.get("degree").toString();
            if (!TextUtils.isEmpty(degree) && !degree.equals("null")) {
                holder.leftDegree.setText(msDegrees[Integer.parseInt(degree)]);
            }
        }
        if (map.containsKey("tags")) {
            List l = (List) map.get("tags");
            if (l != null && l.size() > 0) {
                // length ends as the index of the last tag that fitted, or -1 if none fitted. Tag
                // views at that index and below are shown, and the rest are hidden.
                int length = -1;
                // Running byte total over the names looked at so far, including names that did not
                // fit.
                int totalBytes = 0;
                for (int j = 0; j < l.size(); j++) {
                    // Only the first three tags are considered, one per tag view; later list
                    // entries are skipped.
                    if (j < 3) {
                        // Each tag entry must be a Map with a non-null "name" value.
                        String key = ((Map) l.get(j)).get("name").toString();
                        try {
                            // Counts UTF-8 bytes, not characters, so CJK names cost three bytes
                            // per character and 36 bytes hold about 12 of them. Names of 15, 15
                            // and 9 bytes give totals 15, 30 and 39, so only the first two are set
                            // and length ends at 1.
                            totalBytes += key.getBytes("UTF-8").length;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The total never decreases, so once one name fails the limit all later
                        // ones fail as well; the shown tags are always a leading run of the list.
                        if (totalBytes <= 36) {
                            holder.leftTags[j].setText(key);
                            length = j;
                        }
                    }
                }
                // Shows the views at indices 0..length and hides the rest. When "tags" is missing
                // or empty this loop does not run, so visibility is not changed here.
                for (int s = 0; s < holder.leftTags.length; s++) {
                    if (s <= length) {
                        holder.leftTags[s].setVisibility(View.VISIBLE);
                    } else {
                        holder.leftTags[s].setVisibility(View.GONE);
                    }
                }
            }
        }
        if (map.containsKey("full_name")) {
            String name = map.get("full_name").toString();
            if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                holder.leftName.setText(name);
            }
        }
        // A right card exists only when index 2i+1 is within the data. With 5 items, row 2 checks
        // 4 >= 5, which is false, so the right card is hidden.
        if (getData().size() - 1 >= i * 2 + 1) {
            map = (Map<String, Object>) getItem(i * 2 + 1);
            // Resets the right card before binding, for the same recycled-row reason as the left
            // card.
            HotJobListAdapter.clearViews(holder.rightCover, holder.rightTags, holder.rightPosition, holder.rightSalary,
                    holder.rightLocation, holder.rightWorktime, holder.rightDegree, holder.rightName);
            if (map.containsKey("video_cover")) {
                String url = map.get("video_cover").toString();
                if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                    ImageLoader.getInstance().displayImage(url, holder.rightCover);
                }
            }
            if (map.containsKey("job_type")) {
                String type = map.get("job_type").toString();
                if (!TextUtils.isEmpty(type) && !type.equals("null")) {
                    holder.rightPosition.setText(type);
                }
            }
            if (map.containsKey("salary")) {
                String salarie = map.get("salary").toString();
                if (!TextUtils.isEmpty(salarie) && !salarie.equals("null")) {
                    int salary = Integer.parseInt(salarie);
                    holder.rightSalary.setText(msSalaries[salary]);
                }
            }
            if (map.containsKey("city")) {
                String location = map.get("city").toString();
                if (!TextUtils.isEmpty(location) && !location.equals("null")) {
                    holder.rightLocation.setText(location);
                }
            }
            if (map.containsKey("work_years")) {
                String time = map.get("work_years").toString();
                if (!TextUtils.isEmpty(time) && !time.equals("null")) {
                    holder.rightWorktime.setText(time + "年");
                }
            }
            if (map.containsKey("degree")) {
                String degree = map.get("degree").toString();
                if (!TextUtils.isEmpty(degree) && !degree.equals("null")) {
                    holder.rightDegree.setText(msDegrees[Integer.parseInt(degree)]);
                }
            }
            if (map.containsKey("tags")) {
                List l = (List) map.get("tags");
                if (l != null && l.size() > 0) {
                    // Same 36-byte, three-tag rule as the left card.
                    int length = -1;
                    int totalBytes = 0;
                    for (int j = 0; j < l.size(); j++) {
                        if (j < 3) {
                            String key = ((Map) l.get(j)).get("name").toString();
                            try {
                                totalBytes += key.getBytes("UTF-8").length;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            if (totalBytes <= 36) {
                                holder.rightTags[j].setText(key);
                                length = j;
                            }
                        }
                    }
                    for (int s = 0; s < holder.rightTags.length; s++) {
                        if (s <= length) {
                            holder.rightTags[s].setVisibility(View.VISIBLE);
                        } else {
                            holder.rightTags[s].setVisibility(View.GONE);
                        }
                    }
                }
            }
            if (map.containsKey("full_name")) {
                String name = map.get("full_name").toString();
                if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                    holder.rightName.setText(name);
                }
            }
            // The visibility is restored on every bind because a recycled row may have hidden this
            // card for an odd last item.
            holder.rightContainer.setVisibility(View.VISIBLE);
            // A new listener holding this item's map replaces the one left by the row's previous
            // bind.
            holder.rightContainer.setOnClickListener(new RightResumeOpenListener(map));
        } else {
            // INVISIBLE rather than GONE keeps the empty card's space in the row instead of
            // collapsing it.
            holder.rightContainer.setVisibility(View.INVISIBLE);
        }
        // Reads item 2i again because map may now point at the right card's data.
        holder.leftContainer.setOnClickListener(new ResumeOpenListener((Map<String, Object>) getItem(i * 2)));
        return view;
    }

    /**
     * Caches one row's child views for both cards so rebinding needs no findViewById calls.
     */
    private class ResumeItemHolder {
        private LinearLayout leftContainer, rightContainer;
        private ImageView leftCover, rightCover;
        private TextView leftPosition, rightPosition, leftSalary, rightSalary, leftLocation, rightLocation,
                leftWorktime, rightWorktime, leftDegree, rightDegree, leftName, rightName;
        private TextView[] leftTags, rightTags;
        private View topLine;
    }

    /**
     * Opens a detail screen for the left card's item; the target depends on the stored user type.
     */
    public class ResumeOpenListener implements View.OnClickListener {
        Map<String, Object> itemData;

        public ResumeOpenListener(Map<String, Object> itemData) {
            this.itemData = itemData;
        }

        @Override
        public void onClick(View view) {
            // A null map makes the click do nothing.
            if (itemData != null) {
                // User type 1 gets ResumePreviewActivity with only the id. Any other type gets
                // JobInfoActivity with the whole map, which must be a Serializable Map or the cast
                // throws ClassCastException.
                if (AccountPrefs.getUserType(moContext) == 1) {
                    Intent intent = new Intent(moContext,
                            ResumePreviewActivity.class);
                    // The "id" key must be present with a non-null value, or toString() throws.
                    intent.putExtra("id", itemData.get("id").toString());
                    moContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(moContext,
                            JobInfoActivity.class);
                    intent.putExtra("job_info", (Serializable) itemData);
                    moContext.startActivity(intent);
                }


            }
        }
    }

    /**
     * Same routing as ResumeOpenListener, used for the right card.
     */
    public class RightResumeOpenListener implements View.OnClickListener {
        Map<String, Object> itemData;

        public RightResumeOpenListener(Map<String, Object> itemData) {
            this.itemData = itemData;
        }

        @Override
        public void onClick(View view) {
            // No null check here, so itemData must be a non-null map holding "id" when the user
            // type is 1.
            if (AccountPrefs.getUserType(moContext) == 1) {
                Intent intent = new Intent(moContext,
                        ResumePreviewActivity.class);
                intent.putExtra("id", itemData.get("id").toString());
                moContext.startActivity(intent);
            } else {
                Intent intent = new Intent(moContext,
                        JobInfoActivity.class);
                intent.putExtra("job_info", (Serializable) itemData);
                moContext.startActivity(intent);
            }

        }
    }

}
