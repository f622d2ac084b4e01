/*
 * Fetches car brands and, for a chosen brand, its series from the API service, and turns each
 * response DTO into view objects. Both methods build one chain: the service call,
 * RxStreamHelper.io_main scheduling, the handleResponse step, DTO-to-VO mapping with transform,
 * and delivery to the caller's DataCallback through an RxSubscriber. Each subscription is passed
 * to rxAdd, and that result goes back to the caller.
 */
package com.lanvitor.tangecheb.brandpicker.vm;

import android.content.Context;

import com.lanvitor.android.rxvm.BaseRxViewModel;
import com.lanvitor.android.rxvm.DataCallback;
import com.lanvitor.android.rxvm.RxStreamHelper;
import com.lanvitor.android.rxvm.RxSubscriber;
import com.lanvitor.tangecheb.brandpicker.api.ApiClient;
import com.lanvitor.tangecheb.brandpicker.data.dto.BrandDTO;
import com.lanvitor.tangecheb.brandpicker.data.dto.SeriesDTO;
import com.lanvitor.tangecheb.brandpicker.data.vo.BrandVO;
import com.lanvitor.tangecheb.brandpicker.data.vo.SeriseVO;

import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

public class BrandVM extends BaseRxViewModel {

    private Context context;

    public BrandVM(Context context) {
        this.context = context;
    }

    /**
     * code goes unchanged to getCarBrand; the list of BrandVO reaches dataCallback after the
     * mapping step.
     */
    public Subscription getCarBrandInfo(String code, DataCallback<List<BrandVO>> dataCallback) {
        return rxAdd(ApiClient.getInstance(context).getService().getCarBrand(code).compose(RxStreamHelper.io_main())
                .compose(RxStreamHelper.handleResponse())
                .map(new Func1<BrandDTO, List<BrandVO>>() {
                    @Override
                    public List<BrandVO> call(BrandDTO brandDTO) {
                        // transform() 把BrandDTO类型的数据转成BrandVO类型的数据
                        return brandDTO.transform();
                    }
                })
                .subscribe(new RxSubscriber<>(dataCallback)));
    }

    /**
     * Same chain as getCarBrandInfo, with both code and brandCode passed to getCarSeriesList.
     */
    public Subscription getCarSeriesInfo(String code, String brandCode, DataCallback<List<SeriseVO>> callback) {
        return rxAdd(ApiClient.getInstance(context).getService().getCarSeriesList(code, brandCode)
                .compose(RxStreamHelper.io_main()).compose(RxStreamHelper.handleResponse()).map(new Func1<SeriesDTO, List<SeriseVO>>() {
                    @Override
                    public List<SeriseVO> call(SeriesDTO seriesDTO) {
                        // The mapping comes after the handleResponse step, so transform runs only
                        // on values that pass through that step.
                        return seriesDTO.transform();
                    }
                }).subscribe(new RxSubscriber<>(callback))
        );
    }

}
