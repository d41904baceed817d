// Stand-in for the app's merged mapper that the data binding build step generates into
// androidx.databinding (the step is not here): it starts from the app module's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.callalin.dwm.DataBinderMapperImpl());
    }
}
