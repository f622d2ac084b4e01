package com.lanvitor.fengche.lib.base.interfaces.base;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.adapter.SyncCarBrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarSeriesAdapter;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

/**
 * The brand, series and model picker of a synced platform: the screen hands its lists, adapters
 * and state views to the presenter, which loads the platform's data into them.
 */
public interface ISyncCarBrand {

    interface View {
        void setPresenter(Presenter presenter);

        RecyclerView getRvBrandView();

        RecyclerView getRvSeriesView();

        RecyclerView getRvModleView();

        SyncCarBrandAdapter getAdapterBrand();

        SyncCarSeriesAdapter getAdapterSeries();

        SyncCarModelAdapter getAdapterModel();

        TextView getTipLetter();

        BaseIndexBar getIndexBar();

        EmptyLayout getEmptyView();

        TextView getTvTitleView();
    }

    interface Presenter {
        void start();
    }
}
