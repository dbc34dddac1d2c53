package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by this name: data binding's code generator writes it
 * for each app. It hands each layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.prinefen.middle.DataBinderMapperImpl());
    }
}
