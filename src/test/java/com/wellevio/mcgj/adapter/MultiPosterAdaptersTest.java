/*
 * Binds rows of the multi-car poster adapters and checks which parts they show. The parts are a
 * car's guide price, the frame around the chosen template, the model name above a model's
 * pictures, and the model a tapped picture reports. Rows are created and bound straight through
 * the adapter with a RecyclerView as parent and no layout pass. The beans are built by hand
 * instead of parsed from an answer.
 */
package com.wellevio.mcgj.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MultiPosterTemplateBean;
import com.wellevio.mcgj.bean.MultiSharePosterBean;
import com.wellevio.mcgj.bean.SharePosterCarBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The multi-car poster's lists show or hide their parts by the rules their rows carry. */
@RunWith(RobolectricTestRunner.class)
public class MultiPosterAdaptersTest {

    /** Binds the adapter's first row in a list on a screen, as the poster screens show it. */
    private static View firstRow(BaseQuickAdapter<?, BaseViewHolder> adapter) {
        // The RecyclerView only acts as parent and owner of the adapter; nothing is laid out, so
        // the holder made below is the only one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // View type 0 is the plain item type, and binding position 0 runs the adapter's convert
        // for the first item.
        BaseViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    /**
     * Sale price and cover are fixed, so only the guide price differs between the cases below.
     */
    private static SharePosterCarBean car(String guidePrice) {
        SharePosterCarBean car = new SharePosterCarBean();
        car.setGuidePrice(guidePrice);
        car.setSalePrice("0.00");
        car.setCover("http://127.0.0.1/cover.png");
        return car;
    }

    @Test
    public void aCarShowsItsGuidePriceOnlyWhenItHasOne() {
        View row = firstRow(new MultiPosterCarListAdapter(R.layout.item_multi_poster_car_list, Arrays.asList(car("12.50"))));
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemPriceShowTitle).getVisibility());
        assertEquals("12.50", ((TextView) row.findViewById(R.id.itemPriceShow)).getText().toString());
        // With a guide price set, the minimum-price field stays empty.
        assertEquals("", ((TextView) row.findViewById(R.id.itemMinPrice)).getText().toString());

        // "0.00" counts as no guide price: the title is hidden and the price text is left empty
        // rather than showing zeros.
        row = firstRow(new MultiPosterCarListAdapter(R.layout.item_multi_poster_car_list, Arrays.asList(car("0.00"))));
        assertEquals(View.GONE, row.findViewById(R.id.itemPriceShowTitle).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.itemPriceShow)).getText().toString());
    }

    @Test
    public void onlyThePickedTemplateIsFramed() {
        MultiPosterTemplateBean picked = new MultiPosterTemplateBean();
        picked.setSelect(true);
        // The template row reads its picture from thumbImg, so each bean needs one with url2 set.
        picked.setThumbImg(new MultiPosterTemplateBean.ImgBean());
        picked.getThumbImg().setUrl2("http://127.0.0.1/thumb.png");
        MultiPosterTemplateBean other = new MultiPosterTemplateBean();
        // other shares the same picture bean but leaves select at its default, so only the frame
        // should differ.
        other.setThumbImg(picked.getThumbImg());

        assertEquals(View.VISIBLE, firstRow(new MenDianMultiPosterMakeTemplateAdapter(R.layout.item_multi_poster_make_template,
                Arrays.asList(picked))).findViewById(R.id.v_rect).getVisibility());
        assertEquals(View.GONE, firstRow(new MenDianMultiPosterMakeTemplateAdapter(R.layout.item_multi_poster_make_template,
                Arrays.asList(other))).findViewById(R.id.v_rect).getVisibility());
    }

    @Test
    public void aModelsPicturesAreHeadedByItsNameOnlyWhenSeveralCarsArePicked() {
        MultiSharePosterBean model = new MultiSharePosterBean();
        model.setModelName("轩逸");
        // An empty picture list is enough, since the header depends on the type and not on the
        // pictures.
        model.setImgList(new ArrayList<MultiSharePosterBean.ImgListBean>());
        MultiPosterImgsAdpater adapter = new MultiPosterImgsAdpater(R.layout.item_multi_poster_materials, Arrays.asList(model));
        // Type 2 is the several-cars case, where each model's pictures are headed by its name;
        // type 1 hides that header.
        adapter.setType(2);
        View row = firstRow(adapter);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_modeName).getVisibility());
        assertEquals("轩逸", ((TextView) row.findViewById(R.id.tv_modeName)).getText().toString());

        // firstRow makes a new holder, so the type change shows on a fresh bind.
        adapter.setType(1);
        assertEquals(View.GONE, firstRow(adapter).findViewById(R.id.tv_modeName).getVisibility());
    }

    /** A model row bound again for another model reports that model when one of its pictures is tapped. */
    @Test
    public void aRowShownForAnotherModelReportsThatModel() {
        MultiSharePosterBean first = new MultiSharePosterBean();
        first.setImgList(new ArrayList<>(Arrays.asList(new MultiSharePosterBean.ImgListBean())));
        MultiSharePosterBean second = new MultiSharePosterBean();
        second.setImgList(new ArrayList<>(Arrays.asList(new MultiSharePosterBean.ImgListBean())));
        MultiPosterImgsAdpater adapter = new MultiPosterImgsAdpater(R.layout.item_multi_poster_materials, Arrays.asList(first, second));
        // A one-element array lets the lambda record the model index; -1 means no tap arrived.
        int[] tapped = {-1};
        adapter.setCallBack((model, img) -> tapped[0] = model);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        BaseViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        // The same holder is bound to model 0 and then to model 1, as a recycled row is. The tap
        // must report 1, not the model the row was first shown for.
        adapter.bindViewHolder(holder, 1);
        GridView grid = holder.getView(R.id.gv_imgs);
        // getView with no convert view builds picture row 0 of the grid, and clicking its image
        // runs the callback.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemImg).performClick();
        assertEquals(1, tapped[0]);
    }
}
