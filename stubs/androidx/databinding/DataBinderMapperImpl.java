// Stands in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no registry here
// serves (databinding-common is served and brings Bindable). Written from the generated binding classes that call it.
package androidx.databinding;

/**
 * The app's merged mapper (the build normally generates it from the app's modules): the arch module is the one
 * with data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.wellevio.mcgj.android.sdk.arch.DataBinderMapperImpl());
    }
}
