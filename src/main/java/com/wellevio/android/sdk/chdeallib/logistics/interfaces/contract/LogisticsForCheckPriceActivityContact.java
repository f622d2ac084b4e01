/*
 * Declares the view, model and presenter contracts for the logistics price-check screen, covering
 * four requests: index load, price query, quote-history delete and city change. Each model call
 * takes a parameter map and a DefaultModelListener, and the view receives results through its
 * ...Suc callbacks.
 */
package com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

public interface LogisticsForCheckPriceActivityContact {
    /**
     * M is the query-price result, M1 the index result, M2 the delete result and M3 the
     * city-change result.
     */
    interface ILogisticsForCheckPriceActivityView<M,M1,M2,M3> extends IBaseView {
        void logisticsserviceIndexSuc(M1 baseResponse);

        void queryPriceSuc(M model);

        Map<String, String> getQueryPriceParams();

        void delQuoteHistorySuc(M2 data);

        void cityIdChangeSuc(M3 data);
    }
    interface ILogisticsForCheckPriceActivityModel {
        void logisticsserviceIndex(Map<String,String> map,DefaultModelListener listener);

        void queryPrice(Map<String,String> map,DefaultModelListener listener);

        void delQuoteHistory(Map<String,String> map,DefaultModelListener listener);

        void cityIdChange(Map<String,String> map,DefaultModelListener listener);
    }
    interface ILogisticsForCheckPriceActivityPresenter {
        void handleLogisticsserviceIndex();

        void handleQueryPrice();

        void delQuoteHistory();

        /**
         * This is the only handle method that takes its parameter map directly rather than from a
         * view getter.
         */
        void handleCityIdChange(Map<String,String> map);
    }

}
