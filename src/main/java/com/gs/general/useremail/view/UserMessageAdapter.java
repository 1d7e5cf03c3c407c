/*
 * Backs a list of user messages, with an optional loading row after the last message. Callers
 * replace the list with setData, append with addData and turn the footer on or off with
 * setLoading. While loading, getCount reports one extra slot, and getItemViewType gives the
 * loading type to the position equal to the data size. getView inflates or reuses one of two
 * layouts, telling them apart by the holder type stored in the view's tag, and binds message rows
 * through ViewHolder. Clicks pass the item to the listener, mark it read, record selectedPosition
 * and redraw, and in horizontal mode the selected row is highlighted.
 */
package com.gs.general.useremail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.general.useremail.model.UserMessageEntity;
import com.calvalio.progurad.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class UserMessageAdapter extends BaseAdapter {
    public static final String TAG = "UserMessageAdapter";

    public static final int ITEM_TYPE_DATA = 0;
    public static final int ITEM_TYPE_LOADING = 1;

    public Context mContext;
    /**
     * Holds references to the caller's entities, so the setRead calls in setData, setAllRead and
     * click handling change those same objects.
     */
    public final List<UserMessageEntity> dataList;
    public boolean isLoading;
    public boolean isHorizontal = true;
    /**
     * -1 means nothing is selected; setData sets it to 0 in horizontal mode even when the new list
     * is empty.
     */
    public int selectedPosition = -1;

    public final OnItemClickListener mItemClickListener;

    // 定义一个点击监听器接口
    public interface OnItemClickListener {
        void onItemClick(UserMessageEntity item);
    }

    // 构造函数
    public UserMessageAdapter(Context mContext, OnItemClickListener itemClickListener, boolean isHorizontal) {
        this.mContext = mContext;
        this.dataList = new ArrayList<>();
        this.isLoading = false;
        this.isHorizontal = isHorizontal;
        this.mItemClickListener = itemClickListener;
        Log.d(TAG, "UserMessageAdapter initialized");
    }

    /**
     * A null newData just empties the list; e.g. passing three messages in horizontal mode selects
     * and marks read the first one, which is then highlighted on the next draw.
     */
    public void setData(List<UserMessageEntity> newData) {
        dataList.clear();
        if (isHorizontal) {
            selectedPosition = 0; // 默认选中第一项
            if (newData != null && !newData.isEmpty()) {
                newData.get(0).setRead(true); // 第一项设置为已读
            }
        }
        if (newData != null) {
            dataList.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items, keeping current positions and selection; a null list
     * triggers no refresh.
     */
    public void addData(List<UserMessageEntity> olderData) {
        if (olderData != null) {
            dataList.addAll(olderData);
            notifyDataSetChanged();
        }
    }

    public void setAllRead() {
        if (dataList != null && !dataList.isEmpty()) {
            for (UserMessageEntity item : dataList) {
                item.setRead(true);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With 5 messages and loading on, this returns 6 and position 5 becomes the loading row.
        return isLoading ? dataList.size() + 1 : dataList.size();
    }

    public UserMessageEntity getLastItemData() {
        if (!this.dataList.isEmpty()) {
            return this.dataList.get(this.dataList.size() - 1);
        }
        return null;
    }

    public UserMessageEntity getFirstItemData() {
        if (!this.dataList.isEmpty()) {
            return this.dataList.get(0);
        }
        return null;
    }

    @Override
    public UserMessageEntity getItem(int position) {
        // Returns null for the loading slot rather than throwing.
        if (position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setData or addData.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns so the list recycles views per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 如果是最后一项且处于加载状态，返回 Loading 类型
        if (position == dataList.size()) {
            return ITEM_TYPE_LOADING;
        }
        return ITEM_TYPE_DATA;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        this.notifyDataSetChanged();
        Log.d(TAG, "Loading set to " + isLoading);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);

        if (itemType == ITEM_TYPE_LOADING) {
            // 复用 Loading View
            if (convertView == null || convertView.getTag() instanceof ViewHolder) {
                convertView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId(mContext, "gsg_user_center_message_item_loading"), parent, false);
                LoadingViewHolder loadingHolder = new LoadingViewHolder();
                convertView.setTag(loadingHolder);
            }
            Log.d(TAG, "Loading view displayed");
            return convertView;
        }

        // 处理常规数据项
        ViewHolder holder;
        // The reverse case: a recycled loading view can't hold message data, so a fresh message
        // layout is inflated.
        if (convertView == null || convertView.getTag() instanceof LoadingViewHolder) {
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId(mContext, "gsg_user_center_message_item_view"), parent, false);
            holder = new ViewHolder(mContext, convertView);
            convertView.setTag(holder);
            Log.d(TAG, "ViewHolder created");
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Safe because the loading position has already returned above.
        UserMessageEntity item = dataList.get(position);
        holder.bind(item, position == selectedPosition, isHorizontal);
        Log.d(TAG, "Binding data at position: " + position);

        // The lambda captures position, and the size check guards against the list having shrunk
        // through setData before the click fires.
        convertView.setOnClickListener(v -> {
            if (position < dataList.size()) {
                UserMessageEntity clickedItem = dataList.get(position);

                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(clickedItem);
                }

                // The listener runs first, so it receives the item while it is still unread.
                if (!clickedItem.isRead()) {
                    clickedItem.setRead(true);
                }

                selectedPosition = position;
                // Redraws every row so the previously selected row loses its highlight and the
                // clicked row loses its red dot and bold title.
                notifyDataSetChanged();
                Log.d(TAG, "Item clicked at position: " + position);
            }
        });

        return convertView;
    }

    public static class LoadingViewHolder {
    }

    // ViewHolder 类用于复用视图
    public static class ViewHolder {
        public final Context mContext;
        public final TextView contentTextView;
        public final TextView timeTextView;
        public final LinearLayout contentParent;
        public final View mDivider;
        public final View redDot;

        public ViewHolder(Context context, View view) {
            mContext = context;
            contentTextView = view.findViewById(ResourceUtils.getIdResId(context, "gs_id_item_tv_title"));
            timeTextView = view.findViewById(ResourceUtils.getIdResId(context, "gs_id_item_tv_time"));
            contentParent = view.findViewById(ResourceUtils.getIdResId(context, "gs_id_item_ll"));
            redDot = view.findViewById(ResourceUtils.getIdResId(context, "gs_id_item_red_dot"));
            mDivider = view.findViewById(ResourceUtils.getIdResId(context, "gs_id_item_divider"));
        }

        public void bind(final UserMessageEntity item, boolean isSelected, boolean isHorizontal) {
            // On early return the recycled views keep whatever the previous bind set.
            if (mContext == null || item == null) {
                return;
            }
            // 绑定标题和时间戳
            contentTextView.setText(item.getTitle());
            // INVISIBLE keeps the dot's space, so the title position doesn't shift when a message
            // becomes read.
            redDot.setVisibility(item.isRead() ? View.INVISIBLE : View.VISIBLE);

            if (item.isRead()) {
                contentTextView.setTypeface(null, Typeface.NORMAL); // 正常字体
            } else {
                contentTextView.setTypeface(null, Typeface.BOLD);   // 设置加粗字体
            }

            timeTextView.setText(item.getTimeDifference());
            // 根据读取状态设置背景颜色
            int backgroundColor = item.isRead() ? ResourceUtils.getColor(mContext, ResourceUtils.getColorId(mContext, "gs_general_color_F6F7F8")) : Color.WHITE;
            contentParent.setBackgroundColor(backgroundColor);

            // Only horizontal mode shows selection; this overrides the read-state background set
            // just above.
            if (isSelected && isHorizontal) {
                // 如果是选中状态，设置选中背景色并显示分割线
                contentParent.setBackgroundColor(ResourceUtils.getColor(mContext, ResourceUtils.getColorId(mContext, "gs_general_color_message_item_bg_selected")));
                mDivider.setVisibility(View.VISIBLE);
            } else {
                // 非选中状态，隐藏分割线
                mDivider.setVisibility(View.INVISIBLE);
            }


            Log.d(TAG, "Data bound to view holder: " + item.getTitle());
        }
    }
}
