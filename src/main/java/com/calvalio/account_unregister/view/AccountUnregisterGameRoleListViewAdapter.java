/*
 * Backs a role list with a BaseAdapter, turning each role model into one row that shows role name,
 * server, level and time, each with a paired "point" view. Every method first calls
 * PatchProxy.proxy with the static changeQuickRedirect. When the result reports isSupported, the
 * method returns that result and skips its own body. getCount and getItem tolerate a null list.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag, and it resets every
 * field on each call so no value leaks between items.
 */
package com.calvalio.account_unregister.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.account_unregister.model.AccountUnregisterGameRoleModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

/**
 *   功能简介: 账号注销角色列表 adapter
 */
public class AccountUnregisterGameRoleListViewAdapter extends BaseAdapter {
    /**
     * Shared by all instances and handed to every PatchProxy.proxy call; a proxied result with
     * isSupported set replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context mContext;
    /**
     * Kept as the very list passed in, so later changes to it show up only after the owning view
     * is told to refresh, as with any BaseAdapter.
     */
    public List<AccountUnregisterGameRoleModel> modelList;

    public AccountUnregisterGameRoleListViewAdapter(Context mContext, List<AccountUnregisterGameRoleModel> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;
    }


    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12707, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // A null list counts as zero rows, so an adapter built with null simply shows nothing.
            return this.modelList != null ? this.modelList.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 12708, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            // Returns null for a null list; otherwise the position goes straight to List.get,
            // which throws IndexOutOfBoundsException when out of range.
            return this.modelList != null ? this.modelList.get(position) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id shifts when rows are inserted or removed
        // before it.
        return position;
    }

    /**
     * Caches the seven TextViews found once per inflated row, so recycled rows skip repeated
     * findViewById lookups.
     */
    public class ViewHolder {
        public TextView name;
        public TextView server;
        public TextView level;
        public TextView createTime;

        /**
         * Each point view is shown or hidden together with its field; the time branch below may
         * hide one more.
         */
        public TextView namePoint;
        public TextView levelPoint;
        public TextView serverPoint;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 12709, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with the parent but attachToRoot false gives the row LayoutParams from
                // the parent, which the height override below reads, and leaves attaching to the
                // list.
                convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext,"gsc_activity_account_unregister_game_role"), parent, false);
                holder.name = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_name"));
                holder.server = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_server"));
                holder.level = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_level"));
                holder.createTime = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_time"));

                holder.namePoint = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_name_point"));
                holder.levelPoint = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_level_point"));
                holder.serverPoint = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_server_point"));
                // Stores the holder on the row so the recycled branch can read it back.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (modelList != null) {
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                // With exactly one item the row height is forced to 48dp converted to pixels, for
                // example 144 px at a density of 3.0. With two or more items the layout's own
                // height is kept.
                if (modelList.size() == 1) {
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, mContext.getResources().getDisplayMetrics());
                    convertView.setLayoutParams(layoutParams);
                }
            }

            AccountUnregisterGameRoleModel roleModel = modelList.get(position);
            if (roleModel != null) {
                // Each field follows the same rule: non-empty shows the field and its point and
                // sets the text. Empty hides both and clears the text, so a recycled row never
                // keeps an earlier item's value.
                if (!TextUtils.isEmpty(roleModel.role_name)) {
                    holder.name.setVisibility(View.VISIBLE);
                    holder.namePoint.setVisibility(View.VISIBLE);
                    holder.name.setText(roleModel.role_name);
                } else {
                    holder.name.setVisibility(View.GONE);
                    holder.namePoint.setVisibility(View.GONE);
                    holder.name.setText("");
                }

                if (!TextUtils.isEmpty(roleModel.server_name)) {
                    holder.server.setVisibility(View.VISIBLE);
                    holder.serverPoint.setVisibility(View.VISIBLE);
                    holder.server.setText(roleModel.server_name);
                } else {
                    holder.server.setVisibility(View.GONE);
                    holder.serverPoint.setVisibility(View.GONE);
                    holder.server.setText("");
                }


                if (!TextUtils.isEmpty(roleModel.level)) {
                    holder.level.setVisibility(View.VISIBLE);
                    holder.levelPoint.setVisibility(View.VISIBLE);
                    holder.level.setText(roleModel.level);
                } else {
                    holder.level.setVisibility(View.GONE);
                    holder.levelPoint.setVisibility(View.GONE);
                    holder.level.setText("");
                }


                // When time is present, every visible field keeps its point.
                if (!TextUtils.isEmpty(roleModel.time)) {
                    holder.createTime.setVisibility(View.VISIBLE);
                    holder.createTime.setText(roleModel.time);
                } else {
                    holder.createTime.setVisibility(View.GONE);
                    // With no time, only the point of the first non-empty field in the order
                    // server, level, name is hidden. For example, with name "A", empty server and
                    // level "10", levelPoint is hidden and namePoint stays visible.
                    if (!TextUtils.isEmpty(roleModel.server_name)) {
                        holder.serverPoint.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(roleModel.level)) {
                        holder.levelPoint.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(roleModel.role_name)) {
                        holder.namePoint.setVisibility(View.GONE);
                    }
                    holder.createTime.setText("");
                }
            }
            // The same row object, new or recycled, is returned so the list can keep recycling it.
            return convertView;
        }
    }
}
