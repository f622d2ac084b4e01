/*
 * Holds every registered plugin as a MenuVO and feeds the menu list only the entries not marked
 * hidden. That filtered list is rebuilt for each count, bind and click. Enable, disable, hide and
 * show set flags on matching entries and then refresh the whole list. Each row shows the plugin
 * name, greys it out when disabled, and adds a switch wired to the plugin when it is a
 * SwitchPlugin; tapping the name runs the plugin's click and then the outer listener.
 */
package com.lanvitor.watchdog.service.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.data.MenuVO;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.SwitchPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    /**
     * Full list in registration order, hidden entries included; getDatas returns it directly, so
     * PluginCenter iterates this same list.
     */
    private List<MenuVO> datas = new ArrayList<>();

    public MenuAdapter() {
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addPlugin(Plugin plugin){
        // Adding the same plugin twice gives it two rows.
        datas.add(new MenuVO(plugin));
        notifyDataSetChanged();
    }

    public void removePlugin(Plugin plugin){
        // Removing through the iterator drops every entry whose plugin equals the argument while
        // the loop is still walking the list.
        Iterator<MenuVO> iterator = datas.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().plugin.equals(plugin)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    public List<MenuVO> getDatas() {
        return datas;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_menu_checked_item_layout, parent, false);
        return new MenuViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {
        // Holders are never reused, so each switch and its createdPlugin stay tied to the row they
        // were made for.
        holder.setIsRecyclable(false);
        // Position indexes the visible list, not datas; for example, with datas A, B (hidden), C,
        // position 1 is C.
        MenuVO menuVO = getShowDataSet().get(position);
        final Plugin plugin = menuVO.plugin;
        holder.perMenu.setText(plugin.getPluginName());
        if (menuVO.enable) {
            holder.perMenu.setTextColor(Color.BLACK);
            holder.perMenu.setEnabled(true);
            holder.switchCompat.setEnabled(true);
        } else {
            holder.perMenu.setTextColor(Color.parseColor("#cccccc"));
            holder.perMenu.setEnabled(false);
            holder.switchCompat.setEnabled(false);
        }
        if (plugin instanceof SwitchPlugin) {
            holder.switchCompat.setVisibility(View.VISIBLE);
            holder.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ((SwitchPlugin) plugin).onCheckedChanged(buttonView, isChecked);
                }
            });
            // onCompoundButtonCreate runs once per holder and plugin, not again on rebinds after
            // notifyDataSetChanged.
            if (holder.createdPlugin != plugin) {
                ((SwitchPlugin) plugin).onCompoundButtonCreate(holder.switchCompat);
                holder.createdPlugin = plugin;
            }
        } else {
            holder.switchCompat.setVisibility(View.GONE);
            // Clears any switch listener so a row without a switch forwards no check changes.
            holder.switchCompat.setOnCheckedChangeListener(null);
        }
    }

    public void disable(String pluginName) {
        for (MenuVO menuVO : datas) {
            // Matching is by name, so every entry with that name is affected, hidden ones
            // included.
            if (menuVO.plugin.getPluginName().equals(pluginName)) {
                menuVO.enable = false;
            }
        }
        notifyDataSetChanged();
    }

    public void enable(String pluginName) {
        for (MenuVO menuVO : datas) {
            if (menuVO.plugin.getPluginName().equals(pluginName)) {
                menuVO.enable = true;
            }
        }
        notifyDataSetChanged();
    }

    public void hide(Plugin plugin) {
        for (MenuVO menuVO : datas) {
            // Matches by equals, unlike enable and disable, which match by plugin name.
            if (menuVO.plugin.equals(plugin)) {
                menuVO.hidden = true;
            }
        }
        notifyDataSetChanged();
    }

    public void show(Plugin plugin) {
        for (MenuVO menuVO : datas) {
            if (menuVO.plugin.equals(plugin)) {
                menuVO.hidden = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getShowDataSet().size();
    }

    /**
     * Builds a new list on each call, so counting, binding and clicking each filter the full list
     * again.
     */
    public List<MenuVO> getShowDataSet() {
        List<MenuVO> mShowed = new ArrayList<>();
        for (MenuVO menuVO : datas) {
            if (!menuVO.hidden) {
                mShowed.add(menuVO);
            }
        }
        return mShowed;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {

        private TextView perMenu;
        private SwitchCompat switchCompat;
        /**
         * Plugin whose onCompoundButtonCreate last ran against this holder's switch.
         */
        private Plugin createdPlugin;

        MenuViewHolder(View itemView) {
            super(itemView);
            perMenu = (TextView) itemView.findViewById(R.id.tv_item_Menu);
            switchCompat = (SwitchCompat) itemView.findViewById(R.id.sc_switch);

            perMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no outer listener is set, the plugin's onPluginClick is skipped too.
                    if (onItemClickListener != null) {
                        getShowDataSet().get(getAdapterPosition()).plugin.onPluginClick(v);
                        onItemClickListener.onClick(perMenu, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
