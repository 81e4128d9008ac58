/*
 * Shows list items two per row, with a left and a right card built from items 2p and 2p+1 of the
 * adapter's data. Each card shows author, portrait, cover image, description, like and comment
 * counts, plus optional identity and show-type labels. Each card keeps its item map as its
 * container's view tag, and the click listener classes read it back from the tag and pass it to
 * the OnJobItemClickListener given through setOnJobSHowItemClickListenenrs. The click handlers
 * call that callback without a null check, so it must be set before a card can be clicked.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class OtherHomePageAdapter extends LZBaseAdapter {
    private Context moContext;

    /**
     * Receives the tapped card's map; it stays null until the setter is called.
     */
    private OnJobItemClickListener onJobshowItemClickListener;


    public OtherHomePageAdapter(Context context) {
        this.moContext = context;
    }


    public void setOnJobSHowItemClickListenenrs(OnJobItemClickListener onJobItemClickListener) {
        this.onJobshowItemClickListener = onJobItemClickListener;
    }

    /**
     * Callback invoked with the map of whichever card was clicked.
     */
    public interface OnJobItemClickListener {
        public void onJobItemClick(Map<String, Object> hashMap);
    }

    @Override
    public int getCount() {
        // Rows for two items per row, rounded up: 7 items give 3 + 1 = 4 rows. The zero check
        // gives the same 0 the formula would.
        return (getData().size() == 0) ? 0 : getData().size() / 2
                + getData().size() % 2;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // With a null root the layout's own root layout_ attributes are ignored; the
            // annotation silences the lint warning about that.
            view = LayoutInflater.from(moContext).inflate(R.layout.list_item_other_home_page, null);
            OtherHomeHolder holder = new OtherHomeHolder();
            holder.leftContainer = (LinearLayout) view.findViewById(R.id.item_other_ll_left);
            holder.leftCover = (ImageView) view.findViewById(R.id.item_other_iv_cover_left);
            holder.leftPortrait = (RoundImageView) view.findViewById(R.id.item_other_iv_portrait_left);
            holder.leftAuthor = (TextView) view.findViewById(R.id.item_other_tv_author_left);
            holder.leftTitle = (TextView) view.findViewById(R.id.item_other_tv_title_left);
            holder.leftIdentity = (TextView) view.findViewById(R.id.item_other_tv_position_left);
            holder.leftShowType = (TextView) view.findViewById(R.id.item_other_tv_tag_left);
            // Saves the label's layout params from the layout file so each bind can restore them
            // before an identity may replace them.
            holder.leftShowTypeParams = holder.leftShowType.getLayoutParams();
            holder.leftLikes = (TextView) view.findViewById(R.id.item_other_tv_like_left);
            holder.leftComments = (TextView) view.findViewById(R.id.item_other_tv_comment_left);

            holder.rightContainer = (LinearLayout) view.findViewById(R.id.item_other_ll_right);
            holder.rightCover = (ImageView) view.findViewById(R.id.item_other_iv_cover_right);
            holder.rightPortrait = (RoundImageView) view.findViewById(R.id.item_other_iv_portrait_right);
            holder.rightAuthor = (TextView) view.findViewById(R.id.item_other_tv_author_right);
            holder.rightTitle = (TextView) view.findViewById(R.id.item_other_tv_title_right);
            holder.rightIdentity = (TextView) view.findViewById(R.id.item_other_tv_position_right);
            holder.rightShowType = (TextView) view.findViewById(R.id.item_other_tv_tag_right);
            holder.rightShowTypeParams = holder.rightShowType.getLayoutParams();
            holder.rightLikes = (TextView) view.findViewById(R.id.item_other_tv_like_right);
            holder.rightComments = (TextView) view.findViewById(R.id.item_other_tv_comment_right);
            view.setTag(holder);
        }
        OtherHomeHolder holder = (OtherHomeHolder) view.getTag();
        // These six keys are read with no containsKey check, so each must map to a non-null value
        // or toString() throws NullPointerException.
        Map<String, Object> map = (Map<String, Object>) getItem(position * 2);
        String author = map.get("user").toString();
        String portraitURL = map.get("user_photo").toString();
        String cover = map.get("video_cover").toString();
        String title = map.get("desc").toString();
        String likes = map.get("like_num").toString();
        String comments = map.get("comment_num").toString();
        // Clears the identity and restores the original label params first, because a recycled row
        // may carry the previous item's identity and margin.
        holder.leftIdentity.setText("");
        holder.leftShowType.setLayoutParams(holder.leftShowTypeParams);
        if (map.containsKey("user_identity")) {
            String identity = map.get("user_identity").toString();
            if (!TextUtils.isEmpty(identity) && !identity.equals("null")) {
                holder.leftIdentity.setText(identity);
                // A shown identity gives the show-type label new wrap-content params with a
                // 5-pixel left margin, since setMargins takes pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(5, 0, 0, 0);
                holder.leftShowType.setLayoutParams(lp);
            }
        }
        // A non-empty value shows the label and an empty one hides it. When the key is absent,
        // visibility is not changed here.
        if (map.containsKey("job_show_type")) {
            String showType = map.get("job_show_type").toString();
            if (!TextUtils.isEmpty(showType)) {
                holder.leftShowType.setText(showType);
                holder.leftShowType.setVisibility(View.VISIBLE);
            } else {
                holder.leftShowType.setVisibility(View.GONE);
            }
        }

        // Author, title, likes and comments are set only when non-empty; an empty value leaves the
        // view's current text unchanged.
        if (!TextUtils.isEmpty(author)) {
            holder.leftAuthor.setText(author);
        }//作者
        // An empty or "null" portrait URL falls back to the bundled default portrait drawable.
        if (!TextUtils.isEmpty(portraitURL) && !portraitURL.equals("null")) {
            ImageLoader.getInstance().displayImage(portraitURL, holder.leftPortrait);
        } else {
            holder.leftPortrait.setImageResource(R.drawable.portrait_1080);
        }//头像
        if (!TextUtils.isEmpty(cover) && !cover.equals("null")) {
            ImageLoader.getInstance().displayImage(cover, holder.leftCover);
        } else {
            // Cancels any pending load bound to this recycled ImageView before clearing it, so an
            // earlier request cannot later put an image on a card without a cover.
            ImageLoader.getInstance().cancelDisplayTask(holder.leftCover);
            holder.leftCover.setImageDrawable(null);
        }//首页展示
        if (!TextUtils.isEmpty(title)) {
            holder.leftTitle.setText(title);
        }//标题
        if (!TextUtils.isEmpty(likes)) {
            holder.leftLikes.setText(likes);
        }//点赞量
        if (!TextUtils.isEmpty(comments)) {
            holder.leftComments.setText(comments);
        }//评论量
        // The map is stored on the container so the stateless listener can read it back at click
        // time.
        holder.leftContainer.setTag(map);
        holder.leftContainer.setOnClickListener(new LeftJobItemClickListener());
        // The right card is bound only when index 2p+1 exists; with 7 items, row 3 checks 6 >= 7,
        // so the right card is hidden.
        if (getData().size() - 1 >= position * 2 + 1) {
            map = (Map<String, Object>) getItem(position * 2 + 1);
            String name = map.get("user").toString();
            String photoURL = map.get("user_photo").toString();
            String photoCover = map.get("video_cover").toString();
            String content = map.get("desc").toString();
            String likeCount = map.get("like_num").toString();
            String commentCount = map.get("comment_num").toString();
            // Unlike the left card, the author text is set even when empty.
            holder.rightAuthor.setText(name);
            // Same reset as the left card so a recycled row drops the previous identity and
            // margin.
            holder.rightIdentity.setText("");
            holder.rightShowType.setLayoutParams(holder.rightShowTypeParams);
            if (map.containsKey("user_identity")) {
                String identity = map.get("user_identity").toString();
                if (!TextUtils.isEmpty(identity) && !identity.equals("null")) {
                    holder.rightIdentity.setText(identity);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(5, 0, 0, 0);
                    holder.rightShowType.setLayoutParams(lp);

                }
            }
            if (map.containsKey("job_show_type")) {
                String showType = map.get("job_show_type").toString();
                if (!TextUtils.isEmpty(showType)) {
                    holder.rightShowType.setText(showType);
                    holder.rightShowType.setVisibility(View.VISIBLE);
                } else {
                    holder.rightShowType.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(photoURL) && !photoURL.equals("null")) {
                ImageLoader.getInstance().displayImage(photoURL, holder.rightPortrait);
            } else {
                holder.rightPortrait.setImageResource(R.drawable.portrait_1080);
            }//头像
            if (!TextUtils.isEmpty(photoCover) && !photoCover.equals("null")) {
                ImageLoader.getInstance().displayImage(photoCover, holder.rightCover);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.rightCover);
                holder.rightCover.setImageDrawable(null);
            }//首页展示
            if (!TextUtils.isEmpty(content)) {
                holder.rightTitle.setText(content);
            }//标题
            if (!TextUtils.isEmpty(likeCount)) {
                holder.rightLikes.setText(likeCount);
            }//点赞
            if (!TextUtils.isEmpty(commentCount)) {
                holder.rightComments.setText(commentCount);
            }//评论
            // The listener reads the tag at click time, so setting it before the tag below is
            // fine.
            holder.rightContainer.setOnClickListener(new RightJobItemClickListener());
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.rightContainer.setTag(map);
        } else {
            // INVISIBLE keeps the empty card's space in the row instead of collapsing it like GONE
            // would.
            holder.rightContainer.setVisibility(View.INVISIBLE);
        }
        return view;
    }


    /**
     * Cached child views of one row for both cards, plus each label's original layout params.
     */
    private class OtherHomeHolder {
        private LinearLayout leftContainer, rightContainer;
        private ImageView leftCover, rightCover;
        private RoundImageView leftPortrait, rightPortrait;
        private TextView leftAuthor, leftTitle, leftIdentity, leftShowType, leftLikes, leftComments;
        private ViewGroup.LayoutParams leftShowTypeParams, rightShowTypeParams;
        private TextView rightAuthor, rightTitle, rightIdentity, rightShowType, rightLikes, rightComments;
    }


    /**
     * 左边点击事件
     */
    private class LeftJobItemClickListener implements View.OnClickListener {


        @Override
        public void onClick(View view) {
            // The tag must be a HashMap, so data items must be HashMaps, or this cast throws
            // ClassCastException on click.
            HashMap<String, Object> itemData = (HashMap<String, Object>) view.getTag();
            if (itemData != null) {
                // The map is passed through as is; a container with no tag triggers no callback.
                onJobshowItemClickListener.onJobItemClick(itemData);
            }
        }
    }

    /**
     * 右边点击事件
     */
    private class RightJobItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Same handling as the left listener: the HashMap cast, the null-tag skip, and the
            // callback having to be set already.
            HashMap<String, Object> itemData = (HashMap<String, Object>) view.getTag();
            if (itemData != null) {
                onJobshowItemClickListener.onJobItemClick(itemData);
            }
        }
    }


}
