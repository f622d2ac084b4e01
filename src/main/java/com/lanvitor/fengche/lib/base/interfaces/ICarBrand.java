package com.lanvitor.fengche.lib.base.interfaces;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.adapter.BrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.ModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SeriesAdapter;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

/**
 * The brand, series and model picker: the screen hands its lists, adapters and state views to the
 * presenter, which loads the data into them.
 */
public interface ICarBrand {

    interface View {
        void setPresenter(Presenter presenter);

        RecyclerView getRvBrandView();

        RecyclerView getRvSeriesView();

        RecyclerView getRvModleView();

        BrandAdapter getAdapterBrand();

        SeriesAdapter getAdapterSeries();

        ModelAdapter getAdapterModel();

        TextView getTipLetter();

        BaseIndexBar getIndexBar();

        EmptyLayout getEmptyView();

        TextView getTvTitleView();
    }

    interface Presenter {
        void start();
    }
}
