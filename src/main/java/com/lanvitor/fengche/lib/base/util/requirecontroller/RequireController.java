/*
 * Reads the one stored requirement-settings record from the default Realm and answers, for a
 * numeric field type, whether that field is required. `getRequireControllerModel` opens and closes
 * its own Realm and returns a detached copy. `checkRequire` calls it on every query, so each check
 * reads the database again.
 */
package com.lanvitor.fengche.lib.base.util.requirecontroller;

import com.lanvitor.fengche.lib.base.model.RequireControllerModel;

import io.realm.Realm;

import java.util.List;

public class RequireController {

    public static RequireControllerModel getRequireControllerModel(){
        Realm realm = Realm.getDefaultInstance();
        try {
            List<RequireControllerModel> results = realm.where(RequireControllerModel.class).findAll();
            // `copyFromRealm` is needed because the Realm is closed in `finally`, which would
            // leave a managed object unusable. With no stored row, a newly constructed default
            // model is returned instead.
            return results.size() > 0 ? realm.copyFromRealm(results.get(0)) : new RequireControllerModel();
        } finally {
            realm.close();
        }
    }

    public static boolean checkRequire(int type){
        RequireControllerModel controllerModel = getRequireControllerModel();

        switch (type){
            case 1:
                return controllerModel.isCustomer_budget();
            case 2:
                return controllerModel.isCustomer_brandSeries();
            case 3:
                return controllerModel.isCar_vin();
            case 4:
                return controllerModel.isAssess_vin();
            case 5:
                return controllerModel.isFollow_visit();
            case 6:
                return controllerModel.isAssess_buy_price();
            case 7:
                return controllerModel.isAssess_color();
            case 8:
                return controllerModel.isAssess_estimate_fix_price();
            case 9:
                return controllerModel.isAssess_interior_color();
            case 10:
                return controllerModel.isAssess_keys();
            case 11:
                return controllerModel.isAssess_plate_number();
            case 12:
                return controllerModel.isAssess_production_date();
            case 13:
                return controllerModel.isAssess_remark();
            case 14:
                return controllerModel.isAssess_seller_name();
            case 15:
                return controllerModel.isAssess_phone();
        }
        // Any type outside 1 to 15 is treated as required.
        return true;
    }
}
