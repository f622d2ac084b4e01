/*
 * Holds the reminder settings response: a tip text, a `SetBean`, and the list of `SetOption`
 * entries that the list adapter and the bottom popup display and edit.
 */
package com.wellevio.mcgj.android.sdk.customercare.bean

import com.wellevio.mcgj.android.sdk.customercare.utils.MenuItemBean
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CareSettingBean {
    var tip: String? = null
    var set: SetBean? = null
    var set_options: MutableList<SetOption>? = null

    class SetBean {
        var birth_set_mul: String? = null
        var car_inspection_mul: String? = null
        var over_insurance_set_mul: String? = null
        var first_maintenance_mul: String? = null
    }

    /**
     * Implements `Serializable`, so a `SetOption` can be stored or passed wherever Java
     * serialization is used.
     */
    class SetOption : Serializable {
        /**
         * Gson reads and writes the `field` key into `mField`. The `JvmName` annotations name the
         * Java accessors `getmField` and `setmField`.
         */
        @SerializedName("field")
        @get:JvmName("getmField")
        @set:JvmName("setmField")
        var mField: String? = null
        var title1: String? = null
        @JvmField
        var title2: String? = null
        @JvmField
        var tip: String? = null
        @JvmField
        var list: MutableList<MenuItemBean>? = null
    }

}
