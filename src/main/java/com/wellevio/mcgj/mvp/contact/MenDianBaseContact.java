/*
 * Declares the view, presenter and model for reading and saving a store calculator of three rate
 * and price pairs. The model takes the base IModelListener first, then the six Strings in the
 * presenter's order.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.mcgj.bean.MenDianCalculatorBean;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.base.IModelListener;

public interface MenDianBaseContact {
    interface IMenDianBaseView extends IBaseView {
        void showMenDianBase(MenDianCalculatorBean bean);

        void addFinish();
    }

    interface IMenDianBasePresenter {
        void findCalculator();

        void addCalculator(String power_rate, String power_price, String word_rate,
                String word_price, String anew_rate, String anew_price);
    }

    interface IMenDianBaseModel extends IBaseModel {
        void findCalculator(IModelListener listener);

        void addCalculator(IModelListener listener, String power_rate, String power_price,
                String word_rate, String word_price, String anew_rate, String anew_price);
    }
}
